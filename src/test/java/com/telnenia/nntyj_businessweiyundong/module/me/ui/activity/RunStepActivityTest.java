/*
 * Checks the sport data page. Today's steps come from the step service the page binds, fed through
 * a fake step counter sensor. The totals, the sport list and the week chart come from the stub
 * server. The sensor must be added to the sensor manager before the page is built. Events may be
 * sent only once the service has registered its listener, which the first waitFor ensures; events
 * sent earlier would reach no one.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.shownTexts;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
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
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import stubserver.StubServer;

/** 运动数据: today's steps from the bound step service, the week's chart and sport list from the server. */
@RunWith(RobolectricTestRunner.class)
public class RunStepActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(app.getAssets().open("midware-client.properties")));
        app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putBoolean("isLogin", true)
                .putLong("id", 1).putString("phone", "13800000001").putString("nickName", "跑者小林").commit();
    }

    @After
    public void tearDown() {
        settle();
        StubServer.stop();
    }

    @Test
    public void showsTodaysStepsAndTheServersSportData() {
        // A step counter the shadow sensor manager reports, so the service finds one to listen to.
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(counter);

        RunStepActivity activity = Robolectric.buildActivity(RunStepActivity.class).setup().get();
        waitFor("the step service", () -> !sensors.getListeners().isEmpty());
        // The phone's counter counts since boot: the first reading is today's base, 1234 steps follow.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{50000}).build());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{51234}).build());
        TextView steps = activity.findViewById(R.id.stepNum);
        waitFor("today's steps", () -> "1234".contentEquals(steps.getText()));
        // 0.6 m a step: today's km and kcal from the same count
        assertEquals("0.74", ((TextView) activity.findViewById(R.id.km)).getText().toString());
        assertEquals("46.0", ((TextView) activity.findViewById(R.id.kaluli)).getText().toString());

        TextView time = activity.findViewById(R.id.totalSportTime);
        // The server's sport data arrives apart from the steps, so this waits on its own text.
        waitFor("the sport data", () -> time.getText().length() > 0);
        assertEquals("540小时", time.getText().toString());
        assertEquals("320卡路里", ((TextView) activity.findViewById(R.id.calorie)).getText().toString());
        String shown = shownTexts(activity.findViewById(R.id.listView));
        assertTrue(shown, shown.contains("跑步 | 12次 | 篮球 | 5次 | 昨日步数 | 8200步"));

        LineChart chart = activity.findViewById(R.id.chart1);
        // Three entries in the chart's data from the server's week.
        assertEquals(3, chart.getData().getEntryCount());
        XAxis x = chart.getXAxis();
        // The axis formatter turns a day index into a weekday label: 1 gives 周一 and 3 gives 周三.
        assertEquals("周一", x.getValueFormatter().getFormattedValue(1, x));
        assertEquals("周三", x.getValueFormatter().getFormattedValue(3, x));
    }
}
