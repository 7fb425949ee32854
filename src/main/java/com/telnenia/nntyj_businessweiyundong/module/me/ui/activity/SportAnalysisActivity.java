/*
 * Builds a seven-day report from locally stored run records. download walks back one calendar day
 * at a time from today and queries the current user's records for each day's date tag. It adds
 * them into one DaySummary per day and into running totals. The totals go into the four header
 * views, and the per-day list goes into the ListView through the adapter built in innt, newest day
 * first. The Realm-backed DataManager opened in initView is closed in onDestroy.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.widget.ListView;
import android.widget.TextView;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.adapter.CommonAdapter;
import com.telnenia.nntyj_businessweiyundong.db.DataManager;
import com.telnenia.nntyj_businessweiyundong.db.RealmHelper;
import com.telnenia.nntyj_businessweiyundong.module.me.bean.SportMotionRecord;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.DateUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.ViewHolder;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 运动报告：汇总本机记录的近 7 天跑步轨迹（SportMapActivity 存入的 SportMotionRecord），
 * 显示总次数、总里程、总时长、总消耗，以及每天的明细。
 */
public class SportAnalysisActivity extends BaseActivity_bate {
    private static final int DAYS = 7;

    TitleBarBate titleBar;
    TextView totalCount, totalDistance, totalDuration, totalCalorie;
    ListView listView;
    DataManager dataManager;
    /**
     * This is the same list instance the adapter was given; download refills it in place rather
     * than replacing it.
     */
    List<DaySummary> list = new ArrayList<>();
    CommonAdapter<DaySummary> adapter;

    /**
     * 一天的合计。
     */
    static class DaySummary {
        /**
         * Units follow the stored records: distance in meters, duration in seconds, calorie in
         * kilocalories.
         */
        String dateTag;
        int count;
        double distance;
        long duration;
        double calorie;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sport_analysis;
    }

    @Override
    protected void initView() {
        titleBar = (TitleBarBate) findViewById(R.id.titleBar);
        totalCount = (TextView) findViewById(R.id.totalCount);
        totalDistance = (TextView) findViewById(R.id.totalDistance);
        totalDuration = (TextView) findViewById(R.id.totalDuration);
        totalCalorie = (TextView) findViewById(R.id.totalCalorie);
        listView = (ListView) findViewById(R.id.listView);
        dataManager = new DataManager(new RealmHelper());
    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("运动报告");
    }

    @Override
    protected void innt() {
        adapter = new CommonAdapter<DaySummary>(this, list, R.layout.item_sport_analysis) {
            @Override
            public void convert(ViewHolder holder, int position, DaySummary item) {
                holder.setText(R.id.date, item.dateTag);
                holder.setText(R.id.count, item.count + "次");
                // Converts meters to kilometres with two decimals, so 2500 becomes "2.50公里".
                holder.setText(R.id.distance, String.format("%.2f公里", item.distance / 1000));
                holder.setText(R.id.duration, formatDuration(item.duration));
                holder.setText(R.id.calorie, String.format("%.0f千卡", item.calorie));
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void inntEvent() {

    }

    /**
     * 从今天往前逐日查询本人的记录并合计。
     */
    @Override
    protected void download() {
        // Cleared first so that a repeated call does not append a second week.
        list.clear();
        // Cast to int to match the master value SportMapActivity stores with each record.
        int userId = (int) MyUtil.getUserId(this);
        int count = 0;
        double distance = 0;
        long duration = 0;
        double calorie = 0;
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < DAYS; i++) {
            DaySummary summary = new DaySummary();
            // Calendar.MONTH is zero-based, hence the +1. The tag is built with the same DateUtils
            // call SportMapActivity uses, so the lookup matches stored dateTag values.
            summary.dateTag = DateUtils.formatStringDateShort(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
            try {
                List<SportMotionRecord> records = dataManager.queryRecordList(userId, summary.dateTag);
                if (records != null) {
                    for (SportMotionRecord record : records) {
                        summary.count++;
                        summary.distance += record.getDistance();
                        summary.duration += record.getDuration();
                        summary.calorie += record.getCalorie();
                    }
                }
            } catch (Exception e) {
                // A failed query leaves that day's summary at zero, and the loop still adds the
                // day.
                LogUtil.showLogE("查询运动记录失败:" + summary.dateTag);
            }
            count += summary.count;
            distance += summary.distance;
            duration += summary.duration;
            calorie += summary.calorie;
            list.add(summary);
            // Steps back one day; Calendar carries over month and year boundaries.
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        totalCount.setText(String.valueOf(count));
        totalDistance.setText(String.format("%.2f", distance / 1000));
        totalDuration.setText(formatDuration(duration));
        totalCalorie.setText(String.format("%.0f", calorie));
        // Requires innt to have created the adapter before download runs.
        adapter.notifyDataSetChanged();
    }

    /**
     * 秒数显示为 时:分:秒。
     */
    static String formatDuration(long seconds) {
        // Hours are not wrapped: 3725 gives 01:02:05 and 90000 gives 25:00:00.
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dataManager != null) {
            dataManager.closeRealm();
        }
    }
}
