/*
 * Feeds WeChatEntryActivity answers the way the WeChat app would, by sending them through the
 * SDK's MMessageActV2 channel and starting the activity with the resulting intent. The
 * LoginListener set on WeChatSdk records what it is told. In every case the activity finishes: a
 * user cancel is reported as cancel for platform 3, other auth failures, an unreadable answer and
 * an intent not from WeChat as error 3, and a share answer not at all. A granted code is exchanged
 * through a local HttpServer at AppConfig.baseUrl, and both resulting calls must come on the main
 * thread. The last test checks that the JSON readers refuse WeChat error answers.
 */
package com.torlatec.audio.authLogin.wechat;

import static com.torlatec.audio.fragment.TuningScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.sun.net.httpserver.HttpServer;
import com.torlatec.audio.AppConfig;
import com.torlatec.audio.login.bean.AccessToken;
import com.torlatec.audio.login.bean.LoginListener;
import com.torlatec.audio.login.bean.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeChatEntryActivityTest {

    /** What the login screen would be told, with the thread each call came on. */
    static class RecordingListener implements LoginListener {
        final List<String> calls = new ArrayList<>();
        /**
         * Filled in step with calls, so threads.get(i) is the thread that made calls.get(i).
         */
        final List<Thread> threads = new ArrayList<>();

        private void record(String call) {
            calls.add(call);
            threads.add(Thread.currentThread());
        }

        @Override public void onAccessToken(AccessToken accessToken) { record("token " + accessToken.getOpenId()); }
        @Override public void onSuccess(LoginResult result) { record("success"); }
        @Override public void onCancel(int platform) { record("cancel " + platform); }
        @Override public void onError(int platform, Exception e) { record("error " + platform); }
    }

    private final RecordingListener listener = new RecordingListener();

    @After
    public void clearListener() {
        // The listener is held by WeChatSdk across tests; clearing it keeps one test's listener
        // out of the next, and withoutLoginListenerFinishesAtOnce needs none set.
        WeChatSdk.setLoginListener(null);
    }

    /** The WeChat app's part: sends its answer to the entry activity through the SDK's own channel. */
    private static Intent intentFromWeChat(BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // intentNotFromWeChatReportsError builds an intent lacking these SDK fields, and the
        // activity reports it as an error.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WeChatEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=" + app.getString(com.torlatec.audio.R.string.wechat_app_id);
        args.bundle = bundle;
        // Under Robolectric the started activity is only recorded, so its intent is taken back
        // from the application to be started by hand.
        assertTrue(MMessageActV2.send(app, args));
        return shadowOf(app).getNextStartedActivity();
    }

    private WeChatEntryActivity start(Intent intent) {
        // Only create runs, so the answer must be handled and the activity finished in onCreate.
        return Robolectric.buildActivity(WeChatEntryActivity.class, intent).create().get();
    }

    private static SendAuth.Resp auth(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        return resp;
    }

    @Test
    public void withoutLoginListenerFinishesAtOnce() {
        WeChatEntryActivity activity = start(intentFromWeChat(auth(BaseResp.ErrCode.ERR_USER_CANCEL, null)));
        assertTrue(activity.isFinishing());
        assertTrue(listener.calls.isEmpty());
    }

    @Test
    public void intentNotFromWeChatReportsError() {
        WeChatSdk.setLoginListener(listener);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeChatEntryActivity.class);
        // A command type with none of the SDK's answer data, so no answer can be read from it.
        intent.putExtra("_wxapi_command_type", 1);
        WeChatEntryActivity activity = start(intent);
        assertTrue(activity.isFinishing());
        assertEquals(List.of("error 3"), listener.calls);
    }

    @Test
    public void eachAnswerOfWeChatIsReported() {
        WeChatSdk.setLoginListener(listener);
        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        BaseResp[] answers = {auth(BaseResp.ErrCode.ERR_AUTH_DENIED, null), auth(BaseResp.ErrCode.ERR_USER_CANCEL, null),
                auth(BaseResp.ErrCode.ERR_COMM, null), share};
        // null stands for no listener call at all: a share answer is not a login result.
        String[] expected = {"error 3", "cancel 3", "error 3", null};
        for (int i = 0; i < answers.length; i++) {
            listener.calls.clear();
            WeChatEntryActivity activity = start(intentFromWeChat(answers[i]));
            assertTrue(activity.isFinishing());
            assertEquals(expected[i] == null ? List.of() : List.of(expected[i]), listener.calls);
        }
        // the SDK hands on null when it can't read the answer
        listener.calls.clear();
        // onResp is called directly with null on an activity already created.
        start(intentFromWeChat(share)).onResp(null);
        assertEquals(List.of("error 3"), listener.calls);
    }

    @Test
    public void grantedCodeIsExchangedByTheAppServerOffTheMainThreadAndAFailureReported() throws Exception {
        // The app's server, which holds the app secret: it answers the exchange as WeChat would.
        List<String> asked = new ArrayList<>();
        // Bound to loopback with port 0, so the system picks a free port, read back for baseUrl
        // below.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            asked.add(ex.getRequestURI().toString());
            byte[] body = "{\"access_token\":\"ACCESS\",\"openid\":\"OPENID\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            AppConfig.baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
            WeChatSdk.setLoginListener(listener);
            // An OK answer with a code starts the exchange; the activity finishes without waiting
            // for it.
            WeChatEntryActivity activity = start(intentFromWeChat(auth(BaseResp.ErrCode.ERR_OK, "0a1b2c3d")));
            assertTrue(activity.isFinishing());
            // WeChat's servers can't be reached here: the user info request fails
            waitFor(() -> listener.calls.size() == 2);
        } finally {
            server.stop(0);
        }
        // Only the token exchange reaches this server, carrying the granted code as its query.
        assertEquals(List.of("/app/wechat/accessToken?code=0a1b2c3d"), asked);
        assertEquals(List.of("token OPENID", "error 3"), listener.calls);
        // Both calls arrive on the main thread, though the exchange request runs off it.
        assertSame(Looper.getMainLooper().getThread(), listener.threads.get(0));
        assertSame(Looper.getMainLooper().getThread(), listener.threads.get(1));
    }

    @Test
    public void weChatAnswersAreReadAndErrorAnswersRejected() throws Exception {
        AccessTokenResponse token = AccessTokenResponse.fromJson(new JSONObject("{\"access_token\":\"ACCESS\","
                + "\"expires_in\":7200,\"refresh_token\":\"REFRESH\",\"openid\":\"OPENID\",\"scope\":\"snsapi_userinfo\","
                + "\"unionid\":\"UNION\"}"));
        assertEquals("ACCESS", token.getAccessToken());
        assertEquals("OPENID", token.getOpenId());
        UserInfoResponse.fromJson(new JSONObject("{\"openid\":\"OPENID\",\"nickname\":\"NICK\",\"sex\":1,"
                + "\"province\":\"\",\"city\":\"\",\"country\":\"CN\",\"headimgurl\":\"\",\"privilege\":[],\"unionid\":\"UNION\"}"));
        // An answer holding errcode and errmsg instead of the expected fields must raise
        // JSONException from both readers rather than return an object.
        JSONObject error = new JSONObject("{\"errcode\":40029,\"errmsg\":\"invalid code\"}");
        try {
            AccessTokenResponse.fromJson(error);
            fail("token from an error answer");
        } catch (JSONException expected) {
        }
        try {
            UserInfoResponse.fromJson(error);
            fail("user info from an error answer");
        } catch (JSONException expected) {
        }
    }
}
