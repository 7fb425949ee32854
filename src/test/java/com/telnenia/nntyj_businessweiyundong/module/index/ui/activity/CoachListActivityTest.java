/*
 * Drives the coach screens end to end under Robolectric against StubServer. The list activity
 * loads the coaches, and an item click yields the intent for CoachInfoActivity; that one intent
 * then builds the detail screen twice, before and after rating. setUp must start the server, load
 * the client settings and write the logged-in user before any activity is built, because the
 * screens read all three when they are created.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.findText;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.shownTexts;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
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

import java.util.List;

import stubserver.StubServer;

/** Coaches: the list, a coach's detail, and rating a coach once. */
@RunWith(RobolectricTestRunner.class)
public class CoachListActivityTest {

    @Before
    public void setUp() throws Exception {
        // The server starts first, so the first request from any screen built in the test finds it
        // running.
        StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // Every RMIClient call the screens make depends on these settings, so they are loaded from
        // the app's bundled properties file before any activity exists.
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(app.getAssets().open("midware-client.properties")));
        // what the login writes for user 2 (球场阿杰), who has not rated coach 2
        app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putBoolean("isLogin", true)
                .putLong("id", 2).putString("phone", "13800000002").putString("nickName", "球场阿杰").commit();
    }

    @After
    public void tearDown() {
        // settle() runs before the server stops, so whatever work it waits out still meets a
        // running server.
        settle();
        StubServer.stop();
    }

    @Test
    public void listOpensDetailWhereARatingIsStoredAndThePanelHides() {
        // setup() takes the activity through create, start and resume, so its first list request
        // has already been made when this returns.
        CoachListActivity list = Robolectric.buildActivity(CoachListActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        // The list fills asynchronously, and the checks below hold only once the second coach's
        // name is shown; shownTexts(root) is the failure message so a mismatch prints the screen.
        waitFor("the coaches", () -> findText(root, "韦美") != null);
        assertTrue(shownTexts(root), findText(root, "黄强") != null && findText(root, "田径") != null
                && findText(root, "推荐指数:5") != null && findText(root, "羽毛球") != null);

        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
        // ListView positions count header views first, so with one header the second coach sits at
        // position 2.
        int index = rows.getHeaderViewsCount() + 1; // the second coach, 韦美
        // performItemClick calls the list's item listener with the row view, position and id, just
        // as a tap would.
        rows.performItemClick(rows.getChildAt(index), index, rows.getItemIdAtPosition(index));
        // The started intent is kept and reused below, so both detail screens open the same coach.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(CoachInfoActivity.class.getName(), open.getComponent().getClassName());

        CoachInfoActivity info = Robolectric.buildActivity(CoachInfoActivity.class, open).setup().get();
        View detail = info.getWindow().getDecorView();
        // The detail reply arrives asynchronously; its description text marks the moment the
        // fields are filled.
        waitFor("the coach's detail", () -> findText(detail, "羽毛球教练。") != null);
        assertTrue(shownTexts(detail), findText(detail, "韦美") != null);
        assertEquals(View.VISIBLE, info.findViewById(R.id.sex_girl).getVisibility());
        RatingBar stars = info.findViewById(R.id.select_ratingbar);
        assertTrue(stars.isShown());

        // The bar takes 4 stars, and the stored record must carry exactly that value as ratings.
        stars.setRating(4);
        findText(detail, "提交评价").performClick();
        // The panel hides only after the rating is accepted, so this wait also waits for the
        // stored record.
        waitFor("the rating", () -> !stars.isShown());
        List<JsonObject> ratings = StubServer.records("coachRatings");
        // The newest rating is last in the list, so the check does not depend on how many ratings
        // were seeded.
        JsonObject mine = ratings.get(ratings.size() - 1);
        // cId is the coach from the clicked row; uId is user 2 from setUp.
        assertEquals(2, mine.get("cId").getAsLong());
        assertEquals(2, mine.get("uId").getAsLong());
        assertEquals(4, mine.get("ratings").getAsDouble(), 0);

        // opened again, the coach is already rated: no rating panel
        CoachInfoActivity again = Robolectric.buildActivity(CoachInfoActivity.class, open).setup().get();
        View detail2 = again.getWindow().getDecorView();
        waitFor("the detail again", () -> findText(detail2, "羽毛球教练。") != null);
        assertFalse(again.findViewById(R.id.select_ratingbar).isShown());
        // The shown rating now comes from the stored 4 stars.
        assertEquals("推荐指数:4", ((android.widget.TextView) again.findViewById(R.id.ratings)).getText().toString());
    }
}
