/*
 * Shows the message screen as three pages of NewMessageFragment, one per push type, under a
 * scrolling tab indicator whose labels come from versions. innt builds the fragments, hands them
 * to the pager adapter and configures the indicator through set. inntEvent then links indicator
 * selection to the pager and the title bar's edit button to AddMessageActivity. Tab order, the
 * order of list and the order of versions must stay aligned, because position i in each refers to
 * the same page.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.MyFragmentViewPagerAdapter;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.fragment.NewMessageFragment;
import com.telnenia.nntyj_businessweiyundong.my_interface.IonClick;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.DensityUtil;
import com.telnenia.nntyj_businessweiyundong.widget.NoSlideViewPager;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

public class NewMessageActivity extends BaseActivity_bate {
    TitleBarBate titleBar;
    NoSlideViewPager viewPager;

    ScrollIndicatorView scrollIndicatorView;

    /**
     * Tab labels by position. MyAdapter indexes this array directly, so the count passed to set
     * must not exceed its length of three.
     */
    private String[] versions = {"申请", "通知", "会话"};
    MyFragmentViewPagerAdapter adapter;
    List<Fragment> list = new ArrayList<>();
    NewMessageFragment newMessageFragment1, newMessageFragment2, newMessageFragment3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_message;
    }

    @Override
    protected void innTtitleBar() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void innt() {
        {
            // The title is set here, since innTtitleBar is left empty.
            titleBar.setTitle("消息通知");
            newMessageFragment1 = new NewMessageFragment();
            Bundle bundle = new Bundle();
            // Each fragment gets its push type twice, once in the argument bundle and once in the
            // pushType field, along with this activity as mContext. Fragments 1, 2 and 3 carry
            // types 1, 2 and 3.
            bundle.putInt("pushType", 1);
            newMessageFragment1.mContext = NewMessageActivity.this;
            newMessageFragment1.pushType = 1;
            newMessageFragment1.setArguments(bundle);

            newMessageFragment2 = new NewMessageFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("pushType", 2);
            newMessageFragment2.mContext = NewMessageActivity.this;
            newMessageFragment2.pushType = 2;
            newMessageFragment2.setArguments(bundle2);
            newMessageFragment3 = new NewMessageFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putInt("pushType", 3);
            newMessageFragment3.mContext = NewMessageActivity.this;
            newMessageFragment3.pushType = 3;
            newMessageFragment3.setArguments(bundle3);

            // Insertion order fixes page order: page 0 is type 1 under 申请, page 1 is type 2 under
            // 通知, and page 2 is type 3 under 会话.
            list.add(newMessageFragment1);
            list.add(newMessageFragment2);
            list.add(newMessageFragment3);

            // The support fragment manager is used because the pages are support-library
            // fragments.
            adapter = new MyFragmentViewPagerAdapter(getSupportFragmentManager(), list);
            viewPager.setAdapter(adapter);
            set(scrollIndicatorView, 3);
        }
    }

    @Override
    protected void download() {

    }

    @Override
    protected void inntEvent() {
        titleBar.setButtonOnclick(R.mipmap.edit, new IonClick() {

            @Override
            public void click(String str) {
                Intent intent = new Intent(NewMessageActivity.this, AddMessageActivity.class);
                startActivity(intent);
            }
        });
        // Selecting tab 2, for example, smooth-scrolls the pager to page 2. This listener is the
        // only link from the indicator to the pager in this code.
        scrollIndicatorView.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                viewPager.setCurrentItem(select, true);
            }
        });
    }

    /**
     * Gives the indicator count tabs and a ColorBar slide bar in themeColor with 5 as its size
     * argument. It adds a text transition between the themeColor/text2 colour pair and the 19.2/16
     * size pair, then selects the first tab.
     */
    private void set(Indicator indicator, int count) {
        indicator.setAdapter(new MyAdapter(count));
        indicator.setScrollBar(new ColorBar(getApplicationContext(), getResources().getColor(R.color.themeColor), 5));

        int normalColor = getResources().getColor(R.color.themeColor);
        int selectColor = getResources().getColor(R.color.text2);
        float unSelectSize = 19.2f;
        float selectSize = 16;
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(normalColor, selectColor).setSize(unSelectSize, selectSize));
        indicator.setCurrentItem(0, true);

    }

    /**
     * Supplies the tab views. It holds only the count and reads labels from the enclosing
     * activity's versions array.
     */
    private class MyAdapter extends Indicator.IndicatorAdapter {
        private final int count;

        public MyAdapter(int count2) {
            this.count = count2;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused as it is; tab_top is inflated only when none is given, and
            // its root must be a TextView for the cast below.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.tab_top, parent, false);
            }
            TextView textView = (TextView) convertView;
            // Each tab is fixed at 50 dp, converted to pixels for the current screen density.
            textView.setWidth(DensityUtil.dip2px(getApplicationContext(), 50));
            textView.setText(versions[position]);
            return convertView;
        }
    }
}
