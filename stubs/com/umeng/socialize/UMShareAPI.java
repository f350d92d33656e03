// Stand-in for the Umeng share SDK (not served by Maven Central), a sign-in service that is not rebuilt here.
// No platform app (QQ, WeChat, Weibo) is on this machine: getPlatformInfo answers with the account map that a
// test or run handed in beforehand through setPlatformInfo, else with an error as when the app is not installed.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    public static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> ACCOUNTS = new HashMap<>();
    private UMShareConfig config = new UMShareConfig();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Hands in the account that the platform's app would give; null takes it away. */
    public static synchronized void setPlatformInfo(SHARE_MEDIA platform, Map<String, String> account) {
        if (account == null) {
            ACCOUNTS.remove(platform);
        } else {
            ACCOUNTS.put(platform, new HashMap<>(account));
        }
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> account;
        synchronized (UMShareAPI.class) {
            account = ACCOUNTS.get(platform);
        }
        listener.onStart(platform);
        if (account == null) {
            listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException(platform + " 客户端未安装"));
        } else {
            listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<>(account));
        }
    }

    /** The platform apps answer through here on a device; this stand-in answers at once, so nothing waits. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
