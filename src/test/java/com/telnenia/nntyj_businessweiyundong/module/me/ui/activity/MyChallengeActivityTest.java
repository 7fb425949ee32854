/*
 * Opens the challenge screen as user 1, recreates it as a configuration change would, and checks
 * the tab fragments the fragment manager holds afterwards. settle runs after the first setup and
 * again after the recreate, so both rounds of loading end before the fragments are examined.
 */
package com.telnenia.nntyj_businessweiyundong.module.me.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.telnenia.midware.client.RMIClient;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.fragment.PersonalPkFragment;
import com.telnenia.nntyj_businessweiyundong.module.me.ui.fragment.TeamPkFragment;
import com.telnenia.nntyj_businessweiyundong.util.RMIClientSettingsInitializerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** "我的应战": its personal and team tabs, also after the system recreates the screen (a rotation). */
@RunWith(RobolectricTestRunner.class)
public class MyChallengeActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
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
    public void tabsKeepTheirKindWhenTheScreenIsRecreated() {
        ActivityController<MyChallengeActivity> screen = Robolectric.buildActivity(MyChallengeActivity.class).setup();
        settle();
        screen.recreate();
        settle();
        int tabs = 0;
        for (Fragment tab : screen.get().getSupportFragmentManager().getFragments()) {
            if (tab instanceof PersonalPkFragment || tab instanceof TeamPkFragment) {
                // type is private, so it is read by reflection; both tab kinds must still carry 2
                // after the recreate.
                assertEquals(2, (int) ReflectionHelpers.getField(tab, "type"));
                tabs++;
            }
        }
        // Exactly two: a recreate that added new tabs beside the restored ones would count four.
        assertEquals(2, tabs);
    }
}
