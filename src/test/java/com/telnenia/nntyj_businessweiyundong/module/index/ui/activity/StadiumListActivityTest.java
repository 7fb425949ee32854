/*
 * Tests the venue list screen, which loads venues around a location fix. The first test sets a
 * fix, checks which venues are shown and their order, and runs a tag search through
 * SearchActivity, whose result is handed back by hand. It then opens a venue from its row. The
 * second test gives no fix, lets the location wait time out, and shows that a pull-to-refresh
 * gesture still loads venues. setUp starts the stub server, configures the client, and grants both
 * location permissions so the screen can ask for a fix.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.rowTexts;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.deviceAt;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.findText;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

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

import java.time.Duration;

import stubserver.StubServer;

/** The venue list (home tile "场馆列表"): venues near the fix, keyword search, a row opens the venue. */
@RunWith(RobolectricTestRunner.class)
public class StadiumListActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(app.getAssets().open("midware-client.properties")));
        // Without these grants the screen could not request a location, so the fix or timeout path
        // would not run.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        settle();
        StubServer.stop();
    }

    /** Lets the location service's wait for a first fix run out (it reports the failure after 2 s). */
    static void noFixReported() {
        // Advances the main looper 3 seconds of simulated time, past the 2-second wait, so the
        // failure callback runs without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** A finger dragging the list down from its top and letting go. */
    static void pullDown(View list) {
        long t = SystemClock.uptimeMillis();
        // The gesture starts at y = 100. It then moves in 50-pixel steps from 150 to 1200, which
        // makes 22 move events with event times of t+150 to t+1200 ms. It ends with an up event at
        // 1200, enough travel past the top to trigger a refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 1200; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, 100, 1200, 0));
    }

    /** The rows' texts, as scrolling through the whole list shows them. */
    static String rows(StadiumListActivity screen) {
        return rowTexts(screen.listView.getRefreshableView());
    }

    @Test
    public void listsVenuesNearTheFixSearchesByTagAndOpensOne() {
        // The position is set before the screen is built, so its first fix is at these
        // coordinates.
        deviceAt(22.79, 108.32);
        StadiumListActivity screen = Robolectric.buildActivity(StadiumListActivity.class).setup().get();
        waitFor("the venues", () -> rows(screen).contains("民族体育馆"));
        // indoor venues only, nearest first, each with its nature
        String shown = rows(screen);
        assertTrue(shown, shown.startsWith("| 江南网球中心 | 江南区白沙大道20号 | 该场馆为商业性收费场馆"));
        assertTrue(shown, shown.indexOf("南湖公园健身广场") < shown.indexOf("民族体育馆"));
        // The free-venue text must appear, while the named outdoor venue must not.
        assertTrue(shown, shown.contains("该场馆为免费运动场馆") && !shown.contains("邕江滨江步道"));
        // The keyword bar stays hidden until a search keyword is applied.
        assertEquals(View.GONE, screen.findViewById(R.id.re_keyword).getVisibility());

        screen.findViewById(R.id.btn1).performClick();
        Intent search = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        SearchActivity searchScreen = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        findText(searchScreen.getWindow().getDecorView(), "篮球").performClick();
        // Clicking a tag finishes the search screen right away, so its result code and intent can
        // be read.
        assertTrue(searchScreen.isFinishing());
        // The search screen's result is handed back to the list by hand, as the framework would do
        // when it closes.
        shadowOf(screen).receiveResult(search, shadowOf(searchScreen).getResultCode(), shadowOf(searchScreen).getResultIntent());
        waitFor("the search result", () -> !rows(screen).contains("江南网球中心"));
        assertEquals("| 民族体育馆 | 青秀区民族大道100号 | 该场馆为商业性收费场馆", rows(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.re_keyword).getVisibility());
        assertEquals("篮球", ((android.widget.TextView) screen.findViewById(R.id.et_keyword)).getText().toString());

        ListView list = screen.listView.getRefreshableView();
        // Position 1 is the first venue, below the pull header.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent venue = shadowOf(screen).getNextStartedActivity();
        assertEquals(VanuePreInfoActivity.class.getName(), venue.getComponent().getClassName());
        assertEquals(1L, venue.getLongExtra("id", -1));
    }

    @Test
    public void withoutAFixAPullLoadsAroundTheCityCentre() {
        StadiumListActivity screen = Robolectric.buildActivity(StadiumListActivity.class).setup().get();
        noFixReported();
        // With no fix reported, nothing loads, so the joined row text is empty.
        assertEquals("", rows(screen));
        pullDown(screen.listView);
        waitFor("the venues", () -> rows(screen).contains("江南网球中心"));
        // Without a fix the list is ordered from a fallback centre, so a different venue comes
        // first than in the fixed-position test.
        assertTrue(rows(screen), rows(screen).startsWith("| 民族体育馆"));
    }
}
