/*
 * Tests SMS-code login on page 1 of NewLoginActivity against the stub server. setUp switches the
 * tab indicator to page 1 and waits until sms() finds ShortMessageLoginFragment with a view.
 * requestCode asks for a code and reads the one the server issued, and typeCodeAndLogIn submits a
 * code. The user field reads the "userInfo" preferences to see whether a login was stored. A known
 * phone logs in directly; an unknown phone gets a new server account and is sent on to set a
 * password.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.fragment;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.toast;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.norlavo.toast.R.id;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.ui.activity.NewLoginActivity;
import com.telnenia.nntyj_businessweiyundong.ui.activity.SetPassWordActivity;
import com.telnenia.nntyj_businessweiyundong.util.RMIClientSettingsInitializerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** SMS-code login, page 1 of the login screen: get a code, type it, log in. */
@RunWith(RobolectricTestRunner.class)
public class ShortMessageLoginFragmentTest {

    private NewLoginActivity login;
    private View form;
    /**
     * The app's "userInfo" preferences, the same file the login screen writes when a login
     * succeeds.
     */
    private SharedPreferences user;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(app.getAssets().open("midware-client.properties")));
        user = app.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((com.shizhefei.view.indicator.Indicator) login.findViewById(R.id.moretab_indicator)).setCurrentItem(1, true);
        waitFor("the SMS page", () -> sms() != null && sms().getView() != null);
        form = sms().getView();
    }

    @After
    public void tearDown() {
        settle();
        StubServer.stop();
    }

    @Test
    public void codeFromTheServerLogsInAfterAWrongOne() {
        String code = requestCode("13800000001");
        TextView btn = form.findViewById(R.id.btn);
        // Once a code is sent, the button is disabled and its text starts with "已发送(" (sent).
        assertFalse(btn.isEnabled());
        assertTrue(btn.getText().toString().startsWith("已发送("));

        // Picks a code sure to differ from the real one: if the server issued 000000 this types
        // 111111, otherwise 000000, so 482913 gives 000000.
        typeCodeAndLogIn(code.equals("000000") ? "111111" : "000000");
        waitFor("the refusal", () -> "验证码错误".equals(toast()));
        // The wrong code stores nothing and keeps the screen open.
        assertFalse(user.getBoolean("isLogin", false));
        assertFalse(login.isFinishing());

        typeCodeAndLogIn(code);
        waitFor("the login", () -> user.getBoolean("isLogin", false));
        assertEquals(1, user.getLong("id", -1));
        assertEquals("跑者小林", user.getString("nickName", null));
        // Unlike the password page, whose close is delayed, this screen is already finishing when
        // the stored login is seen.
        assertEquals(8090, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
        // An existing account is not sent on to any other screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void newPhoneGetsAnAccountAndIsAskedToSetAPassword() {
        // The stub server is expected to hold an account for this phone after the login; the id
        // stored on the device must match that record's userId.
        typeCodeAndLogIn(requestCode("13900000077"));
        waitFor("the login", () -> user.getBoolean("isLogin", false));
        long id = user.getLong("id", -1);
        assertTrue(StubServer.records("users").stream().anyMatch(u -> u.get("userId").getAsLong() == id
                && "13900000077".equals(u.get("phone").getAsString())));
        assertTrue(login.isFinishing());
        // The new account goes on to SetPassWordActivity, started by the login screen as it
        // finishes.
        assertEquals(SetPassWordActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    private String requestCode(String phone) {
        ((TextView) form.findViewById(R.id.ueser_name)).setText(phone);
        form.findViewById(R.id.btn).performClick();
        // The success toast is waited for before the code is read from StubServer.
        waitFor("the code", () -> "获取验证码成功".equals(toast()));
        // Reads the code on the stub server's side, where the user would read it from the SMS.
        return StubServer.smsCode(phone);
    }

    private void typeCodeAndLogIn(String code) {
        ((TextView) form.findViewById(R.id.verification_code_et)).setText(code);
        form.findViewById(R.id.login).performClick();
        // Runs the work the click posted; a check made by the server still needs the caller's
        // waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment sms() {
        // Returns the first ShortMessageLoginFragment in the fragment manager, or null when none
        // has been added yet.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShortMessageLoginFragment) return f;
        }
        return null;
    }

}
