/*
 * Checks the friend picker, which gets its list as the friendStr extra holding a raw friend-list
 * reply, as CreatePKActivity passes it. The tests fetch that reply from StubServer through
 * RMIClient, after setUp has loaded the settings and logged in user 1, then build MyFriendActivity
 * with it. The list is sorted by the pinyin of the nicknames, a letter bar jumps between groups,
 * and tapping a row finishes with result 81 and the chosen FriendBean.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.module.friend.bean.FriendBean;
import com.telnenia.nntyj_businessweiyundong.util.RMIClientSettingsInitializerUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/** Picking a friend: the friends sorted by the pinyin of their names, the letter bar, the pick. */
@RunWith(RobolectricTestRunner.class)
public class MyFriendActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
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
    public void friendsSortedByPinyinWithLetterBarAndPick() throws Exception {
        // user 1 accepts 健身教练老黄's pending request, so the list arrives as 球场阿杰, 羽球小美, 健身教练老黄
        Map<String, Object> accept = new HashMap<>();
        // User 1 accepts application 1 through handleApply, which adds a third friend to the list
        // fetched next.
        accept.put("userId", 1L);
        accept.put("applyId", 1L);
        accept.put("isPass", true);
        RMIClient.invoke(new PublicParams("/friends/handleApply"), accept);
        Map<String, Object> mine = new HashMap<>();
        mine.put("userId", 1L);
        // what CreatePKActivity hands over: the reply of the friend-list query
        String friendStr = RMIClient.invoke(new PublicParams("/friends/getFriendList"), mine);

        MyFriendActivity pick = Robolectric.buildActivity(MyFriendActivity.class,
                new Intent().putExtra("friendStr", friendStr)).setup().get();
        ListView rows = pick.findViewById(R.id.list_view);
        // Three friends fill three rows; each group's letter is shown within its first row, so the
        // letters appear once each in pinyin order J, Q, Y.
        assertEquals("| J | 健身教练老黄 | Q | 球场阿杰 | Y | 羽球小美", shownTexts(rows));

        View bar = pick.findViewById(R.id.side_bar);
        TextView letter = pick.findViewById(R.id.txt_show_current_letter);
        // A touch at the bottom edge of the bar, height minus 1, lands on its last letter.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getHeight() - 1); // the last letter, Y
        assertEquals(View.VISIBLE, letter.getVisibility());
        assertEquals("Y", letter.getText().toString());
        // Lifting the finger hides the letter overlay again.
        touch(bar, MotionEvent.ACTION_UP, bar.getHeight() - 1);
        assertEquals(View.GONE, letter.getVisibility());

        // Rows are one per friend, so child 1 is the second friend in sort order, user 2.
        rows.getChildAt(1).performClick();
        assertEquals(81, shadowOf(pick).getResultCode());
        // The choice comes back as a Serializable FriendBean under friendbean, along with result
        // code 81.
        FriendBean chosen = (FriendBean) shadowOf(pick).getResultIntent().getSerializableExtra("friendbean");
        assertEquals("球场阿杰", chosen.getName());
        assertEquals("2", String.valueOf(chosen.getUser_id()));
    }

    @Test
    public void friendWithoutNicknameIsListedUnderHash() throws Exception {
        Map<String, Object> mine = new HashMap<>();
        mine.put("userId", 1L);
        // Without the accept step, the list holds only two friends; the nickname is removed from
        // the first one.
        JSONObject reply = new JSONObject(RMIClient.invoke(new PublicParams("/friends/getFriendList"), mine));
        reply.getJSONArray("data").getJSONObject(0).remove("nick_name"); // 球场阿杰 never set a nickname

        MyFriendActivity pick = Robolectric.buildActivity(MyFriendActivity.class,
                new Intent().putExtra("friendStr", reply.toString())).setup().get();
        // A friend with no nickname is grouped under # and shows no name, and # sorts before Y.
        assertEquals("| # | Y | 羽球小美", shownTexts((ListView) pick.findViewById(R.id.list_view)));
    }

    private static void touch(View view, int action, float y) {
        long t = SystemClock.uptimeMillis();
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state; x is the
        // bar's middle so only y picks the letter.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, view.getWidth() / 2f, y, 0));
    }
}
