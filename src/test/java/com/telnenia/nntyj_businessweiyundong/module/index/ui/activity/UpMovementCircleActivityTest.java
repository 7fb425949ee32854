/*
 * Exercises posting to the sports circle with a token the stub accepts and with one it rejects.
 * The first test logs in through the stub's /appUser/login call and stores the token it returns
 * with loggedIn. An empty post must then only toast, and a filled one must finish the screen with
 * result code 8090 and append a moment for user 1. The second test stores an unknown token; the
 * refusal must open NewLoginActivity with the expiry toast and leave the moments record at two
 * entries.
 */
package com.telnenia.nntyj_businessweiyundong.module.index.ui.activity;

import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.settle;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.toast;
import static com.telnenia.nntyj_businessweiyundong.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnenia.midware.client.RMIClient;
import com.telnenia.midware.framework.PublicParams;
import com.telnenia.nntyj_businessweiyundong.R;
import com.telnenia.nntyj_businessweiyundong.ui.activity.NewLoginActivity;
import com.telnenia.nntyj_businessweiyundong.util.RMIClientSettingsInitializerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Posting to the sports circle: signed with the login's token; a stale token sends the user to log in. */
@RunWith(RobolectricTestRunner.class)
public class UpMovementCircleActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        RMIClient.initSettings(new RMIClientSettingsInitializerUtil(app.getAssets().open("midware-client.properties")));
    }

    @After
    public void tearDown() {
        settle();
        StubServer.stop();
    }

    @Test
    public void postIsStoredWithAValidToken() throws Exception {
        Map<String, Object> login = new HashMap<>();
        login.put("userName", "13800000001");
        login.put("userPwd", "abc12345");
        // Logs in against the stub, so the token stored below is one that the stub issued.
        JsonObject data = new JsonParser().parse(RMIClient.invoke(new PublicParams("/appUser/login"), login))
                .getAsJsonObject().getAsJsonObject("data");
        loggedIn(data.get("token").getAsString());

        UpMovementCircleActivity up = Robolectric.buildActivity(UpMovementCircleActivity.class).setup().get();
        up.findViewById(R.id.submit).performClick();
        // An empty post is stopped with a toast before anything is sent.
        assertEquals("请输入文字内容", toast());
        ((EditText) up.findViewById(R.id.conten)).setText("青秀山登顶");
        up.findViewById(R.id.submit).performClick();
        // The screen finishing marks the post as accepted; it is polled because the reply arrives
        // later.
        waitFor("the post", up::isFinishing);
        assertEquals("发表成功！", toast());
        // 8090 is the result code the screen hands back to its opener after a successful post.
        assertEquals(8090, shadowOf(up).getResultCode());
        List<JsonObject> moments = StubServer.records("moments");
        // The newest moment is the last record, after the ones already held by the stub.
        JsonObject mine = moments.get(moments.size() - 1);
        assertEquals(1, mine.get("userId").getAsLong());
        assertEquals("青秀山登顶", mine.get("content").getAsString());
    }

    @Test
    public void staleTokenAsksToLogInAgain() {
        loggedIn("expired");
        UpMovementCircleActivity up = Robolectric.buildActivity(UpMovementCircleActivity.class).setup().get();
        ((EditText) up.findViewById(R.id.conten)).setText("青秀山登顶");
        up.findViewById(R.id.submit).performClick();
        // peekNextStartedActivity leaves the intent queued, so the assertion below can still take
        // it.
        waitFor("the answer", () -> shadowOf(up).peekNextStartedActivity() != null);
        assertEquals(NewLoginActivity.class.getName(), shadowOf(up).getNextStartedActivity().getComponent().getClassName());
        assertEquals("签名过期，需重新登录", toast());
        // Still two records, so the rejected post stored nothing.
        assertEquals(2, StubServer.records("moments").size());
    }

    private static void loggedIn(String token) {
        // Writes what the login keeps for user 1, with the caller's token in place of a real one.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putBoolean("isLogin", true).putLong("id", 1).putString("phone", "13800000001")
                .putString("token", token).commit();
    }

}
