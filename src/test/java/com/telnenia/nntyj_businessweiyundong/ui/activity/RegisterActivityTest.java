/*
 * Tests RegisterActivity against the stub server: one test registers a new phone end to end, and
 * the other tries each way a registration is refused. type sets a field's text. submit types both
 * passwords, taps register and idles the main looper, so any check made on the device has shown
 * its toast. The code request and the screen closing depend on the server and are waited for; the
 * users StubServer records show whether an account was written.
 */
package com.telnenia.nntyj_businessweiyundong.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.toast;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.clicksEnabled;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norlavo.toast.R.id;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.nntyj_businessweiyundong.R;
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

/** Registering a new user with an SMS code and a password typed twice. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private RegisterActivity register;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        clicksEnabled();
        Context app = RuntimeEnvironment.getApplication();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(app.getAssets().open("midware-client.properties")));
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        settle();
        StubServer.stop();
    }

    @Test
    public void codeAndPasswordRegisterANewUser() {
        type(R.id.ueser_name, "13900000055");
        register.findViewById(R.id.btn).performClick();
        // Waits for the server to issue the code before reading it from StubServer.
        waitFor("the code", () -> "获取验证码成功".equals(toast()));
        type(R.id.verification_code_et, StubServer.smsCode("13900000055"));
        submit("abc12345", "abc12345");
        // The screen finishes only after the server's answer, hence the wait rather than a direct
        // check.
        waitFor("the screen to close", () -> register.isFinishing());
        JsonObject user = StubServer.records("users").stream()
                .filter(u -> "13900000055".equals(u.get("phone").getAsString())).findFirst().get();
        // The stub server keeps the password as sent, so the typed text can be compared directly.
        assertEquals("abc12345", user.get("password").getAsString());
    }

    @Test
    public void registeredPhoneAndBadPasswordsAreRefused() {
        // Counted first so the end of the test can show that no refused attempt added a user.
        int users = StubServer.records("users").size();
        type(R.id.ueser_name, "13800000001");
        register.findViewById(R.id.btn).performClick();
        // A phone that is already registered is refused when the code is requested, before any
        // password is typed.
        waitFor("the refusal", () -> "该手机号已注册".equals(toast()));

        // A fresh phone with no code requested: the missing-code toast is read without waiting, so
        // this check is made on the device.
        type(R.id.ueser_name, "13900000055");
        submit("abc12345", "abc12345");
        assertEquals("请输入验证码", toast());
        // Any six digits will do; every case below is read without waiting, so none of them
        // depends on the server checking the code.
        type(R.id.verification_code_et, "123456");
        // Rows are first password, repeat and expected toast. In the second row the 18-character
        // repeat also differs from the first password, yet the length message is shown, so for
        // this input length is checked before the two are compared.
        String[][] refused = {{"abc1234", "abc1234", "请输入8至16位密码"}, {"abc12345", "abc123456789012345", "请输入8至16位密码"},
                {"abcdefgh", "abcdefgh", "密码必须为字母加数字，请正确输入"}, {"abc12345", "abc12346", "两次输入的新密码不一致"}};
        for (String[] r : refused) {
            submit(r[0], r[1]);
            // The assertion message names the failing row, for example abc1234/abc1234.
            assertEquals(r[0] + "/" + r[1], r[2], toast());
        }
        assertEquals(users, StubServer.records("users").size());
        assertFalse(register.isFinishing());
    }

    private void submit(String password, String again) {
        type(R.id.ueser_pawd, password);
        type(R.id.ueser_pawd_agin, again);
        register.findViewById(R.id.register).performClick();
        // Runs what the click posted, so the toast is there when it is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int field, String text) {
        ((TextView) register.findViewById(field)).setText(text);
    }


}
