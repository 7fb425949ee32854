/*
 * Tests password login on NewLoginActivity under Robolectric against the stub server. setUp builds
 * the screen, waits until its PassWordLoginFragment has a view and keeps that view in form. logIn
 * fills form's phone and password fields, taps login and idles the main looper once. A successful
 * login is checked through the "userInfo" preferences, the token the server recorded, the result
 * code and a delayed finish. A refused one is checked through the toast and the untouched
 * preferences.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.fragment;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.toast;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.clicksEnabled;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norlavo.toast.R.id;
import com.telnenia.midware.client.RMIClient;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/** Password login on the login screen the "me" tab opens (page 0 of NewLoginActivity). */
@RunWith(RobolectricTestRunner.class)
public class PassWordLoginFragmentTest {

    private NewLoginActivity login;
    /**
     * View of the password page, set once in setUp and reused by every logIn call.
     */
    private View form;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        clicksEnabled();
        Context app = RuntimeEnvironment.getApplication();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(app.getAssets().open("midware-client.properties")));
        // Page 0 is the password page, so no tab switch is needed before waiting for it.
        login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        waitFor("the password page", () -> login.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PassWordLoginFragment && f.getView() != null));
        form = login.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PassWordLoginFragment).findFirst().get().getView();
    }

    @After
    public void tearDown() {
        settle();
        StubServer.stop();
    }

    @Test
    public void goodPasswordLogsInAndClosesTheScreen() {
        logIn("13800000001", "abc12345");
        SharedPreferences user = login.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // The answer arrives asynchronously; id keeps its -1 default until the login is stored, so
        // a change in id marks the end of the login.
        waitFor("the login", () -> user.getLong("id", -1) != -1);
        assertEquals(1, user.getLong("id", -1));
        assertTrue(user.getBoolean("isLogin", false));
        assertEquals("13800000001", user.getString("phone", null));
        assertEquals("跑者小林", user.getString("nickName", null));
        assertEquals("登录成功", toast());
        String token = user.getString("token", "");
        // The stored token must be one the stub server recorded under "tokens", tying the device's
        // session to the server's.
        assertTrue(StubServer.records("tokens").stream().anyMatch(t -> token.equals(t.get("token").getAsString())));
        // 8090 is the result the caller receives; NewMeFragementTest hands the same value to the
        // home screen.
        assertEquals(8090, shadowOf(login).getResultCode());
        // The screen is not finishing after the click's immediate work but is finishing once the
        // looper has advanced one second, so the close is posted with a delay above zero and at
        // most one second.
        assertFalse(login.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(login.isFinishing());
    }

    @Test
    public void badPhoneOrWrongPasswordStaysLoggedOut() {
        // A 10-digit number is rejected on the device: the toast is there right after the click,
        // with no wait.
        logIn("1380000000", "abc12345");
        assertEquals("请正确输入手机号", toast());
        // This number is well formed, so the refusal comes from the server and has to be waited
        // for.
        logIn("13800000001", "abc99999");
        waitFor("the refusal", () -> "账号或密码错误".equals(toast()));
        SharedPreferences user = login.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Both keys still read their defaults, so a refused login writes nothing to the
        // preferences.
        assertEquals(-1, user.getLong("id", -1));
        assertFalse(user.getBoolean("isLogin", false));
        assertFalse(login.isFinishing());
    }

    private void logIn(String phone, String password) {
        ((TextView) form.findViewById(R.id.ueser_name)).setText(phone);
        ((TextView) form.findViewById(R.id.ueser_pawd)).setText(password);
        form.findViewById(R.id.login).performClick();
        // Runs only what is due now; delayed tasks stay queued, as the one-second close in the
        // first test shows.
        shadowOf(Looper.getMainLooper()).idle();
    }


}
