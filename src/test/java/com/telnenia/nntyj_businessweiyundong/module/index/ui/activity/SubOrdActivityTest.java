/*
 * Drives the pay-confirmation screen against the stub server. setUp starts the stub and loads the
 * RMIClient settings from the bundled properties asset. placeOrder creates an unpaid order through
 * the same insertOrder call the booking screens use. The test fetches that order back with
 * getMyOrderInfo and hands the raw reply to the screen as its orderStr extra. Submitting with no
 * pay method must only toast; after choosing Alipay, exactly one prepay request must be recorded,
 * with fields matching the order.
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
import android.os.Looper;

import com.google.gson.JsonObject;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.util.RMIClientSettingsInitializerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/** "确认支付" (nothing in the app opens it yet): the order handed in, a pay method, the prepay request at the server. */
@RunWith(RobolectricTestRunner.class)
public class SubOrdActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // RMIClient.initSettings is a static call, so every test repeats it once the stub is
        // running.
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(app.getAssets().open("midware-client.properties")));
    }

    @After
    public void tearDown() {
        // runs ButterKnife's pending re-enable of clicks, which it keeps in a static across tests
        shadowOf(Looper.getMainLooper()).idle();
        // settle runs before StubServer.stop, so any work it lets finish can still reach the stub.
        settle();
        StubServer.stop();
    }

    /** An unpaid order of user 1 (a ground of the venue, today 10:00), as the booking screens place it; its code. */
    public static String placeOrder(long staId, long grdId, int grdType) throws Exception {
        Map<String, Object> order = new HashMap<>();
        order.put("userId", 1L);
        order.put("staId", staId);
        order.put("grdId", grdId);
        order.put("grdType", grdType);
        // Books the date the booking tests share through SelectPreActivityTest.TODAY.
        order.put("bookDate", SelectPreActivityTest.TODAY);
        Map<String, String> time = new HashMap<>();
        time.put("begin", "10:00");
        time.put("end", "11:00");
        // A single slot; the screen is later expected to show exactly these two bounds.
        order.put("times", Collections.singletonList(time));
        String reply = RMIClient.invoke(new PublicParams("/busiOrder/insertOrder"), order);
        // Only the consumerCode inside the reply's data object is returned; a reply without data
        // throws JSONException and fails the test here.
        return new org.json.JSONObject(reply).getJSONObject("data").getString("consumerCode");
    }

    @Test
    public void showsTheOrderAndAsksTheServerToPrepayIt() throws Exception {
        Map<String, Object> code = new HashMap<>();
        code.put("consumerCode", placeOrder(1, 1, 1));
        // The order is fetched back by its code, so the screen receives the JSON that
        // getMyOrderInfo returns rather than the map built above.
        String orderStr = RMIClient.invoke(new PublicParams("/busiOrder/getMyOrderInfo"), code);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubOrdActivity.class).putExtra("orderStr", orderStr);
        SubOrdActivity screen = Robolectric.buildActivity(SubOrdActivity.class, intent).setup().get();
        String shown = shownTexts(screen.getWindow().getDecorView());
        // Passing shown as the message prints every visible text if any of the four pieces is
        // missing.
        assertTrue(shown, shown.contains("| 民族体育馆 |") && shown.contains("| 1号场 |") && shown.contains("| 10:00 | 11:00 |")
                && shown.contains("确认支付 ¥40.00"));

        screen.findViewById(R.id.submit_ord).performClick();
        assertEquals("| 请选择支付方式", shownTexts(ShadowToast.getLatestToast().getView()));
        // The zero count proves the missing pay method stopped the request before it reached the
        // stub.
        assertEquals(0, StubServer.records("payRequests").size());

        screen.findViewById(R.id.select_alipay).performClick();
        screen.findViewById(R.id.submit_ord).performClick();
        // waitFor polls until the stub has recorded the request instead of reading it straight
        // after the click.
        waitFor("the prepay request", () -> StubServer.records("payRequests").size() == 1);
        JsonObject pay = StubServer.records("payRequests").get(0);
        assertEquals(new org.json.JSONObject(orderStr).getJSONObject("data").getLong("ordId"), pay.get("ordId").getAsLong());
        // pfId 1 is the value sent after choosing select_alipay.
        assertEquals(1, pay.get("pfId").getAsInt());
        // body joins the venue name and the ground name with no separator.
        assertEquals("民族体育馆1号场", pay.get("body").getAsString());
        // Alipay's SDK answers here without a payment
        waitFor("Alipay's answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
