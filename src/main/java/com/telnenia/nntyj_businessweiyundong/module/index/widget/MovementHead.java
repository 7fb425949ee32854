/*
 * Builds a horizontal RecyclerView in code and adds it as its only child, backed by a list the
 * adapter receives once in the constructor. RefreshRecyclerView replaces that list's contents and
 * notifies the adapter, so the list object itself is never swapped out.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.telnenia.nntyj_businessweiyundong.module.index.adapter.MovementHeadRecyclerAdapter;
import com.telnenia.nntyj_businessweiyundong.module.index.bean.FitnessExpertBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动圈列表头部：横向滚动的推荐运动达人
 */
public class MovementHead extends LinearLayout {
    /**
     * The list object stays the same for the adapter's whole life; only its contents change.
     */
    private final List<FitnessExpertBean.DataBean.ListBean> list = new ArrayList<>();
    private final MovementHeadRecyclerAdapter adapter;

    public MovementHead(Context context) {
        this(context, null);
    }

    public MovementHead(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built in code rather than inflated, full width and wrapping its content height.
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new MovementHeadRecyclerAdapter(context, list);
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void RefreshRecyclerView(List<FitnessExpertBean.DataBean.ListBean> headList) {
        // Clears before adding, so each call replaces the shown experts instead of adding to them;
        // an empty headList leaves the row empty.
        list.clear();
        list.addAll(headList);
        adapter.notifyDataSetChanged();
    }
}
