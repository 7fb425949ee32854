/*
 * Walks the app's start-up screens under Robolectric, building each started activity by hand from
 * the intent its predecessor sent. The first test is a fresh start: StartActivity shows the
 * privacy dialog, agreeing leads to the three-page WelcomeActivity, and its last page leads to
 * MainActivity. The second stores a version code and sends an opened-notification broadcast, which
 * leads through StartActivity and MainActivity to NewMessageActivity. The third reports an older
 * installed version, so MainActivity's check offers an update that ends at the package installer.
 * The stub server runs around every test; only the update test loads RMIClient settings.
 */
package com.telnenia.nntyj_businessweiyundong.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.findText;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.telnenia.midware.client.RMIClient;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.NewMessageActivity;
import com.telnenia.nntyj_businessweiyundong.util.RMIClientSettingsInitializerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;

import cn.jpush.android.api.JPushInterface;
import stubserver.StubServer;

/** The program's start: splash, version check at the backend, privacy dialog, guide pages, home. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void startServer() {
        StubServer.start();
    }

    @After
    public void stopServer() {
        settle();
        StubServer.stop();
    }

    @Test
    public void firstStartGoesThroughPrivacyAndGuideToHome() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNotNull(findText(start.getWindow().getDecorView(), "运动绿城")); // the app's name
        // Waits until a dialog has been created and is showing before looking inside it.
        waitFor("the privacy dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The dialog is recognised by its title "使用须知" (notice of use) and accepted with "同意"
        // (agree).
        assertNotNull(findText(privacy.getWindow().getDecorView(), "使用须知"));
        findText(privacy.getWindow().getDecorView(), "同意").performClick();

        // Agreeing starts WelcomeActivity, and StartActivity finishes.
        Intent guide = shadowOf(start).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(start.isFinishing());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, guide).setup().get();
        android.support.v4.view.ViewPager pages = welcome.findViewById(R.id.viewPager);
        // The guide has three pages; setCurrentItem(2, false) jumps to the last one without
        // animation, where the enter button must be visible.
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(2, false);
        View enter = welcome.findViewById(R.id.button);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();

        Intent home = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // Any fragment in MainActivity counts as the home page having loaded.
        waitFor("the home page", () -> main.getSupportFragmentManager().getFragments().size() > 0);
    }

    @Test
    public void openedPushNotificationLeadsThroughTheStartToTheMessages() {
        Application app = RuntimeEnvironment.getApplication();
        // With no stored versionCode the first test meets the privacy dialog and guide; with
        // versionCode 1 stored here, StartActivity goes straight to MainActivity, as the checks
        // below expect.
        app.getSharedPreferences("version", Context.MODE_PRIVATE).edit().putInt("versionCode", 1).commit();
        // The broadcast carries JPush's opened-notification action, the app's package as both
        // category and target, and msgType 4 in the JSON extra; idling the looper delivers it.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, "{\"msgType\":4}"));
        shadowOf(Looper.getMainLooper()).idle();
        // The launch intent is taken from the application's shadow rather than from an activity's.
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());

        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line still returns it.
        waitFor("the home page", () -> shadowOf(start).peekNextStartedActivity() != null);
        Intent home = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // MainActivity's first start during setup is NewMessageActivity, so the notification's
        // data passed from the broadcast through StartActivity into MainActivity.
        assertEquals(NewMessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateFromANewerServerVersionDownloadsAndOpensTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(app.getAssets().open("midware-client.properties")));
        // Lowering the installed versionName to 0.9 makes the stub server's version the newer one,
        // which brings up the update dialog.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        // Building MainActivity alone runs the version check; StartActivity is not needed here.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "马上更新") != null);
        // Taps "马上更新" (update now) to start the download.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "马上更新").performClick();

        // Drops queued intents until an ACTION_VIEW intent heads the queue; that one is only
        // peeked, so it is still there for the line after the wait.
        waitFor("the installer", () -> {
            Intent next;
            while ((next = shadowOf(app).peekNextStartedActivity()) != null && !Intent.ACTION_VIEW.equals(next.getAction())) {
                shadowOf(app).getNextStartedActivity(); // the permission request the home page makes meanwhile
            }
            return next != null;
        });
        Intent install = shadowOf(app).getNextStartedActivity();
        // The install intent carries the Android package MIME type and a URI to the downloaded
        // file.
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (InputStream apk = app.getContentResolver().openInputStream(install.getData())) {
            // read() returns -1 at the end of a stream, so any value of 0 or more shows the
            // downloaded file is not empty.
            assertTrue(apk.read() >= 0);
        }
    }
}
