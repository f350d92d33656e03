/*
 * Holds one lazily created IWXAPI for the app, built from the application and the configured app
 * id. It also holds a single static LoginListener slot that a login flow sets and a later reply
 * handler reads.
 */
package com.torlatec.audio.authLogin.wechat;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torlatec.audio.TorlaTecApplication;
import com.torlatec.audio.login.WeChatConfig;
import com.torlatec.audio.login.bean.LoginListener;

/**
 * 微信 SDK 入口：IWXAPI 和当前登录回调
 */
public class WeChatSdk {

    private static IWXAPI api;
    /**
     * One slot for the whole app: each set replaces the previous listener.
     */
    private static LoginListener loginListener;

    /**
     * synchronized so two first calls at once still create a single IWXAPI.
     */
    public static synchronized IWXAPI getApi() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(TorlaTecApplication.getInstance(), WeChatConfig.config.getAppId(), true);
        }
        return api;
    }

    public static LoginListener getLoginListener() {
        return loginListener;
    }

    public static void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }
}
