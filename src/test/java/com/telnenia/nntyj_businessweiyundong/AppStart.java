/*
 * Drives the app's startup screens under Robolectric against StubServer and prints the visible
 * texts of each screen. Robolectric does not launch the next activity itself, so each step reads
 * the Intent the previous activity fired and builds the next activity from it.
 */
package com.telnenia.nntyj_businessweiyundong;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.findText;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.shownTexts;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.telnenia.nntyj_businessweiyundong.ui.activity.MainActivity;
import com.telnenia.nntyj_businessweiyundong.ui.activity.StartActivity;
import com.telnenia.nntyj_businessweiyundong.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * Starts the program under Robolectric (its host here): the server stand-in, then StartActivity,
 * through the privacy dialog and the guide to MainActivity, printing what each screen shows.
 * Run by the README's start command (mvn -q test -Dtest=AppStart); not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // The finally block stops the server even when a step fails.
        StubServer.start();
        try {
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            show(start);
            // The dialog appears asynchronously, so the test runs the looper until one exists.
            waitFor("the privacy dialog", () -> ShadowDialog.getLatestDialog() != null);
            Dialog privacy = ShadowDialog.getLatestDialog();
            System.out.println("[dialog] " + shownTexts(privacy.getWindow().getDecorView()));
            // findText returns null if no visible "同意" exists, and the click then throws.
            findText(privacy.getWindow().getDecorView(), "同意").performClick();

            // Clicking agree should have started the guide; getNextStartedActivity returns that
            // Intent.
            Intent guide = shadowOf(start).getNextStartedActivity();
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, guide).setup().get();
            android.support.v4.view.ViewPager pages = welcome.findViewById(R.id.viewPager);
            for (int page = 0; page < pages.getAdapter().getCount(); page++) {
                // Turning pages without the scroll animation lets each page's texts be printed at
                // once.
                pages.setCurrentItem(page, false);
                show(welcome);
            }
            welcome.findViewById(R.id.button).performClick();

            Intent home = shadowOf(welcome).getNextStartedActivity();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
            // The home page counts as ready once MainActivity has added at least one fragment.
            waitFor("the home page", () -> main.getSupportFragmentManager().getFragments().size() > 0);
            show(main);
        } finally {
            StubServer.stop();
        }
    }

    private static void show(Activity activity) {
        System.out.println("[" + activity.getClass().getSimpleName() + "] "
                + shownTexts(activity.getWindow().getDecorView()));
    }
}
