/*
 * Drives the scan screen end to end against the stub server. Each test starts StubServer and
 * configures RMIClient from the bundled midware-client.properties asset, and logIn signs in
 * through the server's /appUser/login call so the stored token is one the server issued. Scanned
 * codes go straight into the ZBarView's onDecoded callback. The ScanWriteOffActivity that the scan
 * screen starts is built from its captured intent, and the stub's couponWriteOffs records show how
 * many write-offs reached the server. tearDown calls settle before stopping the server.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.findText;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonParser;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.ui.activity.NewLoginActivity;
import com.telnenia.nntyj_businessweiyundong.util.RMIClientSettingsInitializerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import cn.bingoogolapple.qrcode.zbar.ZBarView;
import stubserver.StubServer;

/**
 * 扫一扫: a scanned coupon code is written off at the server and the result shown, and its owner's coupon page shows
 * it used; a used coupon is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {
    /**
     * Application shared by setUp and logIn; it supplies the properties asset and the userInfo
     * preferences that the screens read.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The stub is started before RMIClient is configured, so it is already up when logIn makes
        // the first invoke call.
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(app.getAssets().open("midware-client.properties")));
    }

    @After
    public void tearDown() {
        // Ordered so that settle runs while the stub server is still up.
        settle();
        StubServer.stop();
    }

    /**
     * Builds a logged-in state from a real server token: the login reply is parsed as
     * {"data":{"token":...}} and the token is stored with the other userInfo keys. commit() writes
     * synchronously, so an activity built right after sees isLogin true.
     */
    private void logIn() throws Exception {
        Map<String, Object> login = new HashMap<>();
        login.put("userName", "13800000001");
        login.put("userPwd", "abc12345");
        // A reply without data or token throws here, so the test fails at login rather than at a
        // later screen.
        String token = new JsonParser().parse(RMIClient.invoke(new PublicParams("/appUser/login"), login))
                .getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putBoolean("isLogin", true).putLong("id", 1)
                .putString("phone", "13800000001").putString("nickName", "跑者小林").putString("token", token).commit();
    }

    @Test
    public void couponIsWrittenOffOnceAndRefusedTheSecondTime() throws Exception {
        logIn();
        // setup() takes the activity through create, start and resume, so the ZBarView is in place
        // before any decode.
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();

        ScanWriteOffActivity first = scanAndOpen(scan, "PX:CP0001");
        assertEquals(View.VISIBLE, first.findViewById(R.id.llSuccess).getVisibility());
        assertNotNull(findText(first.findViewById(R.id.llSuccess), "场馆50元代金券"));
        assertNotNull(findText(first.findViewById(R.id.llSuccess), "民族体育馆"));
        // Exactly one write-off reached the server, and it carries the code without its "PX:"
        // prefix: "PX:CP0001" is recorded as "CP0001".
        assertEquals(1, StubServer.records("couponWriteOffs").size());
        assertEquals("CP0001", StubServer.records("couponWriteOffs").get(0).get("couponCode").getAsString());
        // Confirming on the result screen finishes it; the scan screen stays open for the second
        // scan.
        first.findViewById(R.id.tvSure).performClick();
        assertTrue(first.isFinishing());

        // The same code a second time shows only the error panel with the refusal and the code,
        // and the record count stays at 1, so a refused write-off adds nothing on the server.
        ScanWriteOffActivity second = scanAndOpen(scan, "PX:CP0001");
        assertEquals(View.GONE, second.findViewById(R.id.llSuccess).getVisibility());
        assertNotNull(findText(second.findViewById(R.id.llErr), "该优惠券已使用"));
        assertNotNull(findText(second.findViewById(R.id.llErr), "CP0001"));
        assertEquals(1, StubServer.records("couponWriteOffs").size());

        // 我的优惠券 loads its page with the user's H5 token; the page lists the owner's coupons with their state
        Intent mine = new Intent(app, MyCouponActivity.class).putExtra("url", "http://app.example:10080/h5/myCoupon.html");
        // The coupon page is built from an intent carrying its url extra, and its WebView is taken
        // from the page.
        WebView page = Robolectric.buildActivity(MyCouponActivity.class, mine).setup().get().findViewById(R.id.webview);
        // The page counts as loaded once the URL the WebView last loaded contains "token=h5",
        // which shows the token was appended to the url extra.
        waitFor("the page", () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("token=h5"));
        String shown;
        // Robolectric's shadow WebView only records URLs and renders nothing, so the test fetches
        // that URL itself; the "\A" delimiter makes Scanner return the whole body as one token.
        try (Scanner in = new Scanner(new URL(shadowOf(page).getLastLoadedUrl()).openStream(), "UTF-8")) {
            shown = in.useDelimiter("\\A").next();
        }
        // The written-off coupon must be listed as used with its name, venue and code, CP0003 as
        // expired, and CP0004 not at all.
        assertTrue(shown, shown.contains("场馆50元代金券 · 民族体育馆 · CP0001 · 已使用"));
        assertTrue(shown, shown.contains("CP0003 · 已失效"));
        assertFalse(shown, shown.contains("CP0004"));
    }

    @Test
    public void loggedOutScanAsksForLoginAndAnUnknownCodeIsShownBack() throws Exception {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        ZBarView camera = scan.findViewById(R.id.zBarView);
        // With no userInfo written, the decode leads to the login screen instead of a write-off.
        camera.onDecoded("PX:CP0001");
        // Idling the main looper runs the work the decode posted, so the started intent is
        // recorded before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());

        logIn();
        // The scanner stopped after the first hit; this waits out its restart before the next
        // decode.
        resumeScanning();
        camera.onDecoded("PX:NOPE");
        // An unknown code is shown back in a dialog that contains it, no screen is started and no
        // write-off is recorded.
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "NOPE") != null);
        assertEquals(null, shadowOf(scan).getNextStartedActivity());
        assertEquals(0, StubServer.records("couponWriteOffs").size());
    }

    /** The scanner stops after a hit and starts again 1.5 s later. */
    private static void resumeScanning() {
        // 1600 ms of main-looper time is 100 ms past the 1.5 s restart, so the next onDecoded call
        // is handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
    }

    /**
     * Waits with peekNextStartedActivity, which leaves the intent in place, then takes it with
     * getNextStartedActivity so the next scan starts from an empty queue.
     */
    private static ScanWriteOffActivity scanAndOpen(ScanActivity scan, String code) {
        resumeScanning();
        ((ZBarView) scan.findViewById(R.id.zBarView)).onDecoded(code);
        waitFor("the write-off result", () -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent result = shadowOf(scan).getNextStartedActivity();
        assertEquals(ScanWriteOffActivity.class.getName(), result.getComponent().getClassName());
        return Robolectric.buildActivity(ScanWriteOffActivity.class, result).setup().get();
    }
}
