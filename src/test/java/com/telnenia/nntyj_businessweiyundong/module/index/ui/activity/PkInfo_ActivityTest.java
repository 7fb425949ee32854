/*
 * Covers a challenge's detail screen against StubServer: a single user taking up an open challenge
 * and appearing in its sign-up list, a team captain taking up a team challenge through the team
 * picker, and the phone icon's permission check. A user is logged in by writing id, phone and
 * nickname to the userInfo preferences before the screen is built with the challenge id as its id
 * extra. Each take-up passes a confirmation dialog, lands as a record in pkApplications, and ends
 * with the screen finishing with result code 81. Data loads asynchronously, so every read of
 * loaded state is polled with waitFor.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.shownTexts;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.AppTestSupport;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** A challenge's detail ("约战详情"), taking it up alone or for a team, and who has signed up. */
@RunWith(RobolectricTestRunner.class)
public class PkInfo_ActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(
                RuntimeEnvironment.getApplication().getAssets().open("midware-client.properties")));
    }

    @After
    public void tearDown() {
        settle();
        StubServer.stop();
    }

    @Test
    public void aUserTakesUpAnOpenChallengeAndJoinsItsSignUpList() {
        logIn(1, "跑者小林");
        PkInfo_Activity screen = open(1);
        // The title is filled only once the detail arrives, so the test polls for it before
        // reading the rest of the screen.
        waitFor("the detail", () -> "周末篮球半场约战".contentEquals(screen.pk_name.getText()));
        String shown = shownTexts(screen.findViewById(android.R.id.content));
        // shownTexts joins every visible text, so each fact is checked by containment; the text
        // 报名中  1/6 keeps its two spaces.
        assertTrue(shown, shown.contains("球场阿杰") && shown.contains("报名中  1/6") && shown.contains("单人公开")
                && shown.contains("篮球") && shown.contains("AA制") && shown.contains("娱乐") && shown.contains("来三个人打半场"));

        screen.submit_enter.performClick();
        confirm("是否确认应战？");
        // pkApplications already holds one record, which shows as 球场阿杰 in the list below, so the
        // new sign-up is the second record.
        waitFor("the sign-up", () -> StubServer.records("pkApplications").size() == 2);
        JsonObject taken = StubServer.records("pkApplications").get(1);
        assertEquals(1, taken.get("pkId").getAsLong());
        assertEquals(1, taken.get("userId").getAsLong());
        assertEquals(1, taken.get("opaState").getAsInt());
        waitFor("the screen to close", screen::isFinishing);
        // 81 is the result code the screen finishes with after a take-up.
        assertEquals(81, shadowOf(screen).getResultCode());

        // The screen has finished, but its views still answer clicks in the test; the intent it
        // starts carries what the people list is built from.
        screen.pkNubPeople.performClick();
        Intent people = shadowOf(screen).getNextStartedActivity();
        assertEquals(PkPeopleListActivity.class.getName(), people.getComponent().getClassName());
        PkPeopleListActivity list = Robolectric.buildActivity(PkPeopleListActivity.class, people).setup().get();
        // The list fills asynchronously, so its size is polled.
        waitFor("the sign-up list", () -> list.list.size() == 2);
        ListView rows = list.listView.getRefreshableView();
        // Names start at adapter position 1: with two sign-ups they sit at positions 1 and 2.
        assertEquals("球场阿杰", nameIn(rows, 1));
        assertEquals("跑者小林", nameIn(rows, 2));
    }

    @Test
    public void aCaptainTakesUpATeamChallengeForHisTeamAndTheListIsToldToReload() throws Exception {
        // 羽球小美 challenges any team for 江南羽翼队
        Object[] kv = {"pkName", "羽毛球友谊赛", "pkTime", "2030-07-01 15:00:00", "pkType", 3, "teamId", 2, "teamName", "江南羽翼队",
                "pkSport", 5, "pkAddr", "江南网球中心", "initiatorId", 3, "pkCostType", 0, "pkSportsLevel", 1, "pkPeopleNum", 2};
        // kv holds key and value pairs, so the loop steps by two and puts each pair into the map
        // sent to /o2oPk/create.
        Map<String, Object> pk = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            pk.put((String) kv[i], kv[i + 1]);
        }
        // Sent from the test thread straight through RMIClient; open(3) below depends on this
        // being the third challenge.
        RMIClient.invoke(new PublicParams("/o2oPk/create"), pk);

        logIn(2, "球场阿杰"); // captain of 青秀飞鹰队
        PkInfo_Activity screen = open(3);
        // The type label is filled only once the detail loads, so it is polled.
        waitFor("the detail", () -> "团队公开".contentEquals(screen.pk_type.getText()));
        screen.submit_enter.performClick();
        confirm("是否发起团队应战，跳转至选择应战战队？");
        // The picker starts after the dialog's answer; peek leaves it queued so that the get below
        // takes it.
        waitFor("the team picker", () -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MyTeamActivity.class.getName(), pick.getComponent().getClassName());

        MyTeamActivity teams = Robolectric.buildActivity(MyTeamActivity.class, pick).setup().get();
        assertNotNull(AppTestSupport.findText(teams.getWindow().getDecorView(), "我的战队"));
        ListView rows = teams.listView.getRefreshableView();
        // The captain has one team, and its row is at adapter position 1.
        assertEquals(1, teams.list.size());
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.determine).performClick();
        confirm("是否确认指定战队-青秀飞鹰队?");
        waitFor("the team sign-up", () -> StubServer.records("pkApplications").size() == 2);
        List<JsonObject> applications = StubServer.records("pkApplications");
        assertEquals(3, applications.get(1).get("pkId").getAsLong());
        // teamId 1 is the team named in the confirmation, 青秀飞鹰队.
        assertEquals(1, applications.get(1).get("teamId").getAsLong());
        waitFor("the picker to close", teams::isFinishing);

        // The picker's result code is passed to the detail screen by hand, with no data intent.
        shadowOf(screen).receiveResult(pick, shadowOf(teams).getResultCode(), null);
        waitFor("the screen to close", screen::isFinishing);
        assertEquals(81, shadowOf(screen).getResultCode());
    }

    @Test
    public void thePhoneIconAsksForTheCallPermissionBeforeCalling() {
        logIn(1, "跑者小林");
        PkInfo_Activity screen = open(1);
        waitFor("the detail", () -> "周末篮球半场约战".contentEquals(screen.pk_name.getText()));
        // 13800000002 is the phone logIn gives user 2, not the logged-in user's own 13800000001.
        AppTestSupport.callsOnlyWithPermission(screen, screen.tel, "13800000002");
    }

    /**
     * Builds the detail screen with the challenge id as a long extra named id.
     */
    private static PkInfo_Activity open(long pkId) {
        // as PKList_Activity opens a row
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PkInfo_Activity.class).putExtra("id", pkId);
        return Robolectric.buildActivity(PkInfo_Activity.class, intent).setup().get();
    }

    private static String nameIn(ListView rows, int position) {
        // Builds the row straight from the adapter, so it needs no layout or scrolling.
        return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(R.id.name)).getText().toString();
    }

    private static void confirm(String message) {
        // Checks the latest alert's message before pressing its positive button, then idles so the
        // click handler runs.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void logIn(long userId, String nickName) {
        Application app = RuntimeEnvironment.getApplication();
        // The phone is 1380000000 followed by the id, so user 1 gets 13800000001; mode 0 is
        // MODE_PRIVATE.
        app.getSharedPreferences("userInfo", 0).edit().putLong("id", userId).putBoolean("isLogin", true)
                .putString("phone", "1380000000" + userId).putString("nickName", nickName).commit();
    }
}
