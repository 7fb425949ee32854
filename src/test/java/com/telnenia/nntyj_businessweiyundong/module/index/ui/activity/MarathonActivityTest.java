/*
 * Walks the online marathon flow as user 1 through four activities, each built from the intent the
 * previous one started. The tabs screen shows the not-yet-open races in fragment 0 and the open
 * ones in fragment 1; a row opens MarathonInfoActivity, its button opens MarathonSignUpActivity,
 * and the confirmed form opens MarathonSignInActivity. The race id travels as the long extra mthId
 * along the whole chain. click idles after every tap, so repeated taps on one button all count.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.toast;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.findText;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.shownTexts;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.fragment.MarathonFragment;
import com.telnenia.nntyj_businessweiyundong.util.RMIClientSettingsInitializerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Online marathon: the tabs by status, a race's detail, the sign-up form and its confirmation, sign-in. */
@RunWith(RobolectricTestRunner.class)
public class MarathonActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(app.getAssets().open("midware-client.properties")));
        // commit() writes synchronously, so every screen built below reads user 1 as logged in.
        app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putBoolean("isLogin", true)
                .putLong("id", 1).putString("phone", "13800000001").putString("nickName", "跑者小林").commit();
    }

    @After
    public void tearDown() {
        settle();
        StubServer.stop();
    }

    @Test
    public void tabsListByStatusAndSignUpIsConfirmedBeforeSignIn() {
        MarathonActivity marathon = Robolectric.buildActivity(MarathonActivity.class).setup().get();
        View root = marathon.getWindow().getDecorView();
        // Fragment 0 is the first tab, and its list loads on its own when the activity is set up.
        waitFor("the not-yet-open races", () -> findText(root, "羽毛球公开赛") != null);
        View notYet = marathon.getSupportFragmentManager().getFragments().get(0).getView();
        // shownTexts lists every shown text behind a "| " separator, so the row must show exactly
        // the race name and its date range.
        assertEquals("| 羽毛球公开赛 | 2031-03-01 至 2031-03-02", shownTexts(notYet));
        // Tapping line2 moves the pager to item 1, whose fragment then loads the open races.
        click(marathon.findViewById(R.id.line2));
        assertEquals(1, ((android.support.v4.view.ViewPager) marathon.findViewById(R.id.viewpager)).getCurrentItem());
        MarathonFragment open = (MarathonFragment) marathon.getSupportFragmentManager().getFragments().get(1);
        waitFor("the open races", () -> findText(open.getView(), "城市半程马拉松") != null);
        assertEquals("| 城市半程马拉松 | 2030-11-01 至 2030-11-01", shownTexts(open.getView()));

        ListView rows = ((PullToRefreshListView) open.getView().findViewById(R.id.listview)).getRefreshableView();
        // With no offset after the headers, this is the first open race.
        int index = rows.getHeaderViewsCount();
        rows.performItemClick(rows.getChildAt(index), index, rows.getItemIdAtPosition(index));
        // The detail is started for a result, so it is read with getNextStartedActivityForResult.
        Intent detail = shadowOf(marathon).getNextStartedActivityForResult().intent;
        assertEquals(MarathonInfoActivity.class.getName(), detail.getComponent().getClassName());

        MarathonInfoActivity info = Robolectric.buildActivity(MarathonInfoActivity.class, detail).setup().get();
        // The sign-up button turns visible only once the race detail has loaded.
        waitFor("the race", () -> info.findViewById(R.id.submit_enter).getVisibility() == View.VISIBLE);
        assertEquals("半程马拉松，限额5000人。", ((TextView) info.findViewById(R.id.info)).getText().toString());
        click(info.findViewById(R.id.submit_enter));
        Intent signUpIntent = shadowOf(info).getNextStartedActivityForResult().intent;
        // The default -1 makes a missing mthId fail the check; the race clicked has id 1.
        assertEquals(1, signUpIntent.getLongExtra("mthId", -1));

        MarathonSignUpActivity signUp = Robolectric.buildActivity(MarathonSignUpActivity.class, signUpIntent).setup().get();
        click(signUp.findViewById(R.id.submit_enter));
        // With an empty form, the name is the first field checked.
        assertEquals("请输入你的名字", toast());
        ((EditText) signUp.findViewById(R.id.realName)).setText("林小明");
        ((EditText) signUp.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) signUp.findViewById(R.id.et_email)).setText("lin@example.com");
        click(signUp.findViewById(R.id.rb_women));
        click(signUp.findViewById(R.id.submit_enter));
        // Name, phone, email and sex are now given, so the missing race event is what is refused.
        assertEquals("请选择参赛项目", toast());
        click(signUp.findViewById(R.id.rb_half));
        click(signUp.findViewById(R.id.submit_enter));

        Dialog confirm = ShadowDialog.getLatestDialog();
        View card = confirm.getWindow().getDecorView();
        // The confirmation dialog repeats the entered name, sex and chosen event before anything
        // is sent.
        String shown = ((TextView) card.findViewById(R.id.dialog_message)).getText().toString();
        assertTrue(shown, shown.contains("林小明") && shown.contains("女") && shown.contains("半程马拉松"));
        // Confirming starts the sign-in screen for a result, carrying the same mthId.
        findText(card, "确定").performClick();
        Intent signInIntent = shadowOf(signUp).getNextStartedActivityForResult().intent;
        assertEquals(MarathonSignInActivity.class.getName(), signInIntent.getComponent().getClassName());
        assertEquals(1, signInIntent.getLongExtra("mthId", -1));

        MarathonSignInActivity signIn = Robolectric.buildActivity(MarathonSignInActivity.class, signInIntent).setup().get();
        click(signIn.findViewById(R.id.submit_enter));
        View hint = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The sign-in button first shows this instruction dialog, and confirming it gives the
        // toast.
        assertNotNull(findText(hint, "请在“运动轨迹”页面点击“开始”按钮，记录运动里程并完成比赛。"));
        findText(hint, "确定").performClick();
        assertEquals("去个人中心", toast());
    }

    /** A tap; the next one counts only after the main looper has run (ButterKnife ignores double taps). */
    private static void click(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

}
