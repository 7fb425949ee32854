/*
 * Checks the weather screen, built with latitude and longitude extras. The first test starts the
 * stub server inside the test and opens two locations; the second never starts it, so the weather
 * call fails and a network-error toast must appear. tearDown runs settle and stops the server in
 * both cases.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.shownTexts;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.telnenia.nntyj_businessweiyundong.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 天气预报详情: the weather of the location the screen is opened with; without the service, a network error. */
@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {

    @After
    public void tearDown() {
        settle();
        StubServer.stop();
    }

    /**
     * The location travels only as double extras named latitude and longitude.
     */
    private static WeatherActivity open(double latitude, double longitude) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherActivity.class)
                .putExtra("latitude", latitude).putExtra("longitude", longitude);
        return Robolectric.buildActivity(WeatherActivity.class, intent).setup().get();
    }

    private static String text(WeatherActivity weather, int id) {
        return ((TextView) weather.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheWeatherOfTheLocation() {
        StubServer.start();
        WeatherActivity here = open(22.8170, 108.3660);
        // A filled sport field marks the weather as loaded before the other fields are checked.
        waitFor("the weather", () -> text(here, R.id.sport).length() > 0);
        // The title bar must name the district at 22.8170, 108.3660.
        assertTrue(shownTexts(here.titleBar), shownTexts(here.titleBar).contains("南宁市 - 青秀区"));
        // Temperature must be an integer with an optional minus sign and a degree sign; sunrise
        // must fall between 05:00 and 07:59 and sunset between 17:00 and 19:59.
        assertTrue(text(here, R.id.tmp), text(here, R.id.tmp).matches("-?\\d+°"));
        assertTrue(text(here, R.id.sr), text(here, R.id.sr).matches("0[5-7]:\\d\\d"));
        assertTrue(text(here, R.id.ss), text(here, R.id.ss).matches("1[7-9]:\\d\\d"));

        // A point further west must give a different district, so the district is resolved from
        // the coordinates, not fixed.
        WeatherActivity west = open(22.815, 108.29);
        waitFor("the weather", () -> text(west, R.id.sport).length() > 0);
        assertTrue(shownTexts(west.titleBar), shownTexts(west.titleBar).contains("南宁市 - 西乡塘区"));
    }

    @Test
    public void unreachableWeatherServiceShowsNetworkError() {
        // The stub server is not started here, so the weather request cannot reach a server.
        WeatherActivity weather = open(22.8170, 108.3660);

        waitFor("the error toast", () -> ShadowToast.getLatestToast() != null);
        // shownTexts returns the toast's texts with "| " separators, which are removed before
        // comparing.
        assertEquals("网络出错", shownTexts(ShadowToast.getLatestToast().getView()).replace("| ", ""));
        // The failure leaves the temperature empty and keeps the screen open.
        assertEquals("", ((TextView) weather.findViewById(R.id.tmp)).getText().toString());
        assertFalse(weather.isFinishing());
    }
}
