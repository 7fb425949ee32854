/*
 * Checks booking by time slots: the screen is built from an intent naming the venue, ground type
 * and day, lists that day's slots, asks the server for free grounds whenever the chosen run of
 * slots changes, and submits an order. Each slot pick triggers a reload of grounds and prices, so
 * the test waits for the shown price before going on. The stored order is read back from
 * StubServer and must match the picked ground, times and fee, and its consumerCode is passed on to
 * MyOrdInfoActivity.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.shownTexts;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.MyOrdInfoActivity;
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

/** Booking by time: pick a run of slots, take one of the free grounds the server offers, submit. */
@RunWith(RobolectricTestRunner.class)
public class NewSelectPreActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(app.getAssets().open("midware-client.properties")));
        // The login prefs are written by VanuePreInfoActivityTest.logIn, shared with the other
        // booking tests.
        VanuePreInfoActivityTest.logIn();
    }

    @After
    public void tearDown() {
        settle();
        StubServer.stop();
    }

    /**
     * Reads a TextView's current text by id; the tests compare screen values as strings.
     */
    static String text(NewSelectPreActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void pickingARunOfSlotsAndAGroundStoresTheOrder() {
        // SelectPreActivityTest.TODAY supplies the day, so the slots shown are those the server
        // has for today.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSelectPreActivity.class)
                .putExtra("stadiumType", 1).putExtra("num", 1).putExtra("reqCycle", "day")
                .putExtra("staId", 1L).putExtra("merId", 101L).putExtra("grdType", 1)
                .putExtra("time", SelectPreActivityTest.TODAY).putExtra("inDoor", 1);
        NewSelectPreActivity screen = Robolectric.buildActivity(NewSelectPreActivity.class, intent).setup().get();
        // The slots load asynchronously; three children means all of that day's slots are shown.
        waitFor("the slots", () -> screen.gridview.getChildCount() == 3);
        assertEquals("| 09:00~10:00 | ¥ 40 | 2 | 10:00~11:00 | ¥ 40 | 2 | 19:00~20:00 | ¥ 60 | 2", shownTexts(screen.gridview));

        screen.gridview.getChildAt(0).performClick();
        // One one-hour slot at ¥40 gives a ground price of 40.0.
        waitFor("the grounds", () -> text(screen, R.id.preNub1).equals("¥ 40.0"));
        screen.gridview.getChildAt(1).performClick();
        // Adding the next slot makes a two-hour run, 09:00 to 11:00, so the ground price becomes
        // 40 + 40 = 80.0.
        waitFor("the grounds for two hours", () -> text(screen, R.id.preNub1).equals("¥ 80.0"));
        assertEquals("09:00~11:00", text(screen, R.id.startTime2));
        // Checking the second ground sets the total to its 80.0, and the order must then be stored
        // with grdId 2.
        screen.findViewById(R.id.timecCheck2).performClick();
        assertEquals("80.0", text(screen, R.id.totalpre_tv));

        screen.findViewById(R.id.submit_ord).performClick();
        // peekNextStartedActivityForResult does not consume the intent, so it can still be taken
        // below.
        waitFor("the order", () -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        List<JsonObject> orders = StubServer.records("orders");
        // The newest order is last, whatever orders were seeded.
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals("2", order.get("grdId").getAsString());
        assertEquals("09:00", order.get("bookBegin").getAsString());
        assertEquals("11:00", order.get("bookEnd").getAsString());
        assertEquals(80, order.get("totalFee").getAsInt());
        Intent detail = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MyOrdInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the new order's consumerCode, the one it must show.
        assertEquals(order.get("consumerCode").getAsString(), detail.getStringExtra("consumerCode"));
    }
}
