/*
 * Checks an order's page through the stub server's orders and payRequests records. open() starts
 * the page with a consumer code and waits for the order data, pay() drives the payment sheet
 * popup, and status() reads an order's ordSts from the server. Most tests start from a new unpaid
 * order placed through the booking tests' placeOrder helper; one uses a seeded paid order. The
 * Cloudbae pay library's answer is set per test with setNextResponseForTest, and without it the
 * payment ends in failure.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.findText;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.shownTexts;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.cloudbae.pay.App;
import com.cloudbae.pay.CloudbaePayResponse;
import com.google.gson.JsonObject;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.SubOrdActivityTest;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.VanuePreInfoActivityTest;
import com.telnenia.nntyj_businessweiyundong.util.RMIClientSettingsInitializerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** An order's page: its details and QR code, paying through Cloudbae, cancelling. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(app.getAssets().open("midware-client.properties")));
        VanuePreInfoActivityTest.logIn();
    }

    @After
    public void tearDown() {
        // runs ButterKnife's pending re-enable of clicks, which it keeps in a static across tests
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        StubServer.stop();
    }

    /**
     * The consumer code is the only extra given; waitFor returns once the order data has come back
     * from the server.
     */
    static MyOrdInfoActivity open(String consumerCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrdInfoActivity.class)
                .putExtra("consumerCode", consumerCode);
        MyOrdInfoActivity screen = Robolectric.buildActivity(MyOrdInfoActivity.class, intent).setup().get();
        waitFor("the order", () -> screen.data != null);
        return screen;
    }

    /** Opens the pay sheet, picks a method and confirms. */
    static void pay(MyOrdInfoActivity screen, int method) {
        screen.findViewById(R.id.payment).performClick();
        // The sheet is a PopupWindow, so it is found through the application's shadow rather than
        // among the activity's views.
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        sheet.findViewById(method).performClick();
        sheet.findViewById(R.id.submit_ord).performClick();
    }

    /**
     * Linear scan of the orders records; -1 for an unknown code, which none of the status checks
     * accept.
     */
    static int status(String consumerCode) {
        for (JsonObject order : StubServer.records("orders")) {
            if (order.get("consumerCode").getAsString().equals(consumerCode)) return order.get("ordSts").getAsInt();
        }
        return -1;
    }

    @Test
    public void showsTheUnpaidOrderAndCloudbaeLeavesItUnpaid() throws Exception {
        String code = SubOrdActivityTest.placeOrder(1, 1, 1);
        MyOrdInfoActivity screen = open(code);
        String shown = shownTexts(screen.getWindow().getDecorView());
        // Venue, court, court type, time slot, code and total price, all read as shown text.
        assertTrue(shown, shown.contains("| 民族体育馆 |") && shown.contains("| 1号场 |") && shown.contains("| 散客场 |")
                && shown.contains("| 10:00 | 11:00 |") && shown.contains(code) && shown.contains("总价：¥40.0"));
        assertNotNull(((ImageView) screen.findViewById(R.id.consumerCodeIv)).getDrawable());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.payment).getVisibility());

        pay(screen, R.id.select_alipay);
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // throwing.
        waitFor("Cloudbae's answer", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败"));
        JsonObject request = StubServer.records("payRequests").get(0);
        // The pay request carries the order's id and method 1 for the select_alipay choice.
        assertEquals(screen.data.getOrdId(), request.get("ordId").getAsLong());
        assertEquals(1, request.get("pfId").getAsInt());
        // Status 0, as placed: the failed payment leaves it unchanged.
        assertEquals(0, status(code));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aPaidAnswerShowsThePayResult() throws Exception {
        String code = SubOrdActivityTest.placeOrder(1, 1, 1);
        MyOrdInfoActivity screen = open(code);
        // Set before pay, so the library's next answer is a paid one.
        App.setNextResponseForTest(new CloudbaePayResponse(1, 0, ""));
        pay(screen, R.id.select_wechat);
        waitFor("the pay result", () -> screen.isFinishing());
        // A payment, like a cancel, finishes the page with result code 8090.
        assertEquals(8090, shadowOf(screen).getResultCode());
        Intent end = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayEndActivity.class.getName(), end.getComponent().getClassName());
        assertEquals(code, end.getStringExtra("consumerCode"));
        // The select_wechat choice is sent as method 2.
        assertEquals(2, StubServer.records("payRequests").get(0).get("pfId").getAsInt());
    }

    @Test
    public void cancellingMarksTheOrderCancelled() throws Exception {
        String code = SubOrdActivityTest.placeOrder(1, 1, 1);
        MyOrdInfoActivity screen = open(code);
        screen.findViewById(R.id.cancel).performClick();
        waitFor("the cancel", () -> screen.isFinishing());
        assertEquals(8090, shadowOf(screen).getResultCode());
        // Status 2 after the cancel; a fresh open then shows neither the cancel nor the pay
        // button.
        assertEquals(2, status(code));
        View cancelled = open(code).getWindow().getDecorView(); // neither button nor its word
        assertTrue(shownTexts(cancelled), findText(cancelled, "取消") == null && findText(cancelled, "支付") == null);
    }

    @Test
    public void paidOrderHasNoPaymentAndVenuesGateTheMethod() throws Exception {
        // A seeded order that is already paid: the pay button is hidden, cancel stays, and the QR
        // code is still drawn.
        MyOrdInfoActivity paid = open("800000000002");
        assertEquals(View.GONE, paid.findViewById(R.id.payment).getVisibility());
        assertEquals(View.VISIBLE, paid.findViewById(R.id.cancel).getVisibility());
        assertNotNull(((ImageView) paid.findViewById(R.id.consumerCodeIv)).getDrawable());

        // venue 2 takes Alipay only
        MyOrdInfoActivity unpaid = open(SubOrdActivityTest.placeOrder(2, 5, 5));
        pay(unpaid, R.id.select_wechat);
        // The refusal comes from the page before any request, so payRequests stays empty.
        assertEquals("| 该场馆尚未开通微信支付", shownTexts(ShadowToast.getLatestToast().getView()));
        assertEquals(0, StubServer.records("payRequests").size());
    }
}
