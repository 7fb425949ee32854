/*
 * Loads user 1's clubs from the stub server and checks that the founded and joined lists stay
 * apart. The rows of each list show different buttons, and each row opens its own club. The test
 * waits for each list to hold one club, then builds each list's first row through its adapter.
 * Each row is clicked through its list view and checked via the next intent the activity started.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.telnenia.midware.client.RMIClient;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.ClubInfoActivity;
import com.telnenia.nntyj_businessweiyundong.util.RMIClientSettingsInitializerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** My clubs: those the user founded and those he joined, each opening its club. */
@RunWith(RobolectricTestRunner.class)
public class MyClubActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(app.getAssets().open("midware-client.properties")));
        // Mode 0 is Context.MODE_PRIVATE, the same file the other tests write with the named
        // constant.
        app.getSharedPreferences("userInfo", 0).edit().putLong("id", 1).putBoolean("isLogin", true).commit();
    }

    @After
    public void tearDown() {
        settle();
        StubServer.stop();
    }

    @Test
    public void listsFoundedAndJoinedClubsApart() {
        MyClubActivity screen = Robolectric.buildActivity(MyClubActivity.class).setup().get();
        waitFor("both lists", () -> screen.createList.size() == 1 && screen.JoinList.size() == 1);
        // Built with no view to reuse; the same view is then handed to performItemClick.
        View founded = screen.createAdapter.getView(0, null, screen.createListView);
        assertEquals(View.VISIBLE, founded.findViewById(R.id.createactivity).getVisibility());
        assertEquals(View.GONE, founded.findViewById(R.id.signout).getVisibility());
        View joined = screen.JoinAdapter.getView(0, null, screen.joinListView);
        assertEquals(View.GONE, joined.findViewById(R.id.createactivity).getVisibility());
        assertEquals(View.VISIBLE, joined.findViewById(R.id.signout).getVisibility());

        // performItemClick calls the list's item listener directly, so no layout or touch events
        // are needed.
        screen.createListView.performItemClick(founded, 0, 0);
        // getNextStartedActivity takes the intent off the queue, so the later call sees only the
        // joined club's start.
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(ClubInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(3L, open.getLongExtra("clubId", -1)); // 邕江骑行俱乐部, his own
        screen.joinListView.performItemClick(joined, 0, 0);
        assertEquals(1L, shadowOf(screen).getNextStartedActivity().getLongExtra("clubId", -1)); // 绿城跑团
    }
}
