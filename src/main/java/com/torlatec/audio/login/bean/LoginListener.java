/*
 * Receives a third-party login's token and final result, or its cancel or error tagged with the
 * platform number.
 */
package com.torlatec.audio.login.bean;

/**
 * 第三方登录回调，platform 为登录平台（3 微信）
 */
public interface LoginListener {

    void onAccessToken(AccessToken accessToken);

    void onSuccess(LoginResult result);

    void onCancel(int platform);

    void onError(int platform, Exception e);
}
