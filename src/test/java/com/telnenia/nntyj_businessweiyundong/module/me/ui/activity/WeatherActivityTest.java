package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.shownTexts;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.telnenia.nntyj_businessweiyundong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 天气预报详情: the weather service can't be reached here, so the screen reports a network error and stays up. */
@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {

    @Test
    public void unreachableWeatherServiceShowsNetworkError() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherActivity.class)
                .putExtra("latitude", 22.8170).putExtra("longitude", 108.3660);
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, intent).setup().get();

        waitFor("the error toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("网络出错", shownTexts(ShadowToast.getLatestToast().getView()).replace("| ", ""));
        assertEquals("", ((TextView) weather.findViewById(R.id.tmp)).getText().toString());
        assertFalse(weather.isFinishing());
    }
}
