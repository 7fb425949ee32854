/*
 * Checks the followed-venues screen: it loads the list from the stub server, opens a venue for a
 * result, and reloads when that result comes back. The unfollow is made straight through RMIClient
 * with the parameters the venue page would send, and the result is then delivered by hand. The
 * emptied list and the shown no-data view prove the reload happened after the return.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.shownTexts;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.VanuePreInfoActivity;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.VanuePreInfoActivityTest;
import com.telnenia.nntyj_businessweiyundong.util.RMIClientSettingsInitializerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/** "我的收藏": the venues the user follows; a row opens the venue, and coming back reloads the list. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(app.getAssets().open("midware-client.properties")));
        // Reuses the login set up by the venue page's tests.
        VanuePreInfoActivityTest.logIn();
    }

    @After
    public void tearDown() {
        settle();
        StubServer.stop();
    }

    @Test
    public void listsFollowedVenuesAndReloadsAfterTheVenuePage() throws Exception {
        MyCollectionActivity screen = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        waitFor("the followed venues", () -> screen.list.size() == 1);
        // The refreshable view wraps the ListView that actually holds the rows.
        ListView list = screen.listView.getRefreshableView();
        // Position 1 holds the one followed venue; the list's adapter places one row ahead of the
        // data.
        assertEquals("| 民族体育馆 | 青秀区民族大道100号 | ¥40", shownTexts(list.getAdapter().getView(1, null, list)));

        // The venue page is started for a result, which is what lets the screen reload on return.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent venue = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(VanuePreInfoActivity.class.getName(), venue.getComponent().getClassName());
        assertEquals(1L, venue.getLongExtra("id", -1));

        // unfollowed there (as its follow button does), then back
        Map<String, Object> follow = new HashMap<>();
        follow.put("staId", 1L);
        follow.put("userId", 1L);
        // Following an already followed venue again removes it, so the server's list is empty
        // before the screen asks again.
        RMIClient.invoke(new PublicParams("/stadium/follow"), follow);
        // Result code 0 with no data: the reload does not depend on what the venue page returned.
        shadowOf(screen).receiveResult(venue, 0, null);
        waitFor("the emptied list", () -> screen.list.isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_data).getVisibility());
    }
}
