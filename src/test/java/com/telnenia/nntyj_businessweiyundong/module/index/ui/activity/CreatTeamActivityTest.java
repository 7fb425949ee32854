/*
 * Checks the team-creation screen under Robolectric. setUp logs in user 1 and builds
 * CreatTeamActivity; each test then fills fields, answers the system picker through pickLogo, and
 * taps submit. Results are read from StubServer's teams and teamUsers records, and the counts
 * assume two seeded teams, so a new team is always index 2. Success ends with the screen finishing
 * with result code 8080; a refusal leaves the records and the screen as they were.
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
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norlavo.toast.R.id;
import com.telnenia.nntyj_businessweiyundong.util.RMIClientSettingsInitializerUtil;
import com.telnenia.midware.client.RMIClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

/** Creating a team ("创建战队"): logo, name, sport and district go up as one multipart form. */
@RunWith(RobolectricTestRunner.class)
public class CreatTeamActivityTest {
    /**
     * Built fresh for each test after the server and the user prefs exist, so its fields can be
     * set directly.
     */
    private CreatTeamActivity screen;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(app.getAssets().open("midware-client.properties")));
        // commit() writes synchronously, so the activity built on the next line already sees user
        // 1 as logged in.
        app.getSharedPreferences("userInfo", 0).edit().putLong("id", 1).putBoolean("isLogin", true).commit();
        screen = Robolectric.buildActivity(CreatTeamActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        settle();
        StubServer.stop();
    }

    @Test
    public void aNewTeamIsStoredWithItsLogoAndTheUserAsCaptain() throws Exception {
        pickLogo();
        screen.teamName.setText("邕江龙舟队");
        // The test expects spinner position 4 to be sent as sport code 5; reordering the spinner's
        // entries changes which position that is.
        screen.teamSportType.setSelection(4); // 羽毛球, code 5
        screen.teamDistrict.setSelection(3); // 江南区
        screen.teamDesc.setText("周末划船");
        // Idling runs the spinner selection callbacks before submit reads the fields.
        shadowOf(Looper.getMainLooper()).idle();
        screen.submit_enter.performClick();

        // Submitting uploads the form asynchronously; a third record means the new team is in, and
        // it is then read at index 2.
        waitFor("the stored team", () -> StubServer.records("teams").size() == 3);
        JsonObject team = StubServer.records("teams").get(2);
        assertEquals("邕江龙舟队", team.get("teamName").getAsString());
        assertEquals(5, team.get("teamSportType").getAsInt());
        assertEquals("江南区", team.get("teamAddr").getAsString());
        assertEquals("周末划船", team.get("teamDesc").getAsString());
        assertEquals(1, team.get("teamCreateUser").getAsLong());
        // teamLogo must hold a path under /files/, the uploaded file's stored location, not the
        // local cache path.
        assertTrue(team.toString(), team.get("teamLogo").getAsString().contains("/files/"));
        // Index 3 is the membership row added after the seeded ones; its teamId must match the new
        // team and its userId must be user 1.
        JsonObject captain = StubServer.records("teamUsers").get(3);
        assertEquals(team.get("teamId").getAsLong(), captain.get("teamId").getAsLong());
        assertEquals(1, captain.get("userId").getAsLong());
        // The screen finishes only after the reply, so the result code is read once finishing is
        // seen.
        waitFor("the screen to close", screen::isFinishing);
        assertEquals(8080, shadowOf(screen).getResultCode());
    }

    @Test
    public void aTeamNeedsALogoAndAFreeName() throws Exception {
        screen.teamName.setText("青秀飞鹰队");
        // With a name but no logo, submit is refused on the device: the toast is already there
        // right after the click.
        screen.submit_enter.performClick();
        assertEquals("请选择图片", toast());
        pickLogo();
        screen.submit_enter.performClick();
        // With a logo, the name clashes with a seeded team, so the refusal comes from the server
        // and is awaited.
        waitFor("the refusal", () -> "战队名称已存在".equals(toast()));
        // The refusal stores nothing, so the seeded count of two is unchanged.
        assertEquals(2, StubServer.records("teams").size());
        assertTrue(!screen.isFinishing());
    }

    /** Taps the logo and answers the system picker with a picture. */
    private void pickLogo() throws Exception {
        // Tapping head starts the picker for a result; idling lets the click handler finish before
        // the intent is read.
        screen.head.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // The picker must be ACTION_GET_CONTENT, and its result is matched back to this same
        // intent.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File logo = new File(screen.getCacheDir(), "logo.png");
        // A small file in the cache dir gives the returned Uri something real for the screen to
        // read and upload.
        Files.write(logo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        // receiveResult delivers onActivityResult for picker.intent with RESULT_OK and the file
        // Uri as data; idling then lets the screen load it.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(logo)));
        shadowOf(Looper.getMainLooper()).idle();
    }

}
