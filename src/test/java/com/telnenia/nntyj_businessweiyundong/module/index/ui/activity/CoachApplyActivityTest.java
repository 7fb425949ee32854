/*
 * Drives the coach application form through Robolectric against StubServer. One test saves the
 * form field by field and reads each refusal toast, one fills every field and checks what the
 * server stored, and one checks that a certificate keeps its name when its row is rebound. Each
 * test starts the server, loads the client settings from the app's assets and writes a logged-in
 * user (id 2) into the userInfo preferences before the activity is built. Pictures go through the
 * pick helper, which answers the system picker with a numbered content URI. tearDown waits out the
 * app's network tasks before it stops the server.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.toast;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.List;

import stubserver.StubServer;

/** Coach application: the form's checks, then the multipart submit the server stores. */
@RunWith(RobolectricTestRunner.class)
public class CoachApplyActivityTest {

    private CoachApplyActivity form;
    private int picks;

    @Before
    public void setUp() throws Exception {
        // Started first, so it is listening before set-up or the test sends anything to it.
        StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(app.getAssets().open("midware-client.properties")));
        // commit stores synchronously, so user id 2 and phone 13800000002 are in place before the
        // activity below is created; the stored application later carries both.
        app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putBoolean("isLogin", true)
                .putLong("id", 2).putString("phone", "13800000002").putString("nickName", "球场阿杰").commit();
        form = Robolectric.buildActivity(CoachApplyActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Order matters: draining first lets every request still in flight get its answer while
        // the server is up.
        settle();
        StubServer.stop();
    }

    @Test
    public void formChecksEachFieldAndTheIdCard() {
        // Each save on an incomplete form is refused by a toast naming the first missing field in
        // form order: picture, name, ID number, then sport type.
        save();
        assertEquals("请选择头像", toast());
        pick(form.findViewById(R.id.iv_head));
        save();
        assertEquals("请输入姓名", toast());
        type(R.id.cName, "张三");
        save();
        assertEquals("请输入身份证号", toast());
        for (String bad : new String[]{"110105194912310021", "110105194902300020", "110105209901010020", "11010519491231002"}) {
            type(R.id.idCard, bad); // wrong check digit, 30 February, born 2099, 17 digits
            save();
            // The bad number is the assert's message, so a failure shows which of the four was
            // accepted.
            assertEquals(bad, "请正确输入身份证号", toast());
        }
        // A lowercase check letter is accepted, because the next refusal moves on to the sport
        // type.
        type(R.id.idCard, "11010519491231002x");
        save();
        assertEquals("请选择运动类型", toast());
        // The two records are the ones the server already holds; the unchanged count shows that
        // none of the refused saves sent anything.
        assertEquals(2, StubServer.records("coaches").size()); // nothing sent
    }

