/*
 * Reads the openid, nickname and avatar URL of a WeChat user-info reply into an immutable object.
 * The object can be built only through fromJson.
 */
package com.torlatec.audio.authLogin.wechat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信 sns/userinfo 的应答
 */
public class UserInfoResponse {

    private final String openId;
    private final String nickname;
    private final String headImgUrl;

    private UserInfoResponse(String openId, String nickname, String headImgUrl) {
        this.openId = openId;
        this.nickname = nickname;
        this.headImgUrl = headImgUrl;
    }

    /** 错误应答（errcode/errmsg）没有 openid，抛出 JSONException */
    public static UserInfoResponse fromJson(JSONObject json) throws JSONException {
        // Nickname and headimgurl are read with optString, so their absence does not throw; only
        // openid is required.
        return new UserInfoResponse(json.getString("openid"), json.optString("nickname"), json.optString("headimgurl"));
    }
}
