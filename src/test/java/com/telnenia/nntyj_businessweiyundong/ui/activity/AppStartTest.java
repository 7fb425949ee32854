package com.telnenia.nntyj_businessweiyundong.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.findText;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.telnenia.nntyj_businessweiyundong.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The program's start: splash, version check at the backend, privacy dialog, guide pages, home. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void startServer() {
        StubServer.start();
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void firstStartGoesThroughPrivacyAndGuideToHome() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNotNull(findText(start.getWindow().getDecorView(), "运动绿城")); // the app's name
        waitFor("the privacy dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull(findText(privacy.getWindow().getDecorView(), "使用须知"));
        findText(privacy.getWindow().getDecorView(), "同意").performClick();

        Intent guide = shadowOf(start).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(start.isFinishing());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, guide).setup().get();
        android.support.v4.view.ViewPager pages = welcome.findViewById(R.id.viewPager);
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(2, false);
        View enter = welcome.findViewById(R.id.button);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();

        Intent home = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        waitFor("the home page", () -> main.getSupportFragmentManager().getFragments().size() > 0);
    }
}
