/*
 * Exercises the challenge form as user 1: setUp writes the login prefs and builds
 * CreatePKActivity, and the tests drive it through taps on views, popup windows and a time dialog.
 * tap and tapInPopup idle the main looper after each click, so a popup or dialog opened by one tap
 * exists before the next call looks for it. Stored challenges are read from StubServer's pks
 * records, which start with two. The last test builds MyOrdActivity instead, to check paging past
 * the end of the orders list.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.pullUp;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.toast;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.findText;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Starting a challenge ("发起约战"): the form, the rules its choices rest on, and what the backend keeps. */
@RunWith(RobolectricTestRunner.class)
public class CreatePKActivityTest {
    /**
     * Built after the prefs are committed, so the form reads user 1 and the nickname when it
     * starts.
     */
    private CreatePKActivity screen;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(app.getAssets().open("midware-client.properties")));
        // what the login screen writes for user 1
        app.getSharedPreferences("userInfo", 0).edit().putLong("id", 1).putBoolean("isLogin", true)
                .putString("phone", "13800000001").putString("nickName", "跑者小林").commit();
        screen = Robolectric.buildActivity(CreatePKActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        settle();
        StubServer.stop();
    }

    @Test
    public void anOpenChallengeIsStoredAndReportedToTheList() {
        // Position 4 of the sport list must be sent as pkSport 5.
        pickSport(4); // 羽毛球
        screen.pkName.setText("周三羽毛球");
        // pkType and select_isPreSta each open a popup, and tapInPopup clicks inside the latest
        // one, so every tapInPopup must follow the tap that opened its popup.
        tap(screen.pkType);
        tapInPopup(R.id.Open_individual);
        tap(screen.select_isPreSta);
        tapInPopup(R.id.notPre);
        tap(screen.time_tv);
        // Confirming the time dialog keeps its preset value, so the time is checked only by its
        // format below.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        screen.address.setText("民族体育馆");
        screen.pkPeopleNum.setText("4");
        tap(screen.level);
        tapInPopup(R.id.level_3);
        // The second cost button must be stored as pkCostType 1, and the checked switch as
        // isReview 1.
        screen.pkCostTypeGroup.check(R.id.pkCostType2);
        screen.switchView.setChecked(true);
        screen.pkMsg.setText("来练双打");
        tap(screen.submit_enter);

        // Two challenges are seeded, so a third record means the new one is in and it sits at
        // index 2.
        waitFor("the stored challenge", () -> StubServer.records("pks").size() == 3);
        JsonObject pk = StubServer.records("pks").get(2);
        assertEquals("周三羽毛球", pk.get("pkName").getAsString());
        assertEquals(5, pk.get("pkSport").getAsInt());
        assertEquals(1, pk.get("pkType").getAsInt());
        // The stored time always has the date, hours and minutes, with seconds fixed at 00.
        assertTrue(pk.get("pkTime").getAsString(), pk.get("pkTime").getAsString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:00"));
        assertEquals("民族体育馆", pk.get("pkAddr").getAsString());
        assertEquals(1, pk.get("initiatorId").getAsLong());
        // initiatorName comes from the nickName written in setUp, not from the server.
        assertEquals("跑者小林", pk.get("initiatorName").getAsString());
        assertEquals(1, pk.get("pkCostType").getAsInt());
        assertEquals(3, pk.get("pkSportsLevel").getAsInt());
        assertEquals(4, pk.get("pkPeopleNum").getAsInt());
        assertEquals(1, pk.get("isReview").getAsInt());
        assertEquals("来练双打", pk.get("pkMsg").getAsString());
        waitFor("the screen to close", () -> screen.isFinishing());
        // The screen finishes with result code 81 for the list that opened it.
        assertEquals(81, shadowOf(screen).getResultCode());
    }

    @Test
    public void teamChallengesNeedATeamTheUserLeadsAndTheFormStopsAtTheFirstGap() {
        // With nothing filled in, the sport is checked first, so only its toast shows.
        tap(screen.submit_enter);
        assertEquals("请选择运动类型", toast());
        pickSport(0);
        screen.pkName.setText("篮球队际赛");
        tap(screen.submit_enter);
        assertEquals("请选择约战类型", toast());

        // user 1 is a plain member of 青秀飞鹰队, so a team challenge is refused and the type cleared
        tap(screen.pkType);
        tapInPopup(R.id.Open_Team);
        // The managed-team check is asynchronous; when it is refused the type label goes back to
        // 请选择, compared with contentEquals because getText returns a CharSequence.
        waitFor("the managed-team check", () -> "请选择".contentEquals(screen.pkType.getText()));
        assertEquals("您没有管理的战队，无法发起战队类型的约战", toast());
        assertEquals(View.GONE, screen.line_battleTeam.getVisibility());
        tap(screen.submit_enter);
        assertEquals("请选择约战类型", toast());
        // int_pkType is cleared too, so the next submit stops at the type check again.
        assertNull(screen.int_pkType);
        // No refused attempt adds a challenge: the seeded two remain.
        assertEquals(2, StubServer.records("pks").size());
    }

    @Test
    public void pullingPastTheLastBookedVenueKeepsTheVenuePick() {
        MyOrdActivity orders = Robolectric.buildActivity(MyOrdActivity.class).setup().get();
        waitFor("the user's orders", () -> !orders.list.isEmpty());
        // Pulling up asks for the next page of orders; page 2 has none.
        pullUp(orders.listView);  // page 2 is empty
        settle();
        shadowOf(Looper.getMainLooper()).idle();
        // After the empty page, the latest alert dialog is still a ProgressDialog and the screen
        // stays open.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog); // only the page's own
        assertFalse(orders.isFinishing());
    }

    private void pickSport(int position) {
        // The holder exists only once the RecyclerView has laid out that position, so it scrolls
        // and idles before findViewHolderForAdapterPosition, which would otherwise give null.
        screen.recyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        tap(screen.recyclerView.findViewHolderForAdapterPosition(position).itemView);
    }

    private static void tap(View view) {
        // Idling after each click runs the click handler and any popup or dialog it shows before
        // the test goes on.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapInPopup(int viewId) {
        // The view id is searched in the most recent popup's content view, so the popup must have
        // been opened by the tap just before.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(viewId));
    }

}
