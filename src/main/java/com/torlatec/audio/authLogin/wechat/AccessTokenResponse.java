/*
 * Turns the parsed WeChat access_token reply into an AccessToken holding the token and openid
 * strings.
 */
package com.torlatec.audio.authLogin.wechat;

import com.torlatec.audio.login.bean.AccessToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信 sns/oauth2/access_token 的应答
 */
public class AccessTokenResponse extends AccessToken {

    public AccessTokenResponse(String accessToken, String openId) {
        super(accessToken, openId);
    }

    /** 错误应答（errcode/errmsg）没有 access_token，抛出 JSONException */
    public static AccessTokenResponse fromJson(JSONObject json) throws JSONException {
        // A missing openid throws the same way, so both keys must be present.
        return new AccessTokenResponse(json.getString("access_token"), json.getString("openid"));
    }
}
