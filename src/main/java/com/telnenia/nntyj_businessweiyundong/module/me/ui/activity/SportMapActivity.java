/*
 * Records one run. A new session counts down three seconds and then starts the chronometer. A
 * paused session handed in from the personal centre resumes from its stored duration and path.
 * Location callbacks from the map's my-location layer grow the path and distance only while
 * running is true, and both the chronometer tick and each accepted point refresh mileage, speed
 * and calorie through updateData. Pausing, going back or finishing copies the PathRecord into a
 * SportMotionRecord and stores it through DataManager with isStop "0" or "1". While paused, time
 * is held in elapsedSeconds; while running, it is derived from the chronometer base.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.db.DataManager;
import com.telnenia.nntyj_businessweiyundong.db.RealmHelper;
import com.telnenia.nntyj_businessweiyundong.module.map.util.Constants;
import com.telnenia.nntyj_businessweiyundong.module.me.bean.PathRecord;
import com.telnenia.nntyj_businessweiyundong.module.me.bean.SportMotionRecord;
import com.telnenia.nntyj_businessweiyundong.sport_motion.MotionUtils;
import com.telnenia.nntyj_businessweiyundong.ui.activity.BaseActivity_bate;
import com.telnenia.nntyj_businessweiyundong.util.DateUtils;
import com.telnenia.nntyj_businessweiyundong.util.LogUtil;
import com.telnenia.nntyj_businessweiyundong.util.MyUtil;
import com.telnenia.nntyj_businessweiyundong.util.ToastUtil;
import com.telnenia.nntyj_businessweiyundong.widget.RoundProgressBar;
import com.telnenia.nntyj_businessweiyundong.widget.TitleBarBate;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动轨迹：倒数 3 秒后开始记录跑步，按地图定位图层（和运动地图一样）送来的定位点画出轨迹，显示用时、里程、速度和消耗。
 * tv1 暂停，tv2 继续，tv3 结束。暂停或中途返回时把本次记录存为未完成（isStop "0"），
 * 个人中心再进来时（extras：Constants.SPORT_DATA 的 PathRecord 和 "isStop"）接着这条记录继续；
 * 结束时存为已完成（isStop "1"），运动报告 SportAnalysisActivity 据此汇总。
 * 记录单位：距离米，时长秒，速度公里/时，配速（distribution）秒/公里，消耗千卡。
 */
public class SportMapActivity extends BaseActivity_bate implements AMap.OnMyLocationChangeListener {
    /**
     * 估算消耗用的体重（公斤）：千卡 = 体重 × 公里 × 1.036。
     */
    private static final double WEIGHT_KG = 60;
    /**
     * 小于这个距离（米）的新定位点视为原地抖动，不计入轨迹。
     */
    private static final float MIN_STEP_METERS = 2;

    TitleBarBate titleBar;
    RelativeLayout sportContent;
    MapView mapView;
    TextView tv1;
    TextView tv2;
    TextView tv3;
    Chronometer cmPasstime;
    TextView tvMileage;
    TextView tvSpeed;
    FrameLayout flCountTimer;
    TextView tvNumberAnim;
    RoundProgressBar tv_progress;
    TextView tv_cal;

