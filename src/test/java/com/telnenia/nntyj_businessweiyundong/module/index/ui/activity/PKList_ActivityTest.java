/*
 * Drives the challenge list screen against the stub backend and checks what it shows. The test
 * waits for the two seeded challenges, narrows them with the sport spinner and then the cost
 * spinner, clears the cost filter again, and clicks the remaining row. It then checks that the
 * detail screen is started with that challenge's id. Each run starts the stub server and loads the
 * RMI client settings from the app's bundled properties asset before any screen is built, and
 * stops the server afterwards.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.pick;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.rowTexts;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;


import com.telnenia.midware.client.RMIClient;
import com.telnenia.nntyj_businessweiyundong.util.RMIClientSettingsInitializerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The challenge list ("约战"): the backend's open challenges, its filters, and a row opening the detail. */
@RunWith(RobolectricTestRunner.class)
public class PKList_ActivityTest {

    @Before
    public void setUp() throws Exception {
        // The server is started before the client settings are loaded and before the screen
        // exists, so the screen's first load already has something to answer it.
        StubServer.start();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(
                RuntimeEnvironment.getApplication().getAssets().open("midware-client.properties")));
    }

    @After
    public void tearDown() {
        // settle runs while the server is still up, so anything it waits on can still get a
        // response; the server is stopped only after that.
        settle();
        StubServer.stop();
    }

    @Test
    public void listsChallengesFiltersBySportAndOpensTheDetail() {
        PKList_Activity screen = Robolectric.buildActivity(PKList_Activity.class).setup().get();
        // The list loads asynchronously, so asserting right after setup would see an empty model;
        // waitFor polls until both challenges have arrived.
        waitFor("the challenges", () -> screen.list.size() == 2);
        ListView rows = screen.listView.getRefreshableView();
        // rowTexts joins the rendered row texts into one string, which is both searched and passed
        // as the failure message.
        String shown = rowTexts(rows);
        assertTrue(shown, shown.contains("周末篮球半场约战") && shown.contains("羽毛球队际赛"));
        assertTrue(shown, shown.contains("报名中  2/2人") && shown.contains("专业"));

        // sport filter "篮球" (position 1 = sport code 1)
        pick(screen.sportSpinner, 1);
        // Picking a spinner position triggers a reload, so the model is polled again instead of
        // being read at once.
        waitFor("the basketball challenge alone", () -> screen.list.size() == 1);
        shown = rowTexts(rows);
        assertTrue(shown, shown.contains("周末篮球半场约战"));
        assertFalse(shown, shown.contains("羽毛球队际赛"));

        // cost "免费" on top: no free basketball challenge, so the empty view shows
        pick(screen.costSpinner, 1);
        // Sport 1 combined with cost position 1 leaves no match, so the model empties and the
        // screen shows its no-data view.
        waitFor("the empty list", () -> screen.list.isEmpty());
        assertTrue(screen.no_data.isShown());

        // Cost position 0 removes the cost filter, so only the sport filter applies and the
        // basketball challenge comes back.
        pick(screen.costSpinner, 0);
        waitFor("the basketball challenge again", () -> screen.list.size() == 1);
        rows.performItemClick(null, 1, 0); // row 0 is the pull header
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(PkInfo_Activity.class.getName(), detail.getComponent().getClassName());
        // The default of -1 makes a missing id extra fail the check instead of passing by chance.
        assertEquals(1L, detail.getLongExtra("id", -1));
    }
}
