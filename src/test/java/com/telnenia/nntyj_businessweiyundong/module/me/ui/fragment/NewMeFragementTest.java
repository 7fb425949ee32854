/*
 * Drives MainActivity's "me" tab under Robolectric against the stub server. One test seeds a
 * stored login before the tab opens, then checks the header and the profile link. The other starts
 * logged out and walks the header through the password login screen and back. openMeTab builds the
 * home screen and keeps the controller and the tab fragment in fields, which started() and
 * tearDown then use. started() consumes the home screen's queue of started intents, so each call
 * picks up after the intent the previous call matched.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.fragment;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.clicksEnabled;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.findText;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telnenia.midware.client.RMIClient;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.UserInfoActivity;
import com.telnenia.nntyj_businessweiyundong.ui.activity.MainActivity;
import com.telnenia.nntyj_businessweiyundong.ui.activity.NewLoginActivity;
import com.telnenia.nntyj_businessweiyundong.util.RMIClientSettingsInitializerUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The "me" tab of the home screen: the header shows who is logged in and leads to login or the profile. */
@RunWith(RobolectricTestRunner.class)
public class NewMeFragementTest {

    /**
     * Application context; its "userInfo" preferences are what the first test seeds and the login
     * screen writes.
     */
    private Context app;
    /**
     * Set by openMeTab; started() and the result delivery in the logged-out test reach the home
     * activity through it.
     */
    private ActivityController<MainActivity> home;
    /**
     * Kept so tearDown can unregister it from EventBus; it stays null when a test fails before the
     * tab appears.
     */
    private NewMeFragement tab;

    @Before
    public void setUp() throws Exception {
        // Started before RMIClient gets its settings and before any screen is built, so no screen
        // exists before the stub server does.
        StubServer.start();
        clicksEnabled();
        app = RuntimeEnvironment.getApplication();
        // The settings come from the app's own assets, the same properties file every test class
        // here loads.
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(app.getAssets().open("midware-client.properties")));
    }

    @After
    public void tearDown() {
        // EventBus.getDefault() is one process-wide instance, so a fragment left registered would
        // still receive events in later tests.
        if (tab != null) EventBus.getDefault().unregister(tab); // the home screen is left alive, as other tests do
        settle();
        StubServer.stop();
    }

    @Test
    public void headerShowsTheLoggedInUserAndOpensTheProfile() {
        // Seeded before openMeTab so user 1 is already logged in when the tab first draws its
        // header; commit() writes synchronously, so the values are there in time.
        app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putBoolean("isLogin", true).putLong("id", 1)
                .putString("phone", "13800000001").putString("nickName", "跑者小林")
                .putString("userImage", "http://api.example:11080/img/user1.png").commit();
        View me = openMeTab();
        assertEquals("跑者小林", ((TextView) me.findViewById(R.id.nickName)).getText().toString());
        // upUserInfo is visible only when logged in (the logged-out test sees it GONE), so here
        // the click can open the profile.
        me.findViewById(R.id.upUserInfo).performClick();
        assertEquals(UserInfoActivity.class.getName(), started(UserInfoActivity.class).getComponent().getClassName());
    }

    @Test
    public void loggedOutHeaderLogsInThenOffersToCompleteTheProfile() {
        View me = openMeTab();
        TextView name = me.findViewById(R.id.nickName);
        // With nothing seeded, the header shows the tap-to-log-in prompt in place of a nickname.
        assertEquals("点击登录", name.getText().toString());
        assertEquals(View.GONE, me.findViewById(R.id.upUserInfo).getVisibility());
        // Tapping the name starts NewLoginActivity; started() discards the permission pages the
        // home screen queued before it.
        name.performClick();
        Intent toLogin = started(NewLoginActivity.class);

        // Robolectric does not launch started screens, so the login screen is built here from the
        // very intent the tab sent.
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, toLogin).setup().get();
        waitFor("the password page", () -> login.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PassWordLoginFragment && f.getView() != null));
        View form = login.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PassWordLoginFragment).findFirst().get().getView();
        ((TextView) form.findViewById(R.id.ueser_name)).setText("13800000002");
        ((TextView) form.findViewById(R.id.ueser_pawd)).setText("abc12345");
        // Logs in as user 2, a different account from the one the other test seeds.
        form.findViewById(R.id.login).performClick();
        // The header changes while the login screen is open and before any result reaches the home
        // screen, so this update does not wait for onActivityResult.
        waitFor("the header to show the user", () -> "球场阿杰".equals(name.getText().toString()));
        assertEquals(View.VISIBLE, me.findViewById(R.id.upUserInfo).getVisibility());

        // Hands the home screen result code 8090 (the code PassWordLoginFragmentTest sees the
        // login screen set), with no data intent; receiveResult matches toLogin to the request
        // code it was started with.
        shadowOf(home.get()).receiveResult(toLogin, 8090, null);
        // Receiving the result is what brings up the question whether to complete the profile,
        // shown in a dialog and found by its text.
        waitFor("the profile question", () -> ShadowDialog.getLatestDialog() != null && findText(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "用户资料尚未完善，是否进行完善？") != null);
        // Answers yes; idling the main looper runs whatever the click posted before the started
        // screen is checked.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UserInfoActivity.class.getName(), started(UserInfoActivity.class).getComponent().getClassName());
    }

    /** The screen of that class the home screen started (it also starts the system's permission pages). */
    private Intent started(Class<?> screen) {
        // getNextStartedActivity removes each intent it returns, so intents before the match are
        // dropped, and the whole queue is used up when nothing matches.
        for (Intent i; (i = shadowOf(home.get()).getNextStartedActivity()) != null; ) {
            // Intents with no component, such as implicit ones, are skipped rather than compared.
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) return i;
        }
        // Fails as soon as the queue runs out; it does not wait for a later start.
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    private View openMeTab() {
        // setup() takes MainActivity through create, start, resume and visible.
        home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().findViewById(R.id.me).performClick();
        // Waits until a NewMeFragement exists and has inflated its view, since only then can its
        // header be read.
        waitFor("the me tab", () -> home.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof NewMeFragement && f.getView() != null));
        // Takes the first NewMeFragement found; the home screen is expected to hold just one.
        tab = (NewMeFragement) home.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewMeFragement).findFirst().get();
        return tab.getView();
    }
}
