/*
 * Checks the profile page against the stub server. setUp writes a logged-in userInfo, builds
 * UserInfoActivity and waits until the nickname field shows the stored nickname, so every test
 * starts from a loaded form. type() sets field text directly and submit() taps the submit button
 * and idles the looper. Results are read from the toast, the result code, userInfo and the stub's
 * "users" record with userId 1.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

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

/** The profile page: loads the user from the server, checks the form and saves it to the server and userInfo. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    /**
     * The page built in setUp, shared by the helpers.
     */
    private UserInfoActivity page;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        clicksEnabled();
        Context app = RuntimeEnvironment.getApplication();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(app.getAssets().open("midware-client.properties")));
        app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putBoolean("isLogin", true).putLong("id", 1)
                .putString("phone", "13800000001").putString("nickName", "跑者小林")
                .putString("userImage", "http://api.example:11080/img/user1.png").commit();
        page = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Loading is asynchronous; the filled nickname field marks the form as loaded before any
        // test edits it.
        waitFor("the profile", () -> "跑者小林".equals(text(R.id.nickName)));
    }

    @After
    public void tearDown() {
        settle();
        StubServer.stop();
    }

    @Test
    public void editedNicknameAndIdCardAreSaved() {
        assertEquals("林小明", text(R.id.realName));
        assertEquals("13800000001", text(R.id.phone));
        // The phone number is shown but cannot take focus, so it cannot be edited.
        assertFalse(page.findViewById(R.id.phone).isFocusable());
        type(R.id.nickName, "林跑跑");
        // The 18-digit number carries 19920304 at digits 7–14; the server record must get birth
        // "1992-3-4", derived from it without leading zeros.
        type(R.id.idCard, "450102199203045675");
        submit();
        // Saving finishes asynchronously, so the checks wait until the screen closes.
        waitFor("the screen to close", () -> page.isFinishing());
        assertEquals("个人资料修改完成", toast());
        assertEquals(8090, shadowOf(page).getResultCode());
        assertEquals("林跑跑", page.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("nickName", null));
        // Besides the edited fields, realName must still hold the value that was loaded.
        JsonObject user = user1();
        assertEquals("林跑跑", user.get("nickName").getAsString());
        assertEquals("450102199203045675", user.get("idCard").getAsString());
        assertEquals("1992-3-4", user.get("birth").getAsString());
        assertEquals("林小明", user.get("realName").getAsString());
    }

    @Test
    public void missingNameBadIdCardOrEmailAreRefused() {
        // Checks run in order: an empty real name is refused first, then a bad ID card, then a bad
        // email, each with its own toast.
        type(R.id.realName, "");
        submit();
        assertEquals("请输入姓名", toast());
        type(R.id.realName, "林小明");
        // The two ID numbers differ only in their last digit; 1234 is refused and 1231 accepted,
        // so the check covers the final digit.
        type(R.id.idCard, "450102199001011234");
        submit();
        assertEquals("请正确输入身份证号", toast());
        type(R.id.idCard, "450102199001011231");
        type(R.id.email, "lin@");
        submit();
        assertEquals("请正确输入邮箱地址", toast());
        // Every refused submit leaves the server's email unchanged and the page open.
        assertEquals("lin@example.com", user1().get("email").getAsString());
        assertFalse(page.isFinishing());
    }

    private JsonObject user1() {
        // get() throws if the stub holds no user 1, which fails the test.
        return StubServer.records("users").stream().filter(u -> u.get("userId").getAsLong() == 1).findFirst().get();
    }

    private void submit() {
        page.findViewById(R.id.submit_enter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setText bypasses key input, so the value is exactly what validation sees on submit.
     */
    private void type(int field, String value) {
        ((TextView) page.findViewById(field)).setText(value);
    }

    private String text(int field) {
        return ((TextView) page.findViewById(field)).getText().toString();
    }


}
