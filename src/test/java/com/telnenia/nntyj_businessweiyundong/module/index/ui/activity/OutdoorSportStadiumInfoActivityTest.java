/*
 * Opens an outdoor venue's detail page for venue id 4 and checks that its phone icon asks for the
 * call permission before it dials the venue's number. Set-up starts StubServer and loads the
 * client settings from the app's assets. tearDown lets the app's network tasks finish before it
 * stops the server.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.callsOnlyWithPermission;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;

import android.content.Intent;
import android.view.View;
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

/** An outdoor venue's detail page. */
@RunWith(RobolectricTestRunner.class)
public class OutdoorSportStadiumInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(
                RuntimeEnvironment.getApplication().getAssets().open("midware-client.properties")));
    }

    @After
    public void tearDown() {
        settle();
        StubServer.stop();
    }

    @Test
    public void thePhoneIconAsksForTheCallPermissionBeforeCalling() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OutdoorSportStadiumInfoActivity.class).putExtra("id", 4L);
        OutdoorSportStadiumInfoActivity screen = Robolectric.buildActivity(OutdoorSportStadiumInfoActivity.class, intent).setup().get();
        // The info fragment may still be null right after setup, so the test polls until it exists
        // and is resumed.
        waitFor("the venue", () -> screen.preInfoFragment != null && screen.preInfoFragment.isResumed());
        ListView list = ((PullToRefreshListView) screen.preInfoFragment.getView().findViewById(R.id.listview)).getRefreshableView();
        // The row is built straight from the adapter, so it needs no layout or scrolling; the row
        // at position 1 carries the tel icon.
        View tel = list.getAdapter().getView(1, null, list).findViewById(R.id.tel);
        // 0771-5550004 is the number the server returns for venue 4.
        callsOnlyWithPermission(screen, tel, "0771-5550004");
    }
}
