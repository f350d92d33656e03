/*
 * The shared instance holds nothing, and getAppId reads the string resource through the running
 * application on every call, so that application must already exist.
 */
package com.torlatec.audio.login;

import com.torlatec.audio.R;
import com.torlatec.audio.TorlaTecApplication;

/**
 * 微信开放平台配置，app id 在 res/values/strings_wechat.xml 中设置；app secret 只在服务器上
 */
public class WeChatConfig {

    public static final WeChatConfig config = new WeChatConfig();

    public String getAppId() {
        return TorlaTecApplication.getInstance().getString(R.string.wechat_app_id);
    }
}
