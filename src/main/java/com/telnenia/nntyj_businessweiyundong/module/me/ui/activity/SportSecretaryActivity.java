/*
 * Shows a grid of four shortcut tiles, each a HeadBean holding a label, the Intent to launch and
 * an icon. innt builds the tiles and draws them through a CommonAdapter into a SodukuGridView.
 * Tapping a tile starts that tile's Intent, found by its position in mItemList. A separate image
 * view opens SportEquipmentActivity.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.HeadBean;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;
import com.telnenia.nntyj_businessweiyundong.widget.SodukuGridView;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class SportSecretaryActivity extends BaseActivity_bate {
    @BindView(R.id.titleBar)
    TitleBarBate titleBar;
    @BindView(R.id.gridView)
    SodukuGridView gridView;

    @BindView(R.id.sportEquipment)
    ImageView sportEquipment;
    CommonAdapter<HeadBean> adapter;
    /**
     * Backing list for the grid; its order is the tile order, and the click handler indexes it by
     * grid position.
     */
    List<HeadBean> mItemList = new ArrayList<>();
    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sport_secretary;
    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("运动小秘书");
    }

    @Override
    protected void innt() {
        // The Intents are built once here and reused on every tap.
        HeadBean basicBean1 = new HeadBean("我的历史预定",new Intent(this,MyHistoryDestineActivity.class), R.mipmap.s_icon01);
        HeadBean basicBean2 = new HeadBean("场馆全景环视",new Intent(this,StadiumLookAroundActivity.class), R.mipmap.s_icon02);
        HeadBean basicBean3 = new HeadBean("场馆促销活动",new Intent(this,StadiumPromotionActivity.class), R.mipmap.s_icon03);
        HeadBean basicBean4 = new HeadBean("运动场馆指南",new Intent(this,SportGuideActivity.class), R.mipmap.s_icon04);


        mItemList.add(basicBean1);
        mItemList.add(basicBean2);
        mItemList.add(basicBean3);
        mItemList.add(basicBean4);

        adapter = new CommonAdapter<HeadBean>(this,mItemList,R.layout.item_sport_secretary) {
            @Override
            public void convert(ViewHolder holder, int position, HeadBean headBean) {
                // Each tile's height is the first value from MyUtil.getScreenSize scaled by
                // 126/375 in integer math. For example, 750 gives 750*126/375 = 252 pixels. Only
                // the icon is set here; the label is not drawn by this adapter.
                LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,MyUtil.getScreenSize(mContext)[0] * 126/375 );
                holder.getConvertView().findViewById(R.id.line).setLayoutParams(gridParams);
                holder.setImageResource(R.id.iv,headBean.getRes());

            }
        };
        // Leaves a gap of 2 pixels between tiles, both across and down.
        gridView.setHorizontalSpacing(2);
        gridView.setVerticalSpacing(2);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void inntEvent() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Grid positions map straight to mItemList, since this grid has no header row.
                startActivity(mItemList.get(i).getIntent());
            }
        });
       sportEquipment.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               startActivity(new Intent(SportSecretaryActivity.this, SportEquipmentActivity.class));
           }
       });

    }

    /**
     * Empty; the tiles are fixed and nothing is loaded.
     */
    @Override
    protected void download() {

    }
}
