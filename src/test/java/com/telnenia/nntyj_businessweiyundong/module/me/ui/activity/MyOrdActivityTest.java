/*
 * Places a fresh order for user 1, then checks the orders screen. The all-orders tab lists it with
 * the server's seeded orders, the next tab lists only unpaid ones, and a row opens the order page
 * with its consumer code. rows() reads the current tab's list through the pager's current item, so
 * it follows setCurrentItem. waitFor polls it because each tab fills its list from the server.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.rowTexts;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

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

import stubserver.StubServer;

/** "我的订单": the user's orders from the server under the status tabs; a row opens the order. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(app.getAssets().open("midware-client.properties")));
        VanuePreInfoActivityTest.logIn();
    }

    @After
    public void tearDown() {
        settle();
        StubServer.stop();
    }

    /** The rows of the shown tab's list, as scrolling it shows them. */
    static String rows(MyOrdActivity screen) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // list holds one fragment per tab, indexed like the pager's pages.
        ListView list = screen.list.get(pager.getCurrentItem()).getView().findViewById(android.R.id.list);
        return rowTexts(list);
    }

    @Test
    public void listsTheUsersOrdersByStatusAndOpensOne() throws Exception {
        String code = SubOrdActivityTest.placeOrder(1, 1, 1);
        MyOrdActivity screen = Robolectric.buildActivity(MyOrdActivity.class).setup().get();
        // The seeded consumed order comes last, so its word showing means the whole list is in.
        waitFor("all orders", () -> rows(screen).contains("已消费"));
        String all = rows(screen);
        // The new order's time is when it was placed, so it matches any two non-blank words; the
        // seeded orders have fixed times, and rows run newest first.
        assertTrue(all, all.matches("\\| 民族体育馆 \\| 青秀区民族大道100号 \\| 下单时间：\\S+ \\S+ \\| 未支付"
                + " \\| 江南网球中心 \\| 江南区白沙大道20号 \\| 下单时间：2024-05-20 09:30:00 \\| 已支付"
                + " \\| 民族体育馆 \\| 青秀区民族大道100号 \\| 下单时间：2024-04-30 20:11:00 \\| 已消费"));

        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Tab 1 ends with the unpaid word once loaded; the next check makes sure no paid or
        // consumed order slipped in.
        waitFor("unpaid orders", () -> rows(screen).endsWith("| 未支付"));
        assertTrue(rows(screen), !rows(screen).contains("已支付") && !rows(screen).contains("已消费"));

        ListView list = screen.list.get(1).getView().findViewById(android.R.id.list);
        // Clicking the row view itself reaches the row's own click handler, which starts the order
        // page for a result.
        list.getAdapter().getView(0, null, list).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MyOrdInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(code, detail.getStringExtra("consumerCode"));
    }
}
