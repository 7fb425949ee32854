/*
 * Checks the team tab of the friends screen against the stub server as logged-in user 1. Tapping
 * the third tab header attaches Fragment_Team, whose list field is polled until the user's one
 * team has arrived. The test then checks that row's texts and that clicking it starts
 * TeamInfoActivity with the team id. setUp and tearDown start and stop the stub around the test.
 */
package com.telnenia.nntyj_businessweiyundong.module.friend.ui.fragment;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.shownTexts;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.telnenia.midware.client.RMIClient;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.friend.ui.activity.FollowFriend_Activity;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.TeamInfoActivity;
import com.telnenia.nntyj_businessweiyundong.util.RMIClientSettingsInitializerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The team tab ("球队") of the friends screen: the user's own teams. */
@RunWith(RobolectricTestRunner.class)
public class Fragment_TeamTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(app.getAssets().open("midware-client.properties")));
        // Mode 0 is MODE_PRIVATE; commit() stores the login before the activity below reads it.
        app.getSharedPreferences("userInfo", 0).edit().putLong("id", 1).putBoolean("isLogin", true).commit();
    }

    @After
    public void tearDown() {
        settle();
        StubServer.stop();
    }

    @Test
    public void theTeamTabListsTheUsersTeamsAndOpensOne() {
        FollowFriend_Activity host = Robolectric.buildActivity(FollowFriend_Activity.class).setup().get();
        // Clicking line3 is what attaches the team fragment; the loop keeps the last Fragment_Team
        // in the list, or null if none was attached.
        host.findViewById(R.id.line3).performClick();
        Fragment_Team tab = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            tab = f instanceof Fragment_Team ? (Fragment_Team) f : tab;
        }
        // Copied into an effectively final local so the lambda below can capture it.
        Fragment_Team shown = tab;
        waitFor("the user's team", () -> shown.list.size() == 1);
        ListView rows = shown.getView().findViewById(R.id.listview);
        // getView(0, null, rows) inflates a fresh row straight from the adapter, so the check
        // works whether or not the row is laid out on screen.
        assertTrue(shownTexts(rows.getAdapter().getView(0, null, rows)).startsWith("| 青秀飞鹰队 | 青秀区"));
        // A null view is enough here: the list passes position 0 and id 0 to its item listener,
        // which must start the info screen for team 1.
        rows.performItemClick(null, 0, 0);
        Intent info = shadowOf(host).getNextStartedActivity();
        assertEquals(TeamInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(1L, info.getLongExtra("teamId", -1));
    }
}
