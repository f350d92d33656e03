/*
 * Immutable pair of a third-party access token and the user's open id, both set once in the
 * constructor.
 */
package com.torlatec.audio.login.bean;

/**
 * 第三方登录授权后的令牌
 */
public class AccessToken {

    private final String accessToken;
    private final String openId;

    public AccessToken(String accessToken, String openId) {
        this.accessToken = accessToken;
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }
}
