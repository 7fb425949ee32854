/*
 * Drives the main screen onto its map tab against a stub server, then checks the venue markers,
 * the list under the map, and the tap path from a marker to the venue page. setUp starts the stub
 * server and points the RMI client at it through the bundled properties file. It also grants both
 * location permissions before any activity exists. The test fixes the device location, polls until
 * markers appear, and sends two synthetic taps through tap(). mapPage lets waitFor poll until the
 * map fragment has a view.
 */
package com.telnenia.nntyj_businessweiyundong.module.map.ui.fragment;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.deviceAt;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.findText;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.index.ui.activity.VanuePreInfoActivity;
import com.telnenia.nntyj_businessweiyundong.ui.activity.MainActivity;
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

/** The sports map tab: venues around the device's fix become markers; the info window opens the venue. */
@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(app.getAssets().open("midware-client.properties")));
        // Granted up front so the tab's location request can get a fix without a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        settle();
        StubServer.stop();
    }

    @Test
    public void venuesAroundTheFixShowAsMarkersAndTheInfoWindowOpensTheVenue() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.index_tv).performClick();
        // mapPage returns null until a MapFragment is added and has its view, so this polls until
        // the tab switch has gone through.
        waitFor("the map tab", () -> mapPage(main) != null);
        View page = mapPage(main);
        MapView mapView = page.findViewById(R.id.map);
        AMap map = mapView.getMap();

        // The device is at 民族体育馆; 南湖公园健身广场 is 2.6 km off, outside the 0.8 km the tab asks for.
        deviceAt(22.8170, 108.3660);

        // Markers come only after the fix reaches the fragment and the server answers. Only the
        // venue within range becomes a marker, so there is exactly one, titled with that venue's
        // name.
        waitFor("the venue markers", () -> !map.getMapScreenMarkers().isEmpty());
        List<Marker> markers = map.getMapScreenMarkers();
        assertEquals(1, markers.size());
        assertEquals("民族体育馆", markers.get(0).getTitle());
        waitFor("the result list", () -> findText(page.findViewById(R.id.listview), "民族体育馆") != null);
        // The fix is also stored on the activity and must match the given latitude to within 1e-9.
        assertEquals(22.8170, main.loc_Latitude, 1e-9);

        // The marker sits at the camera's center: a tap there shows its info window, a tap on that opens the venue.
        float density = main.getResources().getDisplayMetrics().density;
        float x = mapView.getWidth() / 2f;
        float y = mapView.getHeight() / 2f;
        tap(mapView, x, y);
        // The info window sits above the marker, so the second tap goes 36 dp higher, multiplied
        // by density to get pixels; with density 2 that is 72 px above the centre.
        tap(mapView, x, y - 36 * density);

        Intent venue = shadowOf(main).getNextStartedActivity();
        assertNotNull(venue);
        // The default of -1 makes a missing "id" extra fail the check instead of passing by
        // chance.
        assertEquals(VanuePreInfoActivity.class.getName(), venue.getComponent().getClassName());
        assertEquals(1L, venue.getLongExtra("id", -1));
    }

    /**
     * Returns the view of the first MapFragment among the activity's fragments. Gives null when
     * there is none yet, and the view itself is null until the fragment has created it.
     */
    private static View mapPage(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MapFragment) return f.getView();
        }
        return null;
    }

    /**
     * Sends a down and an up at the same point 50 ms apart, so the map reads a tap rather than a
     * drag.
     */
    private static void tap(MapView view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
