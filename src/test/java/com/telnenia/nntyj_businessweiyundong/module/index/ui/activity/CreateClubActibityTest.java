/*
 * Fills in the club application form and checks the club the server stores, and checks that a
 * submit with the server down is reported to the user by a toast. Set-up starts StubServer and
 * writes a logged-in user with id 2 to the userInfo preferences; each test builds its own
 * activity. The logo comes from a small file written to the activity's cache dir and returned to
 * the picker as a file URI.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.toast;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

/** Applying for a new club ("创建俱乐部"): the form and its logo go up to the media server as one multipart form. */
@RunWith(RobolectricTestRunner.class)
public class CreateClubActibityTest {

    @Before
    public void setUp() {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Mode 0 is MODE_PRIVATE, and commit stores synchronously before a test builds the form;
        // id 2 comes back as the club's applyAppUserId.
        app.getSharedPreferences("userInfo", 0).edit().putLong("id", 2).putBoolean("isLogin", true).commit();
    }

    @After
    public void tearDown() {
        // Waits out the app's network tasks before the server stops.
        settle();
        StubServer.stop();
    }

    @Test
    public void theFormIsStoredAsAClubAwaitingReview() throws Exception {
        CreateClubActibity form = Robolectric.buildActivity(CreateClubActibity.class).setup().get();
        form.logo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker that the logo tap started is answered below with RESULT_OK and the file's
        // URI; idling afterwards lets the result handler run.
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        File logo = new File(form.getCacheDir(), "club.png");
        // A few header bytes are enough content for a file to upload.
        Files.write(logo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(logo)));
        shadowOf(Looper.getMainLooper()).idle();

        form.clubName.setText("青秀羽毛球协会");
        form.clubAddr.setText("青秀区民族大道100号");
        form.charger.setText("阿杰");
        form.clubDesc.setText("每周二、四晚活动");
        form.contacts.setText("阿杰");
        form.contactNumber.setText("13800000002");
        // Spinner positions are stored differently: club type position 6 is stored as 6,
        // organization type position 1 as 2.
        form.spinner_clubType.setSelection(6); // 羽毛球
        form.spinner_organizationType.setSelection(1); // 协会
        form.submit.performClick();

        // The server holds three clubs before this test, so the fourth record is the new one; the
        // asynchronous submit is polled until it lands.
        waitFor("the stored club", () -> StubServer.records("clubs").size() == 4);
        JsonObject club = StubServer.records("clubs").get(3);
        assertEquals("青秀羽毛球协会", club.get("clubName").getAsString());
        assertEquals("青秀区民族大道100号", club.get("clubAddr").getAsString());
        assertEquals("阿杰", club.get("charger").getAsString());
        assertEquals("每周二、四晚活动", club.get("clubDesc").getAsString());
        assertEquals("阿杰", club.get("contacts").getAsString());
        assertEquals("13800000002", club.get("contactNumber").getAsString());
        assertEquals(6, club.get("clubType").getAsInt());
        assertEquals(2, club.get("organizationType").getAsInt());
        assertEquals(2, club.get("applyAppUserId").getAsLong());
        // clubStatus 0 marks the club as awaiting review, and the logo is stored as a path under
        // /files/.
        assertEquals(0, club.get("clubStatus").getAsInt());
        assertTrue(club.toString(), club.get("clubLogo").getAsString().contains("/files/"));
    }

    @Test
    public void aSubmitThatCannotReachTheServerIsToldToTheUser() {
        CreateClubActibity form = Robolectric.buildActivity(CreateClubActibity.class).setup().get();
        form.clubName.setText("青秀羽毛球协会");
        // The server stops only after the form is built, so only the submit meets a server that is
        // down; the error toast arrives asynchronously, so it is polled for.
        StubServer.stop();
        form.submit.performClick();
        waitFor("the failure", () -> "请求失败，请检查网络".equals(toast()));
    }
}
