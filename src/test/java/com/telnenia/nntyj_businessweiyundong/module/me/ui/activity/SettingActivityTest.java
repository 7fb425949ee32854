/*
 * Checks the settings screen without a server: login state is only the userInfo preferences that
 * logIn writes. clicksEnabled is called first in setUp, and click() idles the main looper after
 * each tap, so dialogs and started activities can be checked right away.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.clicksEnabled;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.ui.activity.NewLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Settings: logging out, and the account entries that need a login. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * The same userInfo preferences file the screens read; the tests write it through logIn and
     * read it back to check logout.
     */
    private SharedPreferences user;

    @Before
    public void setUp() throws Exception {
        clicksEnabled();
        user = RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    @Test
    public void logoutAfterConfirmingClearsTheLogin() {
        logIn();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Logging out asks first; the dialog is found by its message text and confirmed through
        // its "确定" button.
        click(settings.findViewById(R.id.back_login));
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(findText(ask, "是否确定退出！") != null);
        click(findText(ask, "确定"));
        // Confirming removes every userInfo key rather than only isLogin, sets result code 8090
        // and finishes the screen.
        assertEquals(0, user.getAll().size());
        assertEquals(8090, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void passwordChangeNeedsALogin() {
        // The same settings instance first sends a logged-out user to login and then, after logIn,
        // opens ModifyPswActivity, so login state is read when the entry is tapped, not when the
        // screen is created.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.modify_psw));
        assertEquals(NewLoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        logIn();
        click(settings.findViewById(R.id.modify_psw));
        assertEquals(ModifyPswActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    private void logIn() {
        user.edit().putBoolean("isLogin", true).putLong("id", 1).putString("token", "t1").putString("phone", "13800000001")
                .putString("nickName", "跑者小林").putString("un", "13800000001").commit();
    }

    private static void click(View view) {
        // performClick alone does not run work the click posts to the main looper; idle() runs it
        // before the next check.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
