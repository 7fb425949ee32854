/*
 * Checks the team list against the stub's seeded teams. It waits for both teams to load, then
 * narrows them with the district and sport spinners until the list is empty and the no-data view
 * shows. It then widens back to one team and taps it twice. The first tap has no login in the
 * userInfo preferences and must open NewLoginActivity. The second comes after a login is written
 * and must open TeamInfoActivity with that team's id. Each spinner change reloads, so every check
 * waits on screen.list rather than on the rows.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.pick;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.rowTexts;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.telnenia.midware.client.RMIClient;
import com.telnenia.nntyj_businessweiyundong.ui.activity.NewLoginActivity;
import com.telnenia.nntyj_businessweiyundong.util.RMIClientSettingsInitializerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The team list ("战队"): all teams, its filters, and a row opening the team or the login. */
@RunWith(RobolectricTestRunner.class)
public class TeamActivityTest {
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
    public void listsTeamsFiltersByDistrictAndOpensATeamOrTheLogin() {
        TeamActivity screen = Robolectric.buildActivity(TeamActivity.class).setup().get();
        // Polls the activity's own list field; the ListView is only read once data has arrived.
        waitFor("the teams", () -> screen.list.size() == 2);
        ListView rows = screen.listView.getRefreshableView();
        String shown = rowTexts(rows);
        assertTrue(shown, shown.contains("青秀飞鹰队 | 青秀区") && shown.contains("篮球"));
        assertTrue(shown, shown.contains("江南羽翼队 | 江南区"));

        // The trailing comment names the district at index 4; the wait below expects exactly one
        // team there.
        pick(screen.teamAddrSpinner, 4); // 江南区
        waitFor("the Jiangnan team alone", () -> screen.list.size() == 1);
        assertTrue(rowTexts(rows).contains("江南羽翼队"));
        // The sport filter is applied on top of the district, which gives zero teams.
        pick(screen.teamSportTypeSpinner, 1); // 篮球: none in 江南区
        waitFor("the empty list", () -> screen.list.isEmpty());
        assertTrue(screen.no_data.isShown());
        // Resetting only the district to index 0 keeps the basketball filter, leaving the one
        // basketball team.
        pick(screen.teamAddrSpinner, 0);
        waitFor("the basketball team", () -> screen.list.size() == 1);

        // Position 1 skips the pull header, so the tap lands on the first team.
        rows.performItemClick(null, 1, 0); // row 0 is the pull header; logged out: the login
        assertEquals(NewLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Writes the same keys the login keeps; commit is synchronous, so the next tap already
        // sees them.
        app.getSharedPreferences("userInfo", 0).edit().putLong("id", 4).putBoolean("isLogin", true).commit();
        rows.performItemClick(null, 1, 0);
        Intent info = shadowOf(screen).getNextStartedActivity();
        assertEquals(TeamInfoActivity.class.getName(), info.getComponent().getClassName());
        // The extra's default of -1 would mean no team id was passed.
        assertEquals(1L, info.getLongExtra("teamId", -1));
    }
}
