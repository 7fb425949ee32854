/*
 * Covers the club flow against the stub server. It checks ClubActivity's list and create button,
 * opens a club by id, and reads ClubInfoActivity's two pages, activities then profile. It also
 * taps the join button, which stores a membership and closes the screen. A second ClubInfoActivity
 * built from the same intent then shows that the join button is gone once the user is a member.
 * setUp only starts the stub and loads the client settings; the test logs in itself through logIn,
 * before any activity is built.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.shownTexts;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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

import java.util.List;

import stubserver.StubServer;

/** The clubs ("俱乐部"): the list, a club's activities and profile, and joining it. */
@RunWith(RobolectricTestRunner.class)
public class ClubInfoActivityTest {
    /**
     * Held as a field so setUp and logIn reach the same application's assets and preferences.
     */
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
    public void theListOpensAClubThatShowsItsActivitiesAndProfileAndTakesTheUserIn() {
        // User 2 logs in; the join button shown later means this user is not yet a member of the
        // club.
        logIn(2);
        ClubActivity clubs = Robolectric.buildActivity(ClubActivity.class).setup().get();
        waitFor("the clubs", () -> clubs.list.size() == 2); // the association is not a club
        ListView rows = clubs.listView.getRefreshableView();
        // The two clubs sit at adapter positions 1 and 2, after a leading row, which is why the
        // indexes are not 0 and 1.
        assertEquals("| 邕江骑行俱乐部 | 其他", shownTexts(rows.getAdapter().getView(1, null, rows)));
        assertEquals("| 绿城跑团 | 田径", shownTexts(rows.getAdapter().getView(2, null, rows)));
        clubs.create.performClick();
        assertEquals(CreateClubActibity.class.getName(), shadowOf(clubs).getNextStartedActivity().getComponent().getClassName());
        // Position 2 is the second club, and the started intent must carry clubId 1 for it.
        rows.performItemClick(null, 2, 0);
        Intent open = shadowOf(clubs).getNextStartedActivity();
        assertEquals(1L, open.getLongExtra("clubId", -1));

        ClubInfoActivity club = Robolectric.buildActivity(ClubInfoActivity.class, open).setup().get();
        waitFor("the club", () -> "绿城跑团".contentEquals(club.clubName.getText()));
        assertEquals(View.VISIBLE, club.addclub.getVisibility());
        // Page 0 from the fragment manager is the activities page; its list is again wrapped by a
        // pull-to-refresh widget.
        ListView activities = ((PullToRefreshListView) page(club, 0).findViewById(R.id.listview)).getRefreshableView();
        waitFor("its activities", () -> activities.getAdapter().getCount() == 4); // two, and the pull header and footer
        String shown = shownTexts(activities.getAdapter().getView(1, null, activities))
                + shownTexts(activities.getAdapter().getView(2, null, activities));
        assertTrue(shown, shown.contains("周六南湖晨跑") && shown.contains("青秀山越野跑") && shown.contains("报名中  12/30人"));
        // Tapping preinfo_pic switches to the profile page, which fills in its texts from the
        // server, so it is polled.
        club.preinfo_pic.performClick();
        waitFor("its profile", () -> shownTexts(page(club, 1)).contains("青秀区南湖公园"));
        String profile = shownTexts(page(club, 1));
        assertTrue(profile, profile.contains("田径") && profile.contains("俱乐部") && profile.contains("黄强")
                && profile.contains("每周六晨跑。") && profile.contains("13800000004"));

        club.addclub.performClick();
        // The stub's membership list must grow from two to three, so the new record sits at index
        // 2 with club 1 and user 2.
        waitFor("the membership", () -> StubServer.records("clubMembers").size() == 3);
        JsonObject joined = StubServer.records("clubMembers").get(2);
        assertEquals(1, joined.get("clubId").getAsLong());
        assertEquals(2, joined.get("userId").getAsLong());
        waitFor("the screen to close", club::isFinishing);

        // The same intent builds a fresh screen, which now loads the club with user 2 as a member
        // and hides the join button.
        ClubInfoActivity again = Robolectric.buildActivity(ClubInfoActivity.class, open).setup().get();
        waitFor("the club", () -> "绿城跑团".contentEquals(again.clubName.getText()));
        assertEquals(View.GONE, again.addclub.getVisibility());
    }

    /**
     * Pages are picked by their order in the fragment manager, 0 for activities and 1 for profile;
     * asking for a page that has not been attached throws IndexOutOfBoundsException.
     */
    private static View page(ClubInfoActivity club, int index) {
        List<Fragment> pages = club.getSupportFragmentManager().getFragments();
        return pages.get(index).getView();
    }

    private void logIn(long userId) {
        app.getSharedPreferences("userInfo", 0).edit().putLong("id", userId).putBoolean("isLogin", true).commit();
    }
}
