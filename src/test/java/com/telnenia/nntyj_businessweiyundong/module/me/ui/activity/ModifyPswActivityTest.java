/*
 * Checks the password change page against a stub server whose users records hold the password;
 * password() reads back what the server kept. setUp logs user 1 in through the userInfo
 * preferences before building the page, because the page is created right there. submit() fills
 * the three fields, clicks submit and idles the main looper, so checks made on the main thread
 * have run when it returns. Server replies still need waitFor.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.toast;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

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

import java.time.Duration;

import stubserver.StubServer;

/** Changing the password from settings: the server keeps the new one only when the old one is right. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPswActivityTest {

    /**
     * Built fresh in setUp for every test.
     */
    private ModifyPswActivity page;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(app.getAssets().open("midware-client.properties")));
        app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putBoolean("isLogin", true).putLong("id", 1)
                .putString("phone", "13800000001").putString("nickName", "跑者小林").commit();
        page = Robolectric.buildActivity(ModifyPswActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        settle();
        StubServer.stop();
    }

    @Test
    public void newPasswordReplacesTheOldOne() {
        submit("abc12345", "xyz67890", "xyz67890");
        waitFor("the reply", () -> "操作成功".equals(toast()));
        assertEquals("xyz67890", password());
        // Advances the main looper's clock by a second, so a finish posted with a delay up to that
        // long has run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.isFinishing());
    }

    @Test
    public void wrongOldPasswordOrMismatchKeepsTheOldOne() {
        submit("abc12345", "xyz67890", "xyz67891");
        // Read right after submit with no waiting, so the mismatch is reported on the main thread
        // by the page itself, before any server reply.
        assertEquals("两次输入的新密码不一致", toast());
        submit("abc99999", "xyz67890", "xyz67890");
        waitFor("the refusal", () -> "原密码错误".equals(toast()));
        assertEquals("abc12345", password());
        // Neither failure closes the page.
        assertFalse(page.isFinishing());
    }

    /**
     * Picks user 1's record from the stub server's users; get() throws if there is none.
     */
    private String password() {
        return StubServer.records("users").stream().filter(u -> u.get("userId").getAsLong() == 1).findFirst().get()
                .get("password").getAsString();
    }

    private void submit(String old, String password, String again) {
        ((TextView) page.findViewById(R.id.old_pswd)).setText(old);
        ((TextView) page.findViewById(R.id.new_pswd)).setText(password);
        ((TextView) page.findViewById(R.id.new_pswd_agin)).setText(again);
        page.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

}
