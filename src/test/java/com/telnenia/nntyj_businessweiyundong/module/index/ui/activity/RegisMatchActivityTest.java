/*
 * Walks through a match registration from start to finish. The test opens the match list and picks
 * a match, and the match detail then starts the registration form for a result. On the form, an
 * emergency contact with a bad phone number is refused, and a valid one is accepted. The form's
 * result is handed back to the detail screen, which then offers cancelling, and the cancellation
 * is confirmed through a dialog. The stub server's matchApplies and users records show what each
 * step stored. setUp starts the server, configures the client and logs in user 1 through the
 * userInfo preferences before any screen opens.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.toast;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.findText;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.shownTexts;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** Matches: the list, a match's detail, registering with an emergency contact, and cancelling. */
@RunWith(RobolectricTestRunner.class)
public class RegisMatchActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(app.getAssets().open("midware-client.properties")));
        // The login is written in setUp, so every screen built in the test sees user 1 from its
        // creation.
        app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putBoolean("isLogin", true)
                .putLong("id", 1).putString("phone", "13800000001").putString("nickName", "跑者小林").commit();
    }

    @After
    public void tearDown() {
        settle();
        StubServer.stop();
    }

    @Test
    public void registerForAnOpenMatchThenCancel() {
        RegisMatchActivity matches = Robolectric.buildActivity(RegisMatchActivity.class).setup().get();
        View root = matches.getWindow().getDecorView();
        waitFor("the matches", () -> findText(root, "城市半程马拉松") != null);
        // The pattern needs all three names in this order, which checks the list ordering along
        // with its contents.
        assertTrue(shownTexts(root), shownTexts(root).matches(".*羽毛球公开赛.*社区篮球联赛.*城市半程马拉松.*"));

        ListView rows = ((PullToRefreshListView) matches.findViewById(R.id.listview)).getRefreshableView();
        int index = rows.getHeaderViewsCount() + 2; // newest first: the third row is match 1
        // The row's own child view and item id are passed, so the click reaches the list's
        // item-click listener as a real tap would.
        rows.performItemClick(rows.getChildAt(index), index, rows.getItemIdAtPosition(index));
        Intent open = shadowOf(matches).getNextStartedActivityForResult().intent;
        assertEquals(1, open.getLongExtra("mthId", -1));

        RegisMatchInfoActivity info = Robolectric.buildActivity(RegisMatchInfoActivity.class, open).setup().get();
        View detail = info.getWindow().getDecorView();
        waitFor("the match", () -> findText(detail, "半程马拉松，限额5000人。") != null);
        assertNotNull(shownTexts(detail), findText(detail, "2030-11-01 07:30 至 2030-11-01 12:00"));
        // Before registering, the cancel button is hidden and only the register button can be
        // used.
        assertEquals(View.GONE, info.findViewById(R.id.submit_cance).getVisibility());
        info.findViewById(R.id.submit_enter).performClick();
        ShadowActivity shadowInfo = shadowOf(info);
        waitFor("the form", () -> shadowInfo.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult form = shadowInfo.getNextStartedActivityForResult();
        // The form is started with request code 8080, and its name extra carries the match name it
        // shows.
        assertEquals(8080, form.requestCode);
        assertEquals("城市半程马拉松", form.intent.getStringExtra("mthName"));

        UpRegisMatchActivity up = Robolectric.buildActivity(UpRegisMatchActivity.class, form.intent).setup().get();
        View page = up.getWindow().getDecorView();
        // The form loads the user's profile asynchronously, so the test waits on a profile field
        // before typing.
        waitFor("the profile", () -> findText(page, "林小明") != null);
        assertNotNull(findText(page, "城市半程马拉松"));
        ((EditText) up.findViewById(R.id.sos_name)).setText("林大明");
        ((EditText) up.findViewById(R.id.sos_phone)).setText("1390000");
        up.findViewById(R.id.submit_enter).performClick();
        // A 7-digit phone is refused with a toast; the record count stays at 1, so no registration
        // was sent.
        assertEquals("请正确输入手机号", toast());
        assertEquals(1, StubServer.records("matchApplies").size());
        ((EditText) up.findViewById(R.id.sos_phone)).setText("13900000009");
        up.findViewById(R.id.submit_enter).performClick();
        waitFor("the registration", up::isFinishing);
        // On success the form finishes with result code 8090.
        assertEquals(8090, shadowOf(up).getResultCode());
        List<JsonObject> applies = StubServer.records("matchApplies");
        // The newest application is taken as the last record, because seeded ones come before it.
        JsonObject mine = applies.get(applies.size() - 1);
        assertEquals(1, mine.get("mthId").getAsLong());
        assertEquals(1, mine.get("userId").getAsLong());
        assertEquals(1, mine.get("applySts").getAsInt());
        assertEquals("林大明", mine.get("sosName").getAsString());
        assertEquals("13900000009", mine.get("sosPhone").getAsString());
        assertEquals(910, StubServer.records("users").get(0).get("integral").getAsLong()); // 860 + 50 for a match

        // back on the detail, which reloads: now registered, it offers to cancel
        shadowInfo.receiveResult(form.intent, 8090, null);
        // After the 8090 result the detail reloads, so the test waits until the buttons swap
        // rather than checking them at once.
        waitFor("the cancel button", () -> info.findViewById(R.id.submit_cance).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, info.findViewById(R.id.submit_enter).getVisibility());
        info.findViewById(R.id.submit_cance).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the confirmed cancel's posted work run before the test waits
        // for the screen to finish.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the cancellation", info::isFinishing);
        assertEquals("取消报名成功", toast());
        applies = StubServer.records("matchApplies");
        // The cancellation is read from the last record's applySts, which changes from 1 to 0.
        assertEquals(0, applies.get(applies.size() - 1).get("applySts").getAsInt());
    }

}
