/*
 * Tests the booking screen's table of grounds by hourly time slots for one day: the prices it
 * shows, picking one or more slots, submitting the order and what the server stores, switching to
 * the next day, and a slot that another screen has already taken. Each test opens the screen with
 * the same extras and reads cells by ground and time index. Orders are found by counting
 * StubServer's orders before the test and taking the record at that index. A successful submit
 * shows as the screen starting MyOrdInfoActivity for result with the order's consumerCode.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.shownTexts;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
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
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import stubserver.StubServer;

/** Booking: the ground × time table of a day, picking a slot and submitting the order. */
@RunWith(RobolectricTestRunner.class)
public class SelectPreActivityTest {
    /**
     * Today's date in the same yyyy-MM-dd form as the stored bookDate, taken once when the class
     * loads.
     */
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(app.getAssets().open("midware-client.properties")));
        // Uses another test class's log-in; the orders below carry userId 1.
        VanuePreInfoActivityTest.logIn();
    }

    @After
    public void tearDown() {
        settle();
        StubServer.stop();
    }

    /** Opened as ScreenActivity opens it: basketball (1), indoor, once, today, at venue 1. */
    static SelectPreActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPreActivity.class)
                .putExtra("stadiumType", 1).putExtra("num", 1).putExtra("reqCycle", "day")
                .putExtra("staId", 1L).putExtra("merId", 101L).putExtra("grdType", 1)
                .putExtra("time", TODAY).putExtra("inDoor", 1);
        SelectPreActivity screen = Robolectric.buildActivity(SelectPreActivity.class, intent).setup().get();
        // The table exists only after the day's slots load, so it is polled for.
        waitFor("the table", () -> screen.scrollTableView != null);
        return screen;
    }

    /** The table's cell of ground column x at time row y. */
    static TextView cell(SelectPreActivity screen, int x, int y) {
        // The table's first row is the ground header and each row's first cell is the time, hence
        // y + 1 and x + 1: cell(screen, 1, 2) is 2号场 at 19:00-20:00.
        ViewGroup table = (ViewGroup) ((ViewGroup) screen.scrollTableView.getChildAt(0)).getChildAt(0);
        return (TextView) ((ViewGroup) table.getChildAt(y + 1)).getChildAt(x + 1);
    }

    static String text(SelectPreActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void pickingASlotAndSubmittingStoresTheOrder() {
        int before = StubServer.records("orders").size();
        SelectPreActivity screen = open();
        String table = shownTexts(screen.scrollTableView);
        // Two grounds and three hourly slots, with each price shown in 元.
        assertEquals("| 1号场 | 2号场 | 09:00-10:00 | 40.0元 | 40.0元 | 10:00-11:00 | 40.0元 | 40.0元 | 19:00-20:00 | 60.0元 | 60.0元", table);

        cell(screen, 1, 2).performClick();
        // The total shows without 元, here for one 60.0 slot.
        assertEquals("60.0", text(screen, R.id.totalpre_tv));
        screen.findViewById(R.id.submit_ord).performClick();
        // peek leaves the started detail queued for the get further down.
        waitFor("the order", () -> shadowOf(screen).peekNextStartedActivityForResult() != null);

        List<JsonObject> orders = StubServer.records("orders");
        assertEquals(before + 1, orders.size());
        // The new order sits at index before, after every order the server held before the test.
        JsonObject order = orders.get(before);
        assertEquals("1", order.get("userId").getAsString());
        assertEquals("2", order.get("grdId").getAsString());
        assertEquals(TODAY, order.get("bookDate").getAsString());
        assertEquals(870, StubServer.records("users").get(0).get("integral").getAsLong()); // 860 + 10 for a booking
        assertEquals("19:00", order.get("bookBegin").getAsString());
        assertEquals(60, order.get("totalFee").getAsInt());
        assertEquals(0, order.get("ordSts").getAsInt());

        Intent detail = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MyOrdInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(order.get("consumerCode").getAsString(), detail.getStringExtra("consumerCode"));
    }

    @Test
    public void twoCourtsAtOneHourAreStoredOnTheirOwnCourts() {
        int before = StubServer.records("orders").size();
        SelectPreActivity screen = open();
        // Both grounds in row 1, 10:00-11:00, at 40.0 each, for a total of 80.0.
        cell(screen, 0, 1).performClick();
        cell(screen, 1, 1).performClick();
        assertEquals("80.0", text(screen, R.id.totalpre_tv));
        screen.findViewById(R.id.submit_ord).performClick();
        waitFor("the order", () -> shadowOf(screen).peekNextStartedActivityForResult() != null);

        JsonObject order = StubServer.records("orders").get(before);
        JsonArray times = order.getAsJsonArray("times");
        // One entry per picked slot, in ground order 1 then 2, both beginning at 10:00.
        assertEquals(2, times.size());
        for (int k = 0; k < 2; k++) {
            assertEquals("10:00", times.get(k).getAsJsonObject().get("begin").getAsString());
            assertEquals(k + 1, times.get(k).getAsJsonObject().get("grdId").getAsInt());
        }
        assertEquals(80, order.get("totalFee").getAsInt());
        // A newly opened screen shows both booked slots as 不可选.
        assertEquals("| 1号场 | 2号场 | 09:00-10:00 | 40.0元 | 40.0元 | 10:00-11:00 | 不可选 | 不可选 | 19:00-20:00 | 60.0元 | 60.0元",
                shownTexts(open().scrollTableView));
    }

    @Test
    public void anotherDayShowsThatDaysTableAndIsTheDayBooked() {
        SelectPreActivity first = open();
        cell(first, 0, 1).performClick();
        first.findViewById(R.id.submit_ord).performClick();
        waitFor("today's order", () -> shadowOf(first).getNextStartedActivityForResult() != null);

        SelectPreActivity screen = open();
        // Today's 10:00 slot on ground 1 now shows as taken on a fresh screen.
        assertEquals("不可选", cell(screen, 0, 1).getText().toString());
        // linear2 switches the table to the next day, where the same cell is free again; the poll
        // waits for that.
        screen.findViewById(R.id.linear2).performClick();
        waitFor("tomorrow's table", () -> "40.0元".contentEquals(cell(screen, 0, 1).getText()));
        int before = StubServer.records("orders").size();
        cell(screen, 0, 1).performClick();
        screen.findViewById(R.id.submit_ord).performClick();
        waitFor("tomorrow's order", () -> shadowOf(screen).getNextStartedActivityForResult() != null);
        // Tomorrow is now plus 86,400,000 ms (one day), in the same format.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86_400_000L));
        assertEquals(tomorrow, StubServer.records("orders").get(before).get("bookDate").getAsString());
    }

    @Test
    public void aTakenSlotCannotBeBookedTwice() {
        int before = StubServer.records("orders").size();
        SelectPreActivity first = open();
        // Both screens open before anything is booked, so the second one still shows 09:00 on
        // ground 1 as free.
        SelectPreActivity second = open();
        cell(first, 0, 0).performClick();
        first.findViewById(R.id.submit_ord).performClick();
        waitFor("the first order", () -> shadowOf(first).getNextStartedActivityForResult() != null);
        assertEquals(before + 1, StubServer.records("orders").size());

        // a screen opened now shows the slot taken
        assertEquals("不可选", cell(open(), 0, 0).getText().toString());
        // one opened before is refused by the server
        cell(second, 0, 0).performClick();
        second.findViewById(R.id.submit_ord).performClick();
        // The refusal arrives as a toast, and the texts of its view are searched for 已被预订 while
        // polling.
        waitFor("the refusal", () -> ShadowToast.getLatestToast() != null
                && shownTexts(ShadowToast.getLatestToast().getView()).contains("已被预订"));
        assertEquals(before + 1, StubServer.records("orders").size());
        // No detail screen is started for the refused order.
        assertNull(shadowOf(second).getNextStartedActivityForResult());
    }
}