    AMap aMap;
    DataManager dataManager;
    /**
     * 本次运动的记录：新开始的，或从个人中心带进来的未完成记录。
     */
    PathRecord record;
    /**
     * True between startSport and the next pauseSport. It decides whether currentSeconds reads the
     * chronometer or elapsedSeconds, and whether location points are recorded.
     */
    boolean running;
    /**
     * 暂停中最后一次定位的位置：继续后的第一个点从这里量起、连线，暂停期间走过的路不计。
     */
    LatLng resumeFrom;
    /**
     * 暂停时累计的运动秒数。
     */
    long elapsedSeconds;
    /**
     * Seconds still to show before the run starts: it shows 3, 2 and 1, and reaching 0 triggers
     * startSport.
     */
    int countdown;
    Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sport_track;
    }

    @Override
    protected void initView() {
        dataManager = new DataManager(new RealmHelper());
    }

    @Override
    protected void innTtitleBar() {
        titleBar.setTitle("运动轨迹");
        titleBar.setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void innt() {
        PathRecord unfinished = getIntent().getParcelableExtra(Constants.SPORT_DATA);
        boolean isStop = getIntent().getBooleanExtra("isStop", false);
        // Resumes only when both the parcel and isStop true are present; anything else starts a
        // fresh record and discards the parcel.
        if (unfinished != null && isStop) {
            record = unfinished;
            if (record.getPathline() == null) {
                record.setPathline(new ArrayList<LatLng>());
            }
            // The stored duration becomes the starting elapsed time, and the screen opens paused
            // so the user chooses when to continue.
            elapsedSeconds = record.getDuration();
            showPaused();
        } else {
            record = newRecord();
            startCountdown();
        }
        // The base is set so the chronometer shows the elapsed time before it is started: with 125
        // stored seconds it reads 02:05.
        cmPasstime.setBase(SystemClock.elapsedRealtime() - elapsedSeconds * 1000);
        updateData();
    }

    @Override
    protected void inntEvent() {
        cmPasstime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                updateData();
            }
        });
    }

    @Override
    protected void download() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnMyLocationChangeListener(this);
        aMap.setMyLocationEnabled(true);
        // record must already be set here, since its path is read straight away. A resumed path
        // with two or more points is redrawn as one line, and the camera moves to its last point.
        List<LatLng> path = record.getPathline();
        if (path.size() > 1) {
            aMap.addPolyline(line(path));
        }
        if (!path.isEmpty()) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(path.get(path.size() - 1), 17));
        }
    }

    /**
     * tv1 / tv2 / tv3 的点击（由 ViewBinding 绑定）。
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv1://暂停
                // Pauses before saving so that currentSeconds returns the frozen elapsedSeconds
                // that gets stored.
                pauseSport();
                saveRecord("0");
                showPaused();
                break;
            case R.id.tv2://继续
                startSport();
                break;
            case R.id.tv3://结束
                // Finishing asks for confirmation first; cancelling leaves the session paused as
                // it was.
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("确定结束本次运动？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finishSport();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create().show();
                break;
        }
    }

    private PathRecord newRecord() {
        long now = System.currentTimeMillis();
        PathRecord r = new PathRecord();
        // The start time in milliseconds doubles as the record id, which saveRecord copies into
        // the stored record.
        r.setId(now);
        r.setStartTime(now);
        r.setPathline(new ArrayList<LatLng>());
        // Expects the date string to split on "-" into three numeric parts, otherwise parseInt
        // throws. Rebuilding it through formatStringDateShort gives the same tag form that
        // SportAnalysisActivity queries.
        String[] arg = DateUtils.getStringDateShort(now).split("-");
        r.setDateTag(DateUtils.formatStringDateShort(Integer.parseInt(arg[0]), Integer.parseInt(arg[1]), Integer.parseInt(arg[2])));
        r.setIsStop("0");
        return r;
    }

    private void startCountdown() {
        countdown = 3;
        flCountTimer.setVisibility(View.VISIBLE);
        tv1.setVisibility(View.GONE);
        // Each step posts itself again after 1000 ms, so 3, 2 and 1 each show for a second and the
        // run starts about three seconds in.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (countdown > 0) {
                    tvNumberAnim.setText(String.valueOf(countdown));
                    countdown--;
                    handler.postDelayed(this, 1000);
                } else {
                    flCountTimer.setVisibility(View.GONE);
                    startSport();
                }
            }
        });
    }

    private void startSport() {
        running = true;
        // Moving the base back by elapsedSeconds makes the timer continue from where it stopped
        // rather than from zero.
        cmPasstime.setBase(SystemClock.elapsedRealtime() - elapsedSeconds * 1000);
        cmPasstime.start();
        tv1.setVisibility(View.VISIBLE);
        tv2.setVisibility(View.GONE);
        tv3.setVisibility(View.GONE);
    }

    private void pauseSport() {
        // A call while already paused changes nothing, so pressing back after the pause button
        // keeps the stored time.
        if (!running) {
            return;
        }
        elapsedSeconds = currentSeconds();
        running = false;
        cmPasstime.stop();
        // The base is reset after stop so that the stopped display and a later resume both match
        // the whole seconds kept in elapsedSeconds.
        cmPasstime.setBase(SystemClock.elapsedRealtime() - elapsedSeconds * 1000);
    }

    private void showPaused() {
        tv1.setVisibility(View.GONE);
        tv2.setVisibility(View.VISIBLE);
        tv3.setVisibility(View.VISIBLE);
    }

    private void finishSport() {
        pauseSport();
        saveRecord("1");
        ToastUtil.showText(this, String.format("本次运动 %.2f 公里，用时 %s", record.getDistance() / 1000, cmPasstime.getText()));
        finish();
    }

    private long currentSeconds() {
        // Whole seconds only; integer division drops the fraction of the current second.
        return running ? (SystemClock.elapsedRealtime() - cmPasstime.getBase()) / 1000 : elapsedSeconds;
    }

    private void updateData() {
        double km = record.getDistance() / 1000;
        long seconds = currentSeconds();
        tvMileage.setText(String.format("%.2f公里", km));
        // Speed in km/h: 1.5 km after 600 s gives 9.00, and zero seconds shows 0 instead of
        // dividing by zero.
        tvSpeed.setText(String.format("%.2f公里/时", seconds > 0 ? km * 3600 / seconds : 0));
        // Calorie estimate: 60 kg × 1.5 km × 1.036 gives about 93 kcal.
        tv_cal.setText(String.format("%.0f千卡", WEIGHT_KG * km * 1.036));
    }

    /**
     * 定位图层的回调：extras 里 errorCode 为 0 才是成功的定位；只在运动进行中记录。
     */
    @Override
    public void onMyLocationChange(Location location) {
        Bundle extras = location == null ? null : location.getExtras();
        // A null location, missing extras or a non-zero errorCode is dropped; only the error case
        // that has extras is logged.
        if (extras == null || extras.getInt("errorCode") != 0) {
            if (extras != null) {
                LogUtil.showLogE("定位失败," + extras.getInt("errorCode") + ": " + extras.getString("errorInfo"));
            }
            return;
        }
        LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
        // While paused or counting down, only the latest position is kept, so the next recorded
        // point is measured from there.
        if (!running) {
            resumeFrom = point;
            return;
        }
        List<LatLng> path = record.getPathline();
        // The first point of a session sets the start point and adds no distance.
        if (path.isEmpty()) {
            record.setStartpoint(point);
        } else {
            // After a resume the segment starts at the last paused position; otherwise it starts
            // at the previous path point.
            LatLng last = resumeFrom != null ? resumeFrom : path.get(path.size() - 1);
            float[] meters = new float[1];
            Location.distanceBetween(last.latitude, last.longitude, point.latitude, point.longitude, meters);
            // Steps under 2 m are skipped without moving the reference point, so small moves add
            // up: two 1.5 m steps in one direction count as one 3 m segment.
            if (meters[0] < MIN_STEP_METERS) {
                return;
            }
            record.setDistance(record.getDistance() + meters[0]);
            List<LatLng> segment = new ArrayList<>();
            segment.add(last);
            segment.add(point);
            aMap.addPolyline(line(segment));
        }
        // resumeFrom is cleared only once a point is accepted, so a rejected jitter point keeps
        // the resume position.
        resumeFrom = null;
        // The resumeFrom point itself is not added to path, so a later full redraw in onCreate
        // joins the previous path point straight to this one.
        path.add(point);
        record.setEndpoint(point);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 17));
        updateData();
    }

    private PolylineOptions line(List<LatLng> points) {
        return new PolylineOptions().addAll(points).width(10).color(getResources().getColor(R.color.themeColor));
    }

    /**
     * 把当前数据写进记录并存库。isStop："0" 未完成，"1" 已完成。
     */
    private void saveRecord(String isStop) {
        // Read before any state changes; callers pause first, so this is the frozen value.
        long seconds = currentSeconds();
        double km = record.getDistance() / 1000;
        record.setDuration(seconds);
        record.setEndTime(System.currentTimeMillis());
        record.setCalorie(WEIGHT_KG * km * 1.036);
        record.setSpeed(seconds > 0 ? km * 3600 / seconds : 0);
        // Pace in seconds per kilometre: 600 s over 1.5 km gives 400, and zero distance stores 0.
        record.setDistribution(km > 0 ? seconds / km : 0);
        record.setIsStop(isStop);

        SportMotionRecord motion = new SportMotionRecord();
        // Every save of one session uses the same id, whether it is paused or finished.
        motion.setId(record.getId());
        motion.setMaster((int) MyUtil.getUserId(this));
        motion.setDistance(record.getDistance());
        motion.setDuration(record.getDuration());
        motion.setPathLine(MotionUtils.getLatLngPathLineString(record.getPathline()));
        motion.setStratPoint(MotionUtils.amapLocationToString(record.getStartpoint()));
        motion.setEndPoint(MotionUtils.amapLocationToString(record.getEndpoint()));
        motion.setmStartTime(record.getStartTime());
        motion.setmEndTime(record.getEndTime());
        motion.setCalorie(record.getCalorie());
        motion.setSpeed(record.getSpeed());
        motion.setDistribution(record.getDistribution());
        motion.setDateTag(record.getDateTag());
        motion.setIsStop(isStop);
        // A failed insert is only logged; the screen still continues or closes.
        try {
            dataManager.insertSportRecord(motion);
        } catch (Exception e) {
            LogUtil.showLogE("保存运动记录失败");
        }
    }

    /**
     * 倒计时中返回直接退出；已开始的运动先暂停并存为未完成，下次可继续。
     */
    @Override
    public void onBackPressed() {
        // During the countdown the pending step is removed so startSport cannot run after leaving;
        // no record is saved for a run that never started.
        if (flCountTimer.getVisibility() == View.VISIBLE) {
            handler.removeCallbacksAndMessages(null);
        } else {
            pauseSport();
            saveRecord("0");
            ToastUtil.showText(this, "运动已暂停，可在个人中心继续");
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        mapView.onDestroy();
        if (dataManager != null) {
            dataManager.closeRealm();
        }
        super.onDestroy();
    }
}
