package com.torlatec.audio.login;

import com.torlatec.audio.R;
import com.torlatec.audio.TorlaTecApplication;

/**
 * 微信开放平台配置，app id 和 secret 在 res/values/strings_wechat.xml 中设置
 */
public class WeChatConfig {

    public static final WeChatConfig config = new WeChatConfig();

    public String getAppId() {
        return TorlaTecApplication.getInstance().getString(R.string.wechat_app_id);
    }

    public String getAppSecret() {
        return TorlaTecApplication.getInstance().getString(R.string.wechat_app_secret);
    }
}
