/*
 * Hosts MyOrdFragment in a bare FragmentActivity with an ordSts argument of -1, after logging in
 * through VanuePreInfoActivityTest.logIn against the stub server. The test waits until the
 * fragment's list field holds two orders, then renders and clicks the same list position and
 * checks that the detail intent carries that order's consumer code.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.fragment;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.shownTexts;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.telnenia.midware.client.RMIClient;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.VanuePreInfoActivityTest;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.activity.MyOrdInfoActivity;
import com.telnenia.nntyj_businessweiyundong.util.RMIClientSettingsInitializerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The older order list (no screen hosts it yet): the user's orders by query model; a row opens the order. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdFragmentTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(app.getAssets().open("midware-client.properties")));
        // Login is shared with VanuePreInfoActivityTest, so both tests use the same user.
        VanuePreInfoActivityTest.logIn();
    }

    @After
    public void tearDown() {
        settle();
        StubServer.stop();
    }

    @Test
    public void listsTheUsersOrdersAndOpensOne() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyOrdFragment fragment = new MyOrdFragment();
        Bundle args = new Bundle();
        args.putInt("ordSts", -1);
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously, so its views and list exist before the
        // wait begins.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The fragment's list and listView fields are read directly; two loaded orders mark the
        // end of loading.
        waitFor("the orders", () -> fragment.list.size() == 2);
        ListView list = fragment.listView.getRefreshableView();
        // Position 1 is both rendered and clicked, so the row that is checked is the row that is
        // opened.
        assertEquals("| 江南网球中心 | 江南区白沙大道20号 | 2024-05-20 09:30:00 | 已支付",
                shownTexts(list.getAdapter().getView(1, null, list)));

        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(MyOrdInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the order through its consumerCode extra.
        assertEquals("800000000002", detail.getStringExtra("consumerCode"));
    }
}
