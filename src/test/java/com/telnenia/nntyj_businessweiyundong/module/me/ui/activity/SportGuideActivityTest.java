/*
 * Follows the path from the sport-secretary grid to the venue guide. Location permissions are
 * granted and the device fix is set before any screen is built. Tapping the tile at position 3
 * starts SportGuideActivity, which is built from the captured intent and must fill its
 * pull-to-refresh list from the stub server without a pull gesture.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.deviceAt;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.shownTexts;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.tilesShowWholeImages;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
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

import stubserver.StubServer;

/** 运动小秘书 → 运动场馆指南: the guide lists the venues around the device's fix without a pull. */
@RunWith(RobolectricTestRunner.class)
public class SportGuideActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(app.getAssets().open("midware-client.properties")));
        // Both location permissions are granted up front, so the screens can read the fix that
        // deviceAt sets.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        settle();
        StubServer.stop();
    }

    @Test
    public void guideListsTheVenuesAroundTheFix() {
        // The fix is set before the secretary screen is created, so the guide has a location as
        // soon as it opens.
        deviceAt(22.79, 108.32);
        SportSecretaryActivity secretary = Robolectric.buildActivity(SportSecretaryActivity.class).setup().get();
        GridView tiles = secretary.findViewById(R.id.gridView);
        assertTrue(tilesShowWholeImages(tiles));
        // The item click uses child view 3, position 3 and id 0, so the tile in position 3 is the
        // one that opens the guide.
        tiles.performItemClick(tiles.getChildAt(3), 3, 0);
        Intent asked = shadowOf(secretary).getNextStartedActivity();
        assertEquals(SportGuideActivity.class.getName(), asked.getComponent().getClassName());

        SportGuideActivity guide = Robolectric.buildActivity(SportGuideActivity.class, asked).setup().get();
        // PullToRefreshListView wraps the real ListView; the adapter and header count are read
        // from getRefreshableView().
        ListView list = ((PullToRefreshListView) guide.findViewById(R.id.listView)).getRefreshableView();
        // With h header views, the adapter must hold at least h+2 items; for one header, the count
        // must reach 3 before the check.
        waitFor("the venues", () -> list.getAdapter().getCount() > list.getHeaderViewsCount() + 1);
        // The first row after the headers is rendered, and shownTexts joins its texts with "| "
        // separators; the distance must read 0.0km from the fix at 22.79, 108.32.
        assertEquals("| 江南网球中心 | 江南区白沙大道20号 | 距您0.0km | 该场馆为商业性收费场馆",
                shownTexts(list.getAdapter().getView(list.getHeaderViewsCount(), null, list)));
    }
}
