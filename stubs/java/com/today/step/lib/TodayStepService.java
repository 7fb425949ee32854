// Stand-in for TodayStepCounter's TodayStepService (com.today.step.lib, not served; a device stand-in): a bound
// service that counts today's steps from the phone's step-counter sensor when it has one (0 otherwise) and keeps one
// record per day, {today, stepNum, km, kaluli}, in its own SharedPreferences (0.6 m a step; calories as steps x 0.6
// x 60 x 1.036 / 1000).
package com.today.step.lib;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TodayStepService extends Service implements SensorEventListener {
    private static final String PREFS = "today_step_service";

    private SensorManager sensorManager;
    private SharedPreferences prefs;

    private final ISportStepInterface.Stub binder = new ISportStepInterface.Stub() {
        @Override
        public int getCurrentTimeSportStep() {
            return todaySteps();
        }

        @Override
        public String getTodaySportStepArrayByDate(String date) {
            return prefs.getString("day." + date, "[]");
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // With no step counter nothing is counted here, whereas the library falls back to counting
        // steps from the accelerometer.
        if (counter != null) {
            sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        if (sensorManager != null) sensorManager.unregisterListener(this);
        super.onDestroy();
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    private int todaySteps() {
        return today().equals(prefs.getString("baseDate", null)) ? prefs.getInt("steps", 0) : 0;
    }

    /** The sensor counts steps since the phone started; today's steps are counted from a base kept per day. */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_STEP_COUNTER) return;
        float total = event.values[0];
        String today = today();
        int steps = todaySteps();
        float base = prefs.getFloat("base", 0);
        if (!today.equals(prefs.getString("baseDate", null)) || total < base) {
            // A new day, or the phone restarted and its counter began again.
            base = total - steps;
        }
        steps = (int) (total - base);
        prefs.edit().putString("baseDate", today).putFloat("base", base).putInt("steps", steps)
                .putString("day." + today, record(today, steps)).apply();
    }

    private static String record(String day, int steps) {
        try {
            JSONObject o = new JSONObject();
            o.put("today", day);
            o.put("stepNum", steps);
            o.put("km", String.format(Locale.US, "%.2f", steps * 0.6 / 1000));
            o.put("kaluli", String.format(Locale.US, "%.1f", steps * 0.6 * 60 * 1.036 / 1000));
            return new JSONArray().put(o).toString();
        } catch (JSONException e) {
            return "[]";
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
