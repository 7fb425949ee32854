// Stand-in for TodayStepCounter's TodayStepManager (com.today.step.lib, not served): starts the step service for the
// application.
package com.today.step.lib;

import android.app.Application;
import android.content.Intent;

public final class TodayStepManager {
    private TodayStepManager() {
    }

    public static void init(Application application) {
        application.startService(new Intent(application, TodayStepService.class));
    }
}
