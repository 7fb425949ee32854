/*
 * Exercises the circle tab inside MainActivity against the stub server, logged in as user 1. setUp
 * builds MainActivity, taps the circle tab, pulls the inner ListView out of the pull-to-refresh
 * wrapper and waits for a known post, so both tests start from a loaded feed held in the main,
 * circle and rows fields. One test checks an older post's rendered text, sends a comment through
 * the fragment's input bar, reads it back from the stub and deletes it again through the comment's
 * dialog. The other test walks through the compose activity. An empty submit sends nothing, then
 * text with one picked picture is posted, and feeding result 8090 back to MainActivity lists the
 * new post first.
 */
package com.telnenia.nntyj_businessweiyundong.module.friend.ui.fragment;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.findText;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.shownTexts;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.friend.ui.activity.SendFriendCircle_Activity;
import com.telnenia.nntyj_businessweiyundong.ui.activity.MainActivity;
import com.telnenia.nntyj_businessweiyundong.util.RMIClientSettingsInitializerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.util.List;

import stubserver.StubServer;

/** The circle tab: its posts, commenting on one, and posting a new moment with a picture. */
@RunWith(RobolectricTestRunner.class)
public class FriendCircleFragmentTest {

    private MainActivity main;
    private FriendCircleFragment circle;
    private ListView rows;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(app.getAssets().open("midware-client.properties")));
        app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putBoolean("isLogin", true)
                .putLong("id", 1).putString("phone", "13800000001").putString("nickName", "跑者小林").commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.friendCircle).performClick();
        // Idling runs the fragment transaction started by the tab click, so getFragments below
        // already contains the circle fragment.
        shadowOf(Looper.getMainLooper()).idle();
        circle = (FriendCircleFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FriendCircleFragment).findFirst().get();
        // The pull-to-refresh widget wraps the real list and adds header rows, which is why
        // positions below are offset by getHeaderViewsCount().
        rows = ((PullToRefreshListView) circle.getView().findViewById(R.id.listView)).getRefreshableView();
        // Both tests rely on this wait, so the first page of posts has been drawn before they
        // start.
        waitFor("the posts", () -> findText(rows, "周末篮球约起来") != null);
    }

    @After
    public void tearDown() {
        settle();
        StubServer.stop();
    }

    @Test
    public void postsShowAndACommentIsStored() {
        int position = rows.getHeaderViewsCount() + 1; // the older post, with a comment
        // ListView only keeps visible rows as children, so the row is scrolled into view and its
        // child index is the adapter position minus the first visible position.
        rows.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        View run = rows.getChildAt(position - rows.getFirstVisiblePosition());
        assertEquals("| 健身教练老黄 | 今天在南湖跑了10公里！ | 南湖公园 | 球场阿杰 : 厉害！ | 举报 | 2024-05-20 07:30:00 | 1个人觉得很赞",
                shownTexts(run));
        run.findViewById(R.id.ivMomentViewComment).performClick();
        // The comment icon opens the fragment's input bar, and sending hides it again at once,
        // before the server replies.
        assertEquals(View.VISIBLE, circle.mEditTextBody.getVisibility());
        circle.mEditText.setText("一起跑！");
        circle.getView().findViewById(R.id.sendIv).performClick();
        assertEquals(View.GONE, circle.mEditTextBody.getVisibility());

        // The new comment shows in the post's thread only after the stub has stored it and
        // answered.
        waitFor("the comment", () -> findText(run, "跑者小林 : 一起跑！") != null);
        List<JsonObject> comments = StubServer.records("momentComments");
        JsonObject mine = comments.get(comments.size() - 1);
        // spmId 1 ties the comment to the post, and fromUid 1 is the logged-in user from setUp.
        assertEquals(1, mine.get("spmId").getAsLong());
        assertEquals(1, mine.get("fromUid").getAsLong());
        assertEquals("一起跑！", mine.get("content").getAsString());

        // the comment just made is the user's own: tapping it offers 删除, which removes it at once
        ListView thread = run.findViewById(R.id.commentListView);
        // The new comment is the last item of the thread; its child index is worked out the same
        // way as for the feed rows.
        int last = thread.getCount() - 1;
        thread.performItemClick(thread.getChildAt(last - thread.getFirstVisiblePosition()), last, 0);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        waitFor("the comment removed", () -> findText(run, "跑者小林 : 一起跑！") == null);
        assertEquals(comments.size() - 1, StubServer.records("momentComments").size());
    }

    @Test
    public void newMomentIsPostedAndListedFirst() {
        // btn1 in the fragment's view starts the compose activity for a result, and the shadow
        // hands back that intent without launching it.
        circle.getView().findViewById(R.id.btn1).performClick();
        ShadowActivity shadowMain = shadowOf(main);
        ShadowActivity.IntentForResult asked = shadowMain.getNextStartedActivityForResult();
        assertEquals(SendFriendCircle_Activity.class.getName(), asked.intent.getComponent().getClassName());

        SendFriendCircle_Activity send = Robolectric.buildActivity(SendFriendCircle_Activity.class, asked.intent).setup().get();
        findText(send.getWindow().getDecorView(), "发布").performClick();
        // A submit with no content must leave the stub's moments at the two it already holds.
        assertEquals(2, StubServer.records("moments").size()); // nothing to send yet
        ((EditText) send.findViewById(R.id.content)).setText("晨跑打卡");
        android.support.v7.widget.RecyclerView pictures = send.findViewById(R.id.recyclerView);
        pictures.getChildAt(0).performClick(); // the add tile
        // The tap starts a picture picker for a result; the test answers it below instead of
        // launching one.
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(send).getNextStartedActivityForResult().intent;
        Uri uri = Uri.parse("content://pictures/run");
        // Registering the stream makes the content URI readable, so the activity can load those
        // two bytes as the picked picture.
        shadowOf(send.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{7, 7}));
        shadowOf(send).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
        findText(send.getWindow().getDecorView(), "发布").performClick();

        // The activity finishes only after the stub has answered, and it sets 8090 as its result
        // code.
        waitFor("the post", send::isFinishing);
        assertEquals(8090, shadowOf(send).getResultCode());
        List<JsonObject> moments = StubServer.records("moments");
        JsonObject mine = moments.get(moments.size() - 1);
        assertEquals(1, mine.get("userId").getAsLong());
        assertEquals("晨跑打卡", mine.get("content").getAsString());
        assertEquals(1, mine.getAsJsonArray("medias").size());

        // Handing 8090 back to MainActivity stands for the system delivering the result, which
        // makes the feed reload.
        shadowMain.receiveResult(asked.intent, 8090, null);
        waitFor("the new post", () -> findText(rows, "晨跑打卡") != null);
        // The first row after the list headers must carry the poster's nickname; if it does not,
        // its texts become the failure message.
        View first = rows.getChildAt(rows.getHeaderViewsCount());
        assertFalse(shownTexts(first), findText(first, "跑者小林") == null);
    }
}
