/*
 * Follows one join request through the team page and the captain's applicant list. logIn swaps the
 * user stored in the userInfo preferences, and open launches the page for team 1 the way the team
 * list does. items counts the data rows of a pull-to-refresh list. User 4 applies through the
 * confirm dialog, which records an application with status 0. The captain then logs in, sees the
 * applicant list button instead of apply, opens ApplyUserInTeamActivity and agrees. That must add
 * a fourth membership record and set the application's status to 1.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.shownTexts;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.friend.ui.activity.ApplyUserInTeamActivity;
import com.telnenia.nntyj_businessweiyundong.util.RMIClientSettingsInitializerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import stubserver.StubServer;

/** A team's page ("战队详情"): applying to join, and its captain taking the applicant in. */
@RunWith(RobolectricTestRunner.class)
public class TeamInfoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(app.getAssets().open("midware-client.properties")));
    }

    @After
    public void tearDown() {
        settle();
        StubServer.stop();
    }

    @Test
    public void aUserAppliesAndTheCaptainApprovesHim() {
        logIn(4);
        TeamInfoActivity page = open();
        // Waits for both the name and the member list before reading the whole page's text.
        waitFor("the team and its members", () -> "青秀飞鹰队".contentEquals(page.teamName.getText())
                && shownTexts(page.teamUser).contains("跑者小林"));
        String shown = shownTexts(page.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("成员:2人") && shown.contains("篮球") && shown.contains("业余篮球队，每周三晚训练。")
                && shown.contains("球场阿杰") && shown.contains("跑者小林"));
        // A non-member sees apply, not the applicant list kept for the captain.
        assertEquals(View.VISIBLE, page.apply.getVisibility());
        assertEquals(View.GONE, page.applyList.getVisibility());

        page.apply.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认是否加入战队？", shadowOf(dialog).getMessage().toString());
        // Nothing is sent until the dialog's positive button is pressed.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the application", () -> StubServer.records("teamApplies").size() == 1);
        JsonObject applied = StubServer.records("teamApplies").get(0);
        assertEquals(1, applied.get("teamId").getAsLong());
        assertEquals(4, applied.get("userId").getAsLong());
        // Status 0 marks a pending application; approval below turns it into 1.
        assertEquals(0, applied.get("applyStatus").getAsInt());
        // The page hides apply once the application has gone through.
        waitFor("the apply button to go", () -> page.apply.getVisibility() == View.GONE);

        // The same preferences now hold user 2, so the page opened next reads the captain.
        logIn(2); // the captain
        TeamInfoActivity captains = open();
        waitFor("the applicant list button", () -> captains.applyList.isShown());
        assertEquals(View.GONE, captains.apply.getVisibility());
        captains.applyList.performClick();
        // The list is started for a result, so its intent comes from the for-result queue.
        Intent list = shadowOf(captains).getNextStartedActivityForResult().intent;
        assertEquals(ApplyUserInTeamActivity.class.getName(), list.getComponent().getClassName());
        // The recorded intent is launched by hand, because Robolectric only records starts and
        // does not open the next activity.
        ApplyUserInTeamActivity applicants = Robolectric.buildActivity(ApplyUserInTeamActivity.class, list).setup().get();
        ListView rows = ((PullToRefreshListView) applicants.findViewById(R.id.listView)).getRefreshableView();
        waitFor("the applicant", () -> items(rows) == 1);
        // getView is called directly for the first position after the headers, so the row does not
        // need to be laid out on screen.
        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals("健身教练老黄", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        row.findViewById(R.id.agree).performClick();
        // The stub holds three membership records beforehand, so four means the applicant was
        // added; index 3 is the new one.
        waitFor("the new member", () -> StubServer.records("teamUsers").size() == 4);
        List<JsonObject> members = StubServer.records("teamUsers");
        assertEquals(1, members.get(3).get("teamId").getAsLong());
        assertEquals(4, members.get(3).get("userId").getAsLong());
        assertEquals(1, StubServer.records("teamApplies").get(0).get("applyStatus").getAsInt());
        // Once approved, the applicant drops out of the list.
        waitFor("the emptied list", () -> items(rows) == 0);
    }

    private TeamInfoActivity open() {
        // as TeamActivity opens a row
        Intent intent = new Intent(app, TeamInfoActivity.class).putExtra("teamId", 1L);
        TeamInfoActivity page = Robolectric.buildActivity(TeamInfoActivity.class, intent).setup().get();
        // Idles the main looper so work posted during setup runs before the caller starts polling
        // the page.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** Rows of the list less the pull-to-refresh header and footer. */
    private static int items(ListView rows) {
        // Example: one header, one footer and one applicant give an adapter count of 3 and a
        // result of 1.
        return rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }

    private void logIn(long userId) {
        // Mode 0 is MODE_PRIVATE; commit writes synchronously, so the next activity reads the new
        // user.
        app.getSharedPreferences("userInfo", 0).edit().putLong("id", userId).putBoolean("isLogin", true).commit();
    }
}
