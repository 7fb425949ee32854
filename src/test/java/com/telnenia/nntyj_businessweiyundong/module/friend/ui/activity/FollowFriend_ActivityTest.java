/*
 * Drives the friends screen under Robolectric against a local stub server. setUp starts the stub,
 * points the RMI client at it through the bundled client properties and writes a logged-in user 1
 * into the "userInfo" preferences, so every activity built afterwards talks to the stub as that
 * user. One test finds the recommend fragment and checks that the add button is hidden for an
 * existing friend and shown for a stranger. It then confirms the dialog and reads back the stored
 * friend request and the notification message the stub recorded. The other test checks that the
 * title bar's search button starts the search activity.
 */
package com.telnenia.nntyj_businessweiyundong.module.friend.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.toast;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.findText;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.friend.ui.fragment.Fragment_Recommend;
import com.telnenia.nntyj_businessweiyundong.util.RMIClientSettingsInitializerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** Friends: the recommend tab offers people who are not friends yet, and a friend request is stored. */
@RunWith(RobolectricTestRunner.class)
public class FollowFriend_ActivityTest {

    @Before
    public void setUp() throws Exception {
        // The stub must be running before the client settings are loaded and before any activity
        // is built, because the activities request data as soon as they start.
        StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(app.getAssets().open("midware-client.properties")));
        // commit() writes synchronously, so the login is already stored when the activity reads
        // the preferences during setup().
        app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putBoolean("isLogin", true)
                .putLong("id", 1).putString("phone", "13800000001").putString("nickName", "跑者小林").commit();
    }

    @After
    public void tearDown() {
        // Settling first lets background requests finish while the stub still answers, so none of
        // them fail after the test has ended.
        settle();
        StubServer.stop();
    }

    @Test
    public void recommendTabSendsAFriendRequest() {
        FollowFriend_Activity follow = Robolectric.buildActivity(FollowFriend_Activity.class).setup().get();
        // Fragments attach after setup() returns; waiting until the manager lists any keeps the
        // stream below from being empty, where findFirst().get() would throw.
        waitFor("the tabs", () -> !follow.getSupportFragmentManager().getFragments().isEmpty());
        View root = follow.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Fragment_Recommend).findFirst().get().getView();
        // Both names must be present because the rows arrive from the server after the fragment's
        // view already exists.
        waitFor("the recommended people", () -> findText(root, "健身教练老黄") != null && findText(root, "球场阿杰") != null);
        View friend = row(findText(root, "球场阿杰"));
        assertEquals(View.GONE, friend.findViewById(R.id.addfriend).getVisibility()); // already a friend
        View coach = row(findText(root, "健身教练老黄"));
        assertEquals(View.VISIBLE, coach.findViewById(R.id.addfriend).getVisibility());

        coach.findViewById(R.id.addfriend).performClick();
        // The latest dialog is the confirmation opened by the click; the cast relies on it being
        // the support AlertDialog.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(findText(confirm.getWindow().getDecorView(), "是否确定添加好友？"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the button posted, so the request is on its way
        // before the wait below.
        shadowOf(Looper.getMainLooper()).idle();

        // The stub's friend-apply list has to grow to two, which puts the new request at index 1:
        // status 0 from user 1 to user 4.
        waitFor("the request", () -> StubServer.records("friendApplies").size() == 2);
        JsonObject mine = StubServer.records("friendApplies").get(1);
        assertEquals(1, mine.get("applyUser").getAsLong());
        assertEquals(4, mine.get("passiveUser").getAsLong());
        assertEquals(0, mine.get("status").getAsInt());
        // The toast only appears once the stub has answered, so it is polled rather than read at
        // once.
        waitFor("the answer", () -> ShadowToast.getLatestToast() != null && "好友申请已发送".equals(toast()));
        List<JsonObject> messages = StubServer.records("messages");
        // The last recorded message must go to user 4, the person who received the request.
        assertEquals(4, messages.get(messages.size() - 1).get("userId").getAsLong()); // 老黄 is told
    }

    @Test
    public void searchIconOpensTheFriendSearch() {
        FollowFriend_Activity follow = Robolectric.buildActivity(FollowFriend_Activity.class).setup().get();
        follow.findViewById(R.id.titleBar).findViewById(R.id.btn1).performClick();
        // The shadow hands back the intent the click asked for without launching anything, so the
        // search activity is built from it by hand.
        Intent asked = shadowOf(follow).getNextStartedActivity();
        FriendOrTeamSearch_Activity search = Robolectric.buildActivity(FriendOrTeamSearch_Activity.class, asked).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.et_keyword).getVisibility());
    }

    /** The list row that holds view. */
    private static View row(View view) {
        // Climbs the parents until the direct child of a ListView is reached; a view outside any
        // ListView fails with an exception once the climb leaves the view tree.
        while (!(view.getParent() instanceof android.widget.ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

}
