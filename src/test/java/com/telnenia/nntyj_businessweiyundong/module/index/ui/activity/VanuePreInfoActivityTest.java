/*
 * Covers a venue's page for three seeded venues. open starts the page with a venue id and waits
 * for its info fragment to resume. info reads the header row of that fragment's list, and icon
 * reports which resource the follow image was made from. follows looks for user 1's follow of
 * venue 1 in the stub's records. The tests cover the details with a follow toggled on the server,
 * a venue labelled as badminton, and a free venue that refuses booking and sends follow to the
 * login. The last test checks a walking route measured from a location set after the first attempt
 * failed.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.deviceAt;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.shownTexts;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.toast;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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

/**
 * A venue's page: its details from the server, follow (收藏) kept on the server, the way to booking, and the walk
 * there from the device's fix.
 */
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
        settle();
        StubServer.stop();
    }

    /** What the app's login keeps for seed user 1. */
    public static void logIn() {
        // These are the keys the login stores, so screens that read userInfo treat user 1 as
        // logged in.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putLong("id", 1).putString("token", "t1").putBoolean("isLogin", true)
                .putString("phone", "13800000001").putString("nickName", "跑者小林").commit();
    }

    static VanuePreInfoActivity open(long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VanuePreInfoActivity.class).putExtra("id", id);
        VanuePreInfoActivity screen = Robolectric.buildActivity(VanuePreInfoActivity.class, intent).setup().get();
        // Most of the page lives in preInfoFragment, so callers must not touch it before it has
        // resumed.
        waitFor("the venue", () -> screen.preInfoFragment != null && screen.preInfoFragment.isResumed());
        return screen;
    }

    /** The info tab's header, as scrolling its list shows it. */
    static String info(VanuePreInfoActivity screen) {
        ListView list = ((PullToRefreshListView) screen.preInfoFragment.getView().findViewById(R.id.listview)).getRefreshableView();
        // Position 1 is the header after the pull-to-refresh row; getView builds it without any
        // scrolling.
        return shownTexts(list.getAdapter().getView(1, null, list));
    }

    static int icon(VanuePreInfoActivity screen) {
        // Compares resource ids rather than images; getCreatedFromResId is the id Robolectric
        // recorded when the drawable was made.
        return shadowOf(((ImageView) screen.findViewById(R.id.collection)).getDrawable()).getCreatedFromResId();
    }

    static boolean follows() {
        // Matches the serialized records as text, so it relies on userId coming directly before
        // staId in each record.
        return StubServer.records("follows").toString().contains("\"userId\":1,\"staId\":1");
    }

    @Test
    public void showsTheVenueAndTogglesTheFollowOnTheServer() {
        logIn();
        VanuePreInfoActivity screen = open(1);
        String shown = shownTexts(screen.getWindow().getDecorView()) + info(screen);
        assertTrue(shown, shown.contains("民族体育馆") && shown.contains("青秀区民族大道100号")
                && shown.contains("室内篮球、羽毛球综合场馆"));
        // User 1 already follows venue 1, so the page starts on the followed icon.
        assertEquals(R.mipmap.myicon_collection, icon(screen));

        screen.findViewById(R.id.collection).performClick();
        waitFor("unfollowed", () -> icon(screen) == R.mipmap.venue_collection);
        // The first click removes the follow from the stub's records as well as changing the icon.
        assertTrue(!follows());
        screen.findViewById(R.id.collection).performClick();
        waitFor("followed", () -> icon(screen) == R.mipmap.myicon_collection);
        assertTrue(follows());

        screen.preInfoFragment.getView().findViewById(R.id.vanuepre).performClick();
        Intent booking = shadowOf(screen).getNextStartedActivity();
        assertEquals(ScreenActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals(1L, booking.getLongExtra("staId", -1));
        // merId 101 comes from the venue's details and is passed on to the booking screen together
        // with the venue id.
        assertEquals(101L, booking.getLongExtra("merId", -1));
    }

    @Test
    public void tennisAndBadmintonCentreIsShownAsBadminton() {
        String shown = info(open(2));
        // Venue 2 has both courts, but its info header labels it badminton.
        assertTrue(shown, shown.contains("标准网球场与羽毛球场 | 羽毛球"));
    }

    @Test
    public void freeVenueNeedsNoBookingAndFollowAsksForLogin() {
        VanuePreInfoActivity screen = open(3);
        // With no login stored, the page shows the unfollowed icon.
        assertEquals(R.mipmap.venue_collection, icon(screen));
        screen.preInfoFragment.getView().findViewById(R.id.vanuepre).performClick();
        assertEquals("| 该场馆为公益性场馆，无需预定", shownTexts(ShadowToast.getLatestToast().getView()));
        // A free venue only toasts and starts no booking screen.
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.findViewById(R.id.collection).performClick();
        assertEquals(com.telnenia.nntyj_businessweiyundong.ui.activity.NewLoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The follows record keeps its single entry, so the logged-out click sent nothing.
        assertEquals(1, StubServer.records("follows").size());
    }

    @Test
    public void walkingThereStartsFromTheDevicesFixOnceItHasOne() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        VanuePreInfoActivity screen = open(1);
        // No location is set yet, so the page first reports that it could not get the current
        // position.
        waitFor("the failed fix", () -> "获取当前位置失败".equals(toast()));

        // The location is set after the page opened; the route must use it rather than the failed
        // first attempt.
        deviceAt(22.79, 108.32);   // by 江南网球中心, 5.6 km from 民族体育馆
        ListView list = ((PullToRefreshListView) screen.preInfoFragment.getView().findViewById(R.id.listview)).getRefreshableView();
        list.getAdapter().getView(1, null, list).findViewById(R.id.gotohear).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.walkRouteCalculate).performClick();   // 到这里去 → 步行
        Intent walk = shadowOf(screen).getNextStartedActivity();
        assertEquals(WalkRouteCalculateActivity.class.getName(), walk.getComponent().getClassName());
        WalkRouteCalculateActivity route = Robolectric.buildActivity(WalkRouteCalculateActivity.class, walk).setup().get();
        // The route text shows the straight-line distance between the device and the venue, with
        // the walking time the screen derives from it.
        assertEquals("步行  直线距离 5.59 公里，预计 67 分钟", ((TextView) route.findViewById(R.id.routeInfo)).getText().toString());
    }
}
