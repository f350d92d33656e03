/*
 * Immutable record of a finished third-party login. Its three fields are set once in the
 * constructor, and the class itself offers no getters.
 */
package com.torlatec.audio.login.bean;

import com.torlatec.audio.authLogin.wechat.UserInfoResponse;

/**
 * 第三方登录结果：平台、令牌和用户信息
 */
public class LoginResult {

    private final int platform;
    private final AccessToken accessToken;
    private final UserInfoResponse userInfo;

    public LoginResult(int platform, AccessToken accessToken, UserInfoResponse userInfo) {
        this.platform = platform;
        this.accessToken = accessToken;
        this.userInfo = userInfo;
    }
}
