/*
 * Records a run through the MainActivity "me" tab and checks what is stored. open() taps a me-page
 * entry, checks which screen the intent names, pauses MainActivity and builds that screen. fix()
 * advances the main looper by 2 s before setting the device location, so each fix adds 2 s of run
 * time. onlyRecord reads today's SportMotionRecord list for user 1 through DataManager and
 * RealmHelper and requires exactly one. mainCtl.resume() is called before each reopen so the me
 * page checks for an unfinished run again.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.deviceAt;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.telnenia.midware.client.RMIClient;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.db.DataManager;
import com.telnenia.nntyj_businessweiyundong.db.RealmHelper;
import com.telnenia.nntyj_businessweiyundong.module.me.bean.SportMotionRecord;
import com.telnenia.nntyj_businessweiyundong.ui.activity.MainActivity;
import com.telnenia.nntyj_businessweiyundong.util.DateUtils;
import com.telnenia.nntyj_businessweiyundong.util.RMIClientSettingsInitializerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/** A run recorded from the "me" page: paused and kept unfinished, resumed from the me page, finished, reported. */
@RunWith(RobolectricTestRunner.class)
public class SportMapActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(app.getAssets().open("midware-client.properties")));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Login is preset in userInfo with id 1, the user id that onlyRecord queries.
        app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putBoolean("isLogin", true)
                .putLong("id", 1).putString("phone", "13800000001").putString("nickName", "跑者小林").commit();
    }

    @After
    public void tearDown() {
        settle();
        StubServer.stop();
    }

    @Test
    public void pausedRunIsResumedFromTheMePageAndFinishedIntoTheReport() {
        ActivityController<MainActivity> mainCtl = mePage();

        SportMapActivity run = open(mainCtl, R.id.pathofparticle, SportMapActivity.class);
        // The pause button tv1 appears only after the start countdown, so fixes sent before it are
        // not counted.
        waitFor("the countdown", () -> run.findViewById(R.id.tv1).isShown());
        fix(22.8170, 108.3660);
        // 0.0009° of latitude is about 0.0009 × 111 km ≈ 100 m, shown as "0.10公里".
        fix(22.8179, 108.3660);   // 100 m north
        assertEquals("0.10公里", text(run, R.id.tvMileage));
        click(run, R.id.tv1);     // 暂停: kept as unfinished
        // Pausing already stores the run: isStop "0", about 100 m (±1), and at least 4 s, because
        // each of the two fix() calls advanced the clock by 2 s.
        SportMotionRecord paused = onlyRecord();
        assertEquals("0", paused.getIsStop());
        assertEquals(100, paused.getDistance(), 1);
        assertTrue(paused.getDuration() >= 4);   // two fixes, 2 s apart
        run.onBackPressed();

        // Resuming the main screen makes the me page look for an unfinished run; reopening it
        // shows the continue button tv2 and the 0.10 km already run.
        mainCtl.resume();         // back on the me page, which finds the unfinished run
        SportMapActivity resumed = open(mainCtl, R.id.pathofparticle, SportMapActivity.class);
        assertEquals(View.VISIBLE, resumed.findViewById(R.id.tv2).getVisibility());
        assertEquals("0.10公里", text(resumed, R.id.tvMileage));
        click(resumed, R.id.tv2); // 继续
        // One more 0.0009° step north brings the total to about 200 m.
        fix(22.8188, 108.3660);
        click(resumed, R.id.tv1);
        click(resumed, R.id.tv3); // 结束
        // Ending asks for confirmation; the positive button is pressed and the looper idled so the
        // record is written before it is read.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SportMotionRecord finished = onlyRecord();
        // Finishing updates the paused record (same id) rather than adding one: isStop "1", about
        // 200 m (±2), and longer than at the pause.
        assertEquals(paused.getId(), finished.getId());
        assertEquals("1", finished.getIsStop());
        assertEquals(200, finished.getDistance(), 2);
        assertTrue(finished.getDuration() > paused.getDuration());

        mainCtl.resume();         // a finished run is not offered again: the next one starts afresh
        SportMapActivity next = open(mainCtl, R.id.pathofparticle, SportMapActivity.class);
        // The count-timer frame shows again, so the next run starts with a fresh countdown instead
        // of continuing.
        assertEquals(View.VISIBLE, next.findViewById(R.id.fl_count_timer).getVisibility());

        mainCtl.resume();
        SportAnalysisActivity report = open(mainCtl, R.id.sport_report, SportAnalysisActivity.class);
        // The report counts the one finished run and shows its 200 m as "0.20".
        assertEquals("1", text(report, R.id.totalCount));
        assertEquals("0.20", text(report, R.id.totalDistance));
    }

    @Test
    public void wayCoveredWhilePausedIsNotCounted() {
        SportMapActivity run = open(mePage(), R.id.pathofparticle, SportMapActivity.class);
        waitFor("the countdown", () -> run.findViewById(R.id.tv1).isShown());
        fix(22.8170, 108.3660);
        fix(22.8179, 108.3660);   // 100 m north
        click(run, R.id.tv1);     // 暂停
        // A 0.0045° step (≈ 500 m) made while paused must add nothing; only the 100 m before and
        // the 100 m after count, giving "0.20公里".
        fix(22.8224, 108.3660);   // 500 m on, while paused
        click(run, R.id.tv2);     // 继续
        fix(22.8233, 108.3660);   // 100 m on
        assertEquals("0.20公里", text(run, R.id.tvMileage));
    }

    /** The app started and its "me" tab shown. */
    private static ActivityController<MainActivity> mePage() {
        ActivityController<MainActivity> mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
        mainCtl.get().findViewById(R.id.me).performClick();
        // The me tab counts as shown once its pathofparticle entry exists.
        waitFor("the me page", () -> mainCtl.get().findViewById(R.id.pathofparticle) != null);
        return mainCtl;
    }

    /** Taps an entry of the me page and starts the screen it asks for. */
    private static <T extends Activity> T open(ActivityController<MainActivity> mainCtl, int entry, Class<T> screen) {
        mainCtl.get().findViewById(entry).performClick();
        Intent intent = shadowOf(mainCtl.get()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Pausing MainActivity as the new screen takes over makes each later mainCtl.resume() a
        // real resume that the me page sees.
        mainCtl.pause();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A GPS fix, 2 s after the last one (the map's location layer asks for one every 2 s). */
    private void fix(double lat, double lng) {
        // Advances the looper clock first, so the fix arrives 2 s after the previous one and adds
        // 2 s to the run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        deviceAt(lat, lng);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static SportMotionRecord onlyRecord() {
        // Today's date is split on "-" into year, month and day and reformatted by
        // formatStringDateShort, in the form queryRecordList expects.
        String[] day = DateUtils.getStringDateShort(System.currentTimeMillis()).split("-");
        List<SportMotionRecord> records = new DataManager(new RealmHelper()).queryRecordList(1,
                DateUtils.formatStringDateShort(Integer.parseInt(day[0]), Integer.parseInt(day[1]), Integer.parseInt(day[2])));
        assertEquals(1, records.size());
        return records.get(0);
    }
}
