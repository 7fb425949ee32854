package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.shownTexts;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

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
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A venue's page: its details from the server, follow (收藏) kept on the server, and the way to booking. */
@RunWith(RobolectricTestRunner.class)
public class VanuePreInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(app.getAssets().open("midware-client.properties")));
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** What the app's login keeps for seed user 1. */
    public static void logIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putLong("id", 1).putString("token", "t1").putBoolean("isLogin", true)
                .putString("phone", "13800000001").putString("nickName", "跑者小林").commit();
    }

    static VanuePreInfoActivity open(long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VanuePreInfoActivity.class).putExtra("id", id);
        VanuePreInfoActivity screen = Robolectric.buildActivity(VanuePreInfoActivity.class, intent).setup().get();
        waitFor("the venue", () -> screen.preInfoFragment != null && screen.preInfoFragment.isResumed());
        return screen;
    }

    /** The info tab's header, as scrolling its list shows it. */
    static String info(VanuePreInfoActivity screen) {
        ListView list = ((PullToRefreshListView) screen.preInfoFragment.getView().findViewById(R.id.listview)).getRefreshableView();
        return shownTexts(list.getAdapter().getView(1, null, list));
    }

    static int icon(VanuePreInfoActivity screen) {
        return shadowOf(((ImageView) screen.findViewById(R.id.collection)).getDrawable()).getCreatedFromResId();
    }

    static boolean follows() {
        return StubServer.records("follows").toString().contains("\"userId\":1,\"staId\":1");
    }

    @Test
    public void showsTheVenueAndTogglesTheFollowOnTheServer() {
        logIn();
        VanuePreInfoActivity screen = open(1);
        String shown = shownTexts(screen.getWindow().getDecorView()) + info(screen);
        assertTrue(shown, shown.contains("民族体育馆") && shown.contains("青秀区民族大道100号")
                && shown.contains("室内篮球、羽毛球综合场馆"));
        assertEquals(R.mipmap.myicon_collection, icon(screen));

        screen.findViewById(R.id.collection).performClick();
        waitFor("unfollowed", () -> icon(screen) == R.mipmap.venue_collection);
        assertTrue(!follows());
        screen.findViewById(R.id.collection).performClick();
        waitFor("followed", () -> icon(screen) == R.mipmap.myicon_collection);
        assertTrue(follows());

        screen.preInfoFragment.getView().findViewById(R.id.vanuepre).performClick();
        Intent booking = shadowOf(screen).getNextStartedActivity();
        assertEquals(ScreenActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals(1L, booking.getLongExtra("staId", -1));
        assertEquals(101L, booking.getLongExtra("merId", -1));
    }

    @Test
    public void freeVenueNeedsNoBookingAndFollowAsksForLogin() {
        VanuePreInfoActivity screen = open(3);
        assertEquals(R.mipmap.venue_collection, icon(screen));
        screen.preInfoFragment.getView().findViewById(R.id.vanuepre).performClick();
        assertEquals("| 该场馆为公益性场馆，无需预定", shownTexts(ShadowToast.getLatestToast().getView()));
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.findViewById(R.id.collection).performClick();
        assertEquals(com.telnenia.nntyj_businessweiyundong.ui.activity.NewLoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(1, StubServer.records("follows").size());
    }
}
