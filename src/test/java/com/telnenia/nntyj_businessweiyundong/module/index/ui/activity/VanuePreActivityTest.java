/*
 * Checks the venue booking list. With location permission granted and the device placed by
 * deviceAt, the screen loads the stub's bookable venues and draws each row with name, address and
 * price. A tap opens VanuePreInfoActivity with the venue's id. With no location reported, the list
 * stays empty until a pull-down reload. That test uses StadiumListActivityTest's helpers both for
 * withholding the location and for the pull.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.deviceAt;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.shownTexts;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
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

/** "场馆预定" (home tile): the bookable venues near the fix, with their price; a row opens the venue. */
@RunWith(RobolectricTestRunner.class)
public class VanuePreActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(app.getAssets().open("midware-client.properties")));
        // Both location permissions are granted before any screen is built, so the screen takes
        // its location path.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        settle();
        StubServer.stop();
    }

    @Test
    public void listsBookableVenuesWithPricesAndOpensOne() {
        // Places the device before the screen starts, so its first load already has a position.
        deviceAt(22.817, 108.366);
        VanuePreActivity screen = Robolectric.buildActivity(VanuePreActivity.class).setup().get();
        ListView list = screen.listView.getRefreshableView();
        waitFor("the venues", () -> screen.list.size() > 0);
        StringBuilder rows = new StringBuilder();
        // Starts at 1 because position 0 of the adapter is the pull-to-refresh header.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            rows.append(shownTexts(list.getAdapter().getView(i, null, list))).append(' ');
        }
        // Two venues in order, each given as name, address and price.
        assertEquals("| 民族体育馆 | 青秀区民族大道100号 | ¥40 | 江南网球中心 | 江南区白沙大道20号 | ¥60", rows.toString().trim());

        // Position 1 is the first venue row, which belongs to venue 1.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent venue = shadowOf(screen).getNextStartedActivity();
        assertEquals(VanuePreInfoActivity.class.getName(), venue.getComponent().getClassName());
        assertEquals(1L, venue.getLongExtra("id", -1));
    }

    @Test
    public void withoutAFixAPullStillLoads() {
        VanuePreActivity screen = Robolectric.buildActivity(VanuePreActivity.class).setup().get();
        StadiumListActivityTest.noFixReported();
        // Nothing has loaded yet, because no location was reported.
        assertEquals(0, screen.list.size());
        StadiumListActivityTest.pullDown(screen.listView);
        waitFor("the venues", () -> screen.list.size() == 2);
    }
}
