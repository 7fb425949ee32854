/*
 * Pages full-screen through a list of image urls, starting at a given position and showing a
 * "current/total" indicator. startImagePagerActivity packs the urls and position into the intent;
 * innt unpacks them, builds an inline PagerAdapter that creates one ImageView per page and loads
 * it with Glide, then moves to the clamped start page. inntEvent keeps the indicator in step as
 * pages change, and tapping any image closes the screen.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.friend.util.ImageSize;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览：左右滑动查看一组图片，从点中的那张开始，点图片返回。
 */
public class ImagePagerActivity extends BaseActivity {
    /**
     * Intent keys shared by startImagePagerActivity and innt; both sides must use these same
     * constants.
     */
    public static final String INTENT_IMGURLS = "imgurls";
    public static final String INTENT_POSITION = "position";
    /**
     * 点中的缩略图尺寸，由调用方在启动前设置。
     */
    public static ImageSize imageSize;

    ViewPager viewPager;
    TextView indicator;
    List<String> imgUrls = new ArrayList<>();

    /**
     * The url list is copied into an ArrayList because putStringArrayListExtra accepts only that
     * type.
     */
    public static void startImagePagerActivity(Context context, List<String> imgUrls, int position) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<>(imgUrls));
        intent.putExtra(INTENT_POSITION, position);
        // A context that is not an Activity has no task to start into, so the new-task flag is
        // added in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.pager);
        indicator = (TextView) findViewById(R.id.indicator);
    }

    @Override
    protected void innt() {
        List<String> urls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);
        // A missing extra leaves imgUrls empty, so the pager has no pages and the indicator shows
        // nothing.
        if (urls != null) {
            imgUrls.addAll(urls);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself, returned from instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A fresh ImageView is made for every page instead of being inflated; its click
                // listener finishes the activity.
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                Glide.with(ImagePagerActivity.this).load(imgUrls.get(position)).into(imageView);
                // The view is added to the container here, and destroyItem removes the same view,
                // so pages never pile up.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        int position = getIntent().getIntExtra(INTENT_POSITION, 0);
        // Out-of-range start positions fall back to 0: with 5 urls, position 7 or -1 opens the
        // first image, and with no urls any position becomes 0.
        if (position < 0 || position >= imgUrls.size()) {
            position = 0;
        }
        viewPager.setCurrentItem(position);
        // The indicator is set directly for the first page rather than waiting for a page change.
        showIndicator(position);
    }

    private void showIndicator(int position) {
        // Positions are 0-based, so position 2 of 5 images shows "3/5"; an empty list shows an
        // empty string.
        indicator.setText(imgUrls.isEmpty() ? "" : (position + 1) + "/" + imgUrls.size());
    }

    @Override
    protected void inntEvent() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    @Override
    protected void download() {

    }
}
