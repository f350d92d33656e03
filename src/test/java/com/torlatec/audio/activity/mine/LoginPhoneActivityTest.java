/*
 * Drives LoginPhoneActivity against the local AppServer, started again for each test, with every
 * Umeng platform's info cleared first so that only the accounts a test sets exist. Helpers type a
 * phone number, ask for a code and read the issued code back from AppServer. They then tap through
 * the screen, idling the main looper after each tap and polling with waitFor where a server answer
 * must arrive. Tests cover phone login, input checks, country choice, QQ, WeChat and Weibo sign-in
 * with binding or merging a phone, a missing platform account and the agreement pages. Outcomes
 * are read from SharedPreferences, toasts, dialogs, EventBus events and started intents.
 */
package com.torlatec.audio.activity.mine;

import static com.torlatec.audio.fragment.TuningScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;

import com.torlatec.audio.AppConfig;
import com.torlatec.audio.R;
import com.torlatec.audio.TorlaTecApplication;
import com.torlatec.audio.activity.CountrysActivity;
import com.torlatec.audio.activity.MainActivity;
import com.torlatec.audio.event.HomeRefreshEvent;
import com.torlatec.audio.event.UserLoginEvent;
import com.torlatec.audio.utils.SpUtils;
import com.torlatec.server.AppServer;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The login screen against the server stand-in (started on a free port) and the Umeng share stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPhoneActivityTest {
    /**
     * Static, so numbers keep rising across tests in one run and no test reuses a phone or social
     * id that an earlier test made known to the server.
     */
    private static final AtomicInteger NEXT = new AtomicInteger(1000);
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Set before any activity is built, so every request the screen sends goes to this server.
        AppConfig.baseUrl = "http://localhost:" + AppServer.start(0) + "/";
        for (SHARE_MEDIA platform : SHARE_MEDIA.values()) {
            // Null info for every platform means a test that sets none has no account, which
            // noPlatformAccountShowsErrorAndHidesLoading relies on.
            UMShareAPI.setPlatformInfo(platform, null);
        }
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

    /** A phone number the server has not seen yet. */
    private static String newPhone() {
        // 1380000 plus 1001 gives 13800001001, eleven digits; once the counter passes 9999 the
        // number grows to twelve digits, which the screen rejects.
        return "1380000" + NEXT.incrementAndGet();
    }

    /** Idles after the tap too, so that ButterKnife's debouncing takes the next tap. */
    private static void click(View view) {
        try {
            view.performClick();
        } finally {
            // In finally, so the tasks the tap queued still run even when the click throws.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String toast() {
        // Idles first so a toast posted by the last step is shown before the latest one is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static LoginPhoneActivity open() {
        return Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
    }

    /** Types the phone, asks for a code and types the code the server issued, with the agreement ticked. */
    private static String enterCode(LoginPhoneActivity a, String area, String phone) throws InterruptedException {
        a.editPhone.setText(phone);
        // Reset so the wait below matches the toast of this request, not one left by an earlier
        // step.
        ShadowToast.reset();
        click(a.mTvGetCode);
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // AppServer returns the code it issued for this area code and phone, so no message has to
        // be received.
        String code = AppServer.verifyCode(area, phone);
        a.editCode.setText(code);
        // Ticked because login is refused without the agreement, as inputChecksBeforeAnyRequest
        // shows.
        a.mCbLogin.setChecked(true);
        return code;
    }

    /** The latest message dialog other than the loading one, or null. */
    private static AlertDialog alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog extends AlertDialog, so without this the loading dialog would be taken
        // for a message.
        return d instanceof ProgressDialog ? null : d;
    }

    private static Object pref(String key, Object def) {
        return SpUtils.get(RuntimeEnvironment.getApplication(), key, def);
    }

    private static Map<String, String> account(SHARE_MEDIA platform, String id) {
        Map<String, String> m = new HashMap<>();
        // Weibo accounts carry their id as uid, the other platforms as openid.
        m.put(platform == SHARE_MEDIA.SINA ? "uid" : "openid", id);
        m.put("unionid", "u-" + id);
        m.put("screen_name", "tester");
        m.put("profile_image_url", "icon");
        m.put("gender", "男");
        m.put("followers_count", "3");
        return m;
    }

    /** Signs in with the platform's account; with no account bound the screen turns into bind mode. */
    private static LoginPhoneActivity social(LoginPhoneActivity a, View button) throws InterruptedException {
        a.mCbLogin.setChecked(true);
        click(button);
        // Either outcome ends the wait: a bound account finishes the activity, an unbound one
        // retitles the screen for linking a phone.
        waitFor(() -> a.isFinishing() || "关联手机号".equals(a.title.getText().toString()));
        return a;
    }

    /**
     * Registered on the default EventBus only around a login tap, recording in arrival order what
     * the screen posts.
     */
    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void onLogin(UserLoginEvent e) {
            got.add(e);
        }

        @Subscribe
        public void onRefresh(HomeRefreshEvent e) {
            got.add(e);
        }

        @Subscribe
        public void onSign(String e) {
            got.add(e);
        }
    }

    @Test
    public void phoneLoginStoresTokenPostsEventsAndOpensMain() throws Exception {
        LoginPhoneActivity a = open();
        List<String> labels = new ArrayList<>();
        a.mTvGetCode.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int st, int c, int af) {}
            public void onTextChanged(CharSequence s, int st, int b, int c) {}
            public void afterTextChanged(Editable s) { labels.add(s.toString()); }
        });
        String phone = newPhone();
        enterCode(a, "86", phone);
        // The first label after the request is the countdown at 60, and the next one keeps the
        // same prefix as it counts down.
        assertEquals("重新获取60", labels.get(0));
        // The wait ends once the label is cleared, which happens after the countdown, when the
        // button is back on its image background.
        waitFor(() -> labels.size() > 1 && "".equals(a.mTvGetCode.getText().toString()));
        assertTrue(labels.get(1).startsWith("重新获取"));
        assertEquals(R.mipmap.verification_code, shadowOf(a.mTvGetCode.getBackground()).getCreatedFromResId());
        // the button is back: a second tap issues a new code, which replaces the first
        ShadowToast.reset();
        click(a.mTvGetCode);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        a.editCode.setText(AppServer.verifyCode("86", phone));

        Events events = new Events();
        EventBus.getDefault().register(events);
        // The subscriber is unregistered in finally, so a failed wait does not leave it receiving
        // other tests' events.
        try {
            click(a.mBtnLogin);
            waitFor(a::isFinishing);
        } finally {
            EventBus.getDefault().unregister(events);
        }
        String token = (String) pref("token", null);
        assertNotNull(token);
        assertEquals(token, TorlaTecApplication.getInstance().getToken());
        assertEquals(true, pref("loginStatus", false));
        // 0 marks a phone login; the QQ, WeChat and Weibo tests below expect 1, 2 and 3.
        assertEquals(0, pref("share_media_type", -1));
        assertEquals(phone, pref("LOGIN_USER_PHONE", null));
        assertEquals("86", pref("LOGIN_USER_AREA_CODE", null));
        assertTrue(events.got.get(0) instanceof String);
        assertTrue(events.got.get(1) instanceof UserLoginEvent);
        assertTrue(events.got.get(2) instanceof HomeRefreshEvent);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
    }

    @Test
    public void wrongCodeShowsServerMessageAndClearsCode() throws Exception {
        LoginPhoneActivity a = open();
        String code = enterCode(a, "86", newPhone());
        // Adding 1 modulo 1000000 and zero-padding always yields a different six-digit code, for
        // example 999999 becomes 000000.
        a.editCode.setText(String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        click(a.mBtnLogin);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", a.editCode.getText().toString());
        assertFalse(a.isFinishing());
        assertNull(pref("token", null));
    }

    @Test
    public void inputChecksBeforeAnyRequest() throws Exception {
        LoginPhoneActivity a = open();
        // The login button takes no taps until the phone field has text; spaces alone are not
        // enough, as the end of this test checks.
        assertFalse(a.mBtnLogin.isClickable());
        click(a.mTvGetCode);
        assertEquals("手机号输入不能为空", toast());
        // Twelve digits pass the empty check but fail the eleven-digit limit.
        a.editPhone.setText("138001380001");
        assertTrue(a.mBtnLogin.isClickable());
        assertEquals(View.VISIBLE, a.mIvDelete.getVisibility());
        click(a.mTvGetCode);
        assertEquals("手机号不能大于11位", toast());
        a.editCode.setText("12345");
        click(a.mBtnLogin);
        assertEquals("请输入正确验证码", toast());
        a.editCode.setText("123456");
        // Clicked without idling so the agreement row's shake animation is still set when checked;
        // it is cleared before the next check.
        a.mBtnLogin.performClick();
        assertNotNull(a.mLlAgreement.getAnimation());
        assertEquals("请阅读并接受青禾服务协议和隐私条款", toast());
        a.mLlAgreement.clearAnimation();
        ShadowToast.reset();
        // The QQ button is refused the same way while the agreement is unticked, and no dialog
        // opens.
        a.ivLogin1.performClick();
        assertNotNull(a.mLlAgreement.getAnimation());
        assertEquals("请阅读并接受青禾服务协议和隐私条款", toast());
        assertNull(ShadowDialog.getLatestDialog());
        click(a.mIvDelete);
        assertEquals("", a.editPhone.getText().toString());
        assertEquals(View.INVISIBLE, a.mIvDelete.getVisibility());
        assertFalse(a.mBtnLogin.isClickable());
        a.editPhone.setText("   ");
        assertFalse(a.mBtnLogin.isClickable());
        click(a.findViewById(R.id.back));
        assertTrue(a.isFinishing());
    }

    @Test
    public void countryPickSetsAreaCodeOfNextRequest() throws Exception {
        LoginPhoneActivity a = open();
        click(a.mLlCountryCode);
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CountrysActivity.class.getName(), request.intent.getComponent().getClassName());
        // The picker is built from the intent the login screen sent, standing in its place in the
        // back stack.
        CountrysActivity countrys = Robolectric.buildActivity(CountrysActivity.class, request.intent).setup().get();
        ListView list = countrys.findViewById(R.id.lv_country);
        assertEquals("中国香港 +852", list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 1);
        assertTrue(countrys.isFinishing());
        // 12 is the result code the picker sets; the same code is handed back to the login screen
        // below.
        assertEquals(12, shadowOf(countrys).getResultCode());
        Intent result = shadowOf(countrys).getResultIntent();
        assertEquals("852", result.getStringExtra("code"));

        shadowOf(a).receiveResult(request.intent, 12, result);
        assertEquals("+852", a.mTvCountry.getText().toString());
        String phone = newPhone();
        enterCode(a, "852", phone);
        // The code exists under 852 and not under 86, so the picked area code reached the code
        // request.
        assertNotNull(AppServer.verifyCode("852", phone));
        assertNull(AppServer.verifyCode("86", phone));
        click(a.mBtnLogin);
        waitFor(a::isFinishing);
        assertEquals("852", pref("LOGIN_USER_AREA_CODE", null));
    }

    @Test
    public void unboundQqBindsNewPhoneThenLogsInDirectly() throws Exception {
        // A new openid, so no account on the server is bound to it yet.
        String openId = "qq-" + NEXT.incrementAndGet();
        UMShareAPI.setPlatformInfo(SHARE_MEDIA.QQ, account(SHARE_MEDIA.QQ, openId));
        LoginPhoneActivity a = open();
        // Values typed before the social sign-in, which the switch to bind mode must clear.
        a.editPhone.setText("13800138000");
        a.editCode.setText("123456");
        social(a, a.ivLogin1);
        assertFalse(a.isFinishing());
        assertEquals("绑定", a.mBtnLogin.getText().toString());
        assertEquals("绑定手机", a.mTvBindPoint.getText().toString());
        assertEquals(View.INVISIBLE, a.mConsLayout.getVisibility());
        assertEquals("", a.editPhone.getText().toString());
        assertEquals("", a.editCode.getText().toString());
        // The loading dialog opened by the sign-in is closed once bind mode shows.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        enterCode(a, "86", newPhone());
        click(a.mBtnLogin);
        waitFor(a::isFinishing);
        String token = (String) pref("token", null);
        assertNotNull(token);
        assertEquals(1, pref("share_media_type", -1));
        // Binding finishes the activity without starting MainActivity, unlike the phone login.
        assertNull(shadowOf(a).getNextStartedActivity());

        // Stale values that the second sign-in must overwrite: the now bound QQ account logs in
        // directly with the same token.
        SpUtils.put(app, "token", "old");
        SpUtils.put(app, "share_media_type", 0);
        LoginPhoneActivity b = open();
        social(b, b.ivLogin1);
        assertTrue(b.isFinishing());
        assertEquals(1, pref("share_media_type", -1));
        assertEquals(token, pref("token", null));
        assertEquals(token, TorlaTecApplication.getInstance().getToken());
    }

    @Test
    public void phoneBoundToAnotherWeiboAccountShowsAlert() throws Exception {
        String phone = newPhone();
        UMShareAPI.setPlatformInfo(SHARE_MEDIA.SINA, account(SHARE_MEDIA.SINA, "wb-" + NEXT.incrementAndGet()));
        LoginPhoneActivity a = open();
        // The first Weibo account binds the phone and logs in.
        social(a, a.ivLogin3);
        enterCode(a, "86", phone);
        click(a.mBtnLogin);
        waitFor(a::isFinishing);
        assertEquals(3, pref("share_media_type", -1));

        // A second Weibo account tries the same phone; the server refuses and the screen shows an
        // alert and stays open.
        UMShareAPI.setPlatformInfo(SHARE_MEDIA.SINA, account(SHARE_MEDIA.SINA, "wb-" + NEXT.incrementAndGet()));
        LoginPhoneActivity b = open();
        social(b, b.ivLogin3);
        assertFalse(b.isFinishing());
        enterCode(b, "86", phone);
        click(b.mBtnLogin);
        waitFor(() -> alert() != null);
        assertTrue(shadowOf(alert()).getMessage().toString().contains("已经绑定其他第三方账户"));
        assertFalse(b.isFinishing());
    }

    @Test
    public void phoneWithAccountMergesWithWechatOnConfirm() throws Exception {
        String phone = newPhone();
        LoginPhoneActivity p = open();
        enterCode(p, "86", phone);
        click(p.mBtnLogin);
        waitFor(p::isFinishing);
        // The phone account's token, which must survive the merge.
        String phoneToken = (String) pref("token", null);

        UMShareAPI.setPlatformInfo(SHARE_MEDIA.WEIXIN, account(SHARE_MEDIA.WEIXIN, "wx-" + NEXT.incrementAndGet()));
        LoginPhoneActivity a = open();
        social(a, a.ivLogin2);
        enterCode(a, "86", phone);
        click(a.mBtnLogin);
        waitFor(() -> alert() != null);
        AlertDialog dialog = alert();
        assertEquals("即将与该手机号账户数据进行合并", shadowOf(dialog).getMessage().toString());
        // Stale token, so the check below proves the merge stored the phone account's token.
        SpUtils.put(app, "token", "old");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(a::isFinishing);
        assertEquals(phoneToken, pref("token", null));
        assertEquals(2, pref("share_media_type", -1));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
    }

    @Test
    public void noPlatformAccountShowsErrorAndHidesLoading() throws Exception {
        LoginPhoneActivity a = open();
        a.mCbLogin.setChecked(true);
        // No WeChat account was set in setUp, so sign-in fails at once with the error toast and
        // the loading dialog closed, without any wait.
        click(a.ivLogin2);
        assertTrue(toast().startsWith("登录异常:"));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading);
        assertFalse(loading.isShowing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void agreementLinksOpenBundledPages() throws Exception {
        LoginPhoneActivity a = open();
        Class<?>[] pages = {ProtocolActivity.class, TermActivity.class};
        int[] links = {R.id.tvProtocol, R.id.tvTerms};
        String[] titles = {"服务协议", "隐私条款"};
        String[] files = {"protocol.html", "terms.html"};
        for (int i = 0; i < 2; i++) {
            click(a.findViewById(links[i]));
            Intent intent = shadowOf(a).getNextStartedActivity();
            assertEquals(pages[i].getName(), intent.getComponent().getClassName());
            WebPageActivity page = (WebPageActivity) Robolectric.buildActivity(
                    pages[i].asSubclass(WebPageActivity.class), intent).setup().get();
            assertEquals(titles[i], page.title.getText().toString());
            assertEquals("file:///android_asset/" + files[i], shadowOf(page.webView).getLastLoadedUrl());
            // open throws if the bundled page is missing from the assets, so this proves the
            // loaded file exists.
            app.getAssets().open(files[i]).close();
            click(page.back);
            assertTrue(page.isFinishing());
        }
    }
}
