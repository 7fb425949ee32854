/*
 * Checks the points page before and after a step upload driven by the main screen. steps() writes
 * a day's count into the step service's preferences, under "day." plus the date, as a one-entry
 * JSON array. Building MainActivity then uploads it, and the test waits until the stub server's
 * first user record shows that count before reopening the points page. open() builds the page and
 * waits until its points text is filled.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.telnenia.midware.client.RMIClient;
import com.telnenia.nntyj_businessweiyundong.ui.activity.MainActivity;
import com.telnenia.nntyj_businessweiyundong.util.RMIClientSettingsInitializerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.StubServer;

/** 我的积分: the points and level shown follow the strategy's rules, here a day of 5000 steps or more (+5). */
@RunWith(RobolectricTestRunner.class)
public class MyIntegralActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(app.getAssets().open("midware-client.properties")));
        app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putBoolean("isLogin", true)
                .putLong("id", 1).putString("phone", "13800000001").putString("nickName", "跑者小林").commit();
    }

    @After
    public void tearDown() {
        settle();
        StubServer.stop();
    }

    private static MyIntegralActivity open() {
        MyIntegralActivity screen = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        // Non-empty text means the points have come back from the server, so open can be used
        // right after an upload.
        waitFor("the points", () -> screen.integarl.getText().length() > 0);
        return screen;
    }

    private void steps(String day, int steps) {
        app.getSharedPreferences("today_step_service", Context.MODE_PRIVATE).edit()
                .putString("day." + day, "[{\"today\":\"" + day + "\",\"stepNum\":" + steps + "}]").commit();
    }

    @Test
    public void yesterdaysStepUploadOf5000OrMoreAddsFivePoints() {
        assertEquals("860", open().integarl.getText().toString());

        // The step service kept 6543 steps for yesterday; the home screen uploads them when it binds it.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86_400_000L));
        steps(yesterday, 6543);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("the step upload", () -> StubServer.records("users").get(0).get("stepNum").getAsInt() == 6543);

        MyIntegralActivity after = open();
        // 860 plus the 5 points for a day at or above 5000 steps gives 865; the level shown at
        // that total is checked too.
        assertEquals("865", after.integarl.getText().toString());
        assertEquals("运动爱好者", after.level.getText().toString());
        // once a day
        steps(yesterday, 7000);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("the second upload", () -> StubServer.records("users").get(0).get("stepNum").getAsInt() == 7000);
        // The second upload for the same day reaches the server with 7000 steps but adds nothing,
        // so the total stays 865.
        assertEquals("865", open().integarl.getText().toString());
    }
}
