/*
 * Shows three full-screen guide images in a ViewPager and shows a start button while the third
 * page is in view. Tapping it writes the installed version code to the "version" preferences and
 * opens MainActivity. StartActivity compares that code on later launches to skip the guide and
 * agreement.
 */
package com.telnenia.nntyj_businessweiyundong.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {
    ViewPager viewPager;
    TextView button;

    /**
     * Holds the three pre-inflated pages; the pager adapter hands out these same view objects
     * rather than creating new ones.
     */
    List<View> list = new ArrayList<>();

    @Override
    protected void initView() {

    }

    @Override
    protected void innt() {

        // Each page inflates R.layout.iv_image and lets Glide load one bundled mipmap into its
        // ImageView.
        View view = View.inflate(WelcomeActivity.this, R.layout.iv_image, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv);
        Glide.with(WelcomeActivity.this).load(R.mipmap.default_01_750x1334)
                .into(imageView);
        View view2 = View.inflate(WelcomeActivity.this, R.layout.iv_image, null);
        ImageView imageView2 = (ImageView) view2.findViewById(R.id.iv);
        Glide.with(WelcomeActivity.this).load(R.mipmap.default_02_750x1334)
                .into(imageView2);
        View view3 = View.inflate(WelcomeActivity.this, R.layout.iv_image, null);
        ImageView imageView3 = (ImageView) view3.findViewById(R.id.iv);
        Glide.with(WelcomeActivity.this).load(R.mipmap.default_03_750x1334)
                .into(imageView3);
        list.add(view);
        list.add(view2);
        list.add(view3);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            // The view itself serves as the page key, which is why isViewFromObject compares by
            // identity and destroyItem removes that same view.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(list.get(position));

                return list.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(list.get(position));
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void inntEvent() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page at the left edge, so the button appears once the third page
                // (index 2) fills the screen. It hides as soon as the user drags back, since
                // position then drops to 1.
                LogUtil.showLogE("position:" + position);
                if (position == 2) {
                    button.setVisibility(View.VISIBLE);
                } else {
                    button.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storing versionCode ends the first-launch flow: on the next start StartActivity
                // finds it equal to the installed code and goes straight to MainActivity.
                SharedPreferences sharedPreferences = getSharedPreferences("version", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                PackageManager manager = getPackageManager();
                PackageInfo info;

                try {
                    info = manager.getPackageInfo(getPackageName(), 0);
                    editor.putInt("versionCode", info.versionCode);
                    editor.commit();

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                finish();

            }
        });
    }

    @Override
    protected void download() {

    }

}