    @Test
    public void completeApplicationIsStoredForReview() {
        pick(form.findViewById(R.id.iv_head));
        type(R.id.cName, "张三");
        // An uppercase check letter is stored exactly as typed (see the stored idCard below).
        type(R.id.idCard, "11010519491231002X");
        form.findViewById(R.id.select_sport_type).performClick();
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = types.getListView();
        // Items are ticked by list position, and positions 0 and 4 come back in the stored cType
        // as 1 and 5, so the stored code is position plus one.
        items.performItemClick(items.getChildAt(0), 0, 0); // 篮球
        items.performItemClick(items.getChildAt(4), 4, 4); // 羽毛球
        types.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the dialog's positive-button handler has written the choice
        // into the field before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("篮球,羽毛球", ((TextView) form.findViewById(R.id.select_sport_type)).getText().toString());
        type(R.id.cInfo, "十年羽毛球教学经验");
        pick(form.findViewById(R.id.coach_id01));
        pick(form.findViewById(R.id.coach_id02));
        RecyclerView qualifis = form.findViewById(R.id.recyclerview_horizontal);
        View row = qualifis.getChildAt(0);
        pick(row.findViewById(R.id.iv));
        save();
        // With a certificate picture but no certificate name, the save is refused.
        assertEquals("请正确输入对应的资质证书的名称", toast());
        EditText name = row.findViewById(R.id.mTxt);
        // The field takes focus before its text changes, as it does when a user types into it.
        name.requestFocus();
        name.setText("羽毛球教练员证");
        save();
        assertEquals("请在签字版中签名", toast());
        sign(form.findViewById(R.id.mSignaturePad));
        save();

        // The answer comes back asynchronously and success shows as the activity finishing, so the
        // test polls for that.
        waitFor("the application", () -> form.isFinishing());
        assertEquals("申请成功", toast());
        List<JsonObject> coaches = StubServer.records("coaches");
        // The new application is the last record.
        JsonObject mine = coaches.get(coaches.size() - 1);
        StringBuilder fields = new StringBuilder();
        // Joins seven stored fields with '|' for one comparison: user id 2 and the phone from
        // preferences, sport codes 1,5, and auditSts 0 for an application awaiting review.
        for (String key : new String[]{"appUserId", "cName", "idCard", "cType", "cTel", "cInfo", "auditSts"}) {
            fields.append(mine.get(key).getAsString()).append('|');
        }
        assertEquals("2|张三|11010519491231002X|1,5|13800000002|十年羽毛球教学经验|0|", fields.toString());
        // Only the presence of the four uploaded pictures is checked; the server picks their
        // stored values.
        for (String file : new String[]{"cPhoto", "idCardPhotoTop", "idCardPhotoBack", "autograph"}) {
            assertFalse(file, mine.get(file).getAsString().isEmpty());
        }
        // The one certificate is the first entry of the stored qualifis array.
        JsonObject qualifi = mine.getAsJsonArray("qualifis").get(0).getAsJsonObject();
        assertEquals("羽毛球教练员证", qualifi.get("qualifiName").getAsString());
        assertFalse(qualifi.get("qualifiPhoto").getAsString().isEmpty());
    }

    /**
     * Types into the first row, adds a second certificate, types into whatever row is now the
     * recycler's first child, then rebinds that focused row to position 0 as recycling would; each
     * certificate must keep the name typed for it.
     */
    @Test
    public void aFocusedNameFieldReusedForAnotherCertificateKeepsItsOwnName() {
        RecyclerView qualifis = form.findViewById(R.id.recyclerview_horizontal);
        typeName(qualifis, "健身教练证");
        form.findViewById(R.id.add_button).performClick(); // scrolls to the new second certificate
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After the scroll, child 0 shows the second certificate, so this name belongs to entry 1.
        typeName(qualifis, "羽毛球教练员证");
        // the recycler hands the focused row back to the first certificate
        qualifis.getAdapter().bindViewHolder(qualifis.getChildViewHolder(qualifis.getChildAt(0)), 0);
        // The first entry must not take the text that the reused, still-focused field held when it
        // was rebound.
        assertEquals("健身教练证", form.listQualifi.get(0).getQualifiName());
        assertEquals("羽毛球教练员证", form.listQualifi.get(1).getQualifiName());
    }

    /**
     * Always types into the recycler's first visible child, whichever certificate that child shows
     * at the time.
     */
    private static void typeName(RecyclerView qualifis, String text) {
        EditText name = qualifis.getChildAt(0).findViewById(R.id.mTxt);
        name.requestFocus();
        name.setText(text);
    }

    private void save() {
        form.findViewById(R.id.save_button).performClick();
    }

    /** Taps the field and types into it. */
    private void type(int id, String text) {
        EditText field = form.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }


    /** Taps the picture, and answers the system picker with a picture. */
    private void pick(View picture) {
        picture.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The tap must ask for a picture with ACTION_GET_CONTENT; the test answers that same
        // request.
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        Uri uri = Uri.parse("content://pictures/" + (++picks));
        // The three-byte stream is registered under the new URI so that the app can read the
        // picked picture through its content resolver.
        shadowOf(form.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(uri));
        // Idles so the activity's result handler runs before the test goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * One stroke on the pad: down at (10,10), a move 50 ms later to (60,30), and up at 100 ms,
     * each with t as its down time; after it the save is no longer refused for a missing
     * signature.
     */
    private static void sign(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 60, 30, 0));
    }
}
