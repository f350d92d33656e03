/*
 * Receives the WeChat SDK's result for an authorization request and turns it into calls on the
 * LoginListener that WeChatSdk holds. On a successful auth response, the authorization code goes
 * to the app's server to get an access token. The token is then used to fetch the user's profile
 * from WeChat's API. Each network step runs on an RxJava io thread and reports back on the Android
 * main thread. Denial, cancellation, malformed responses and network or JSON failures reach the
 * listener as onError or onCancel, and every call passes the same value 3.
 */
package com.torlatec.audio.authLogin.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torlatec.audio.AppConfig;
import com.torlatec.audio.login.bean.AccessToken;
import com.torlatec.audio.login.bean.LoginListener;
import com.torlatec.audio.login.bean.LoginResult;
import com.torlatec.audio.utils.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信授权入口
 */
public class WeChatEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * onCreate reads this once from WeChatSdk. All later results, including those from the
     * background requests, go to this listener.
     */
    private LoginListener loginListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.d("微信 WeChatEntryActivity onCreate");
        loginListener = WeChatSdk.getLoginListener();
        // With no listener there is nobody to report to, so the activity closes without handing
        // the intent to the SDK.
        if (loginListener == null) {
            finish();
            return;
        }
        // handleIntent returns false when the SDK does not accept the intent, so no onResp will
        // follow and the error is reported here.
        if (!WeChatSdk.getApi().handleIntent(getIntent(), this)) {
            Logger.e("微信登录参数不合法，未被SDK处理，退出");
            loginListener.onError(3, new Exception("参数错误"));
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent; handleIntent then dispatches it to
        // onReq or onResp again.
        setIntent(intent);
        WeChatSdk.getApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // The activity closes at once, but the requests started below keep running, because
        // nothing here unsubscribes them.
        finish();
        if (loginListener == null) return;

        if (resp == null) {
            loginListener.onError(3, new Exception("微信登录响应为空"));
            return;
        }

        // Only authorization responses are handled; any other type is just logged, and the
        // listener hears nothing.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {//登录回调
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    if (resp instanceof SendAuth.Resp) {
                        // A new client is created before each token request, and fetchUserInfo
                        // reuses it, so it must exist before either request runs.
                        httpClient = new OkHttpClient();
                        String code = ((SendAuth.Resp) resp).code;
                        requestAccessToken(code);
                    } else {
                        loginListener.onError(3, new Exception("微信登录响应数据错误"));
                    }
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Logger.i("用户拒绝授权!");
                    loginListener.onError(3, new Exception("用户拒绝授权"));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Logger.i("用户取消登录!");
                    loginListener.onCancel(3);
                    break;
                default:
                    Logger.e("登录失败! code=" + resp.errCode);
                    loginListener.onError(3, new Exception("登录失败"));
                    break;
            }
        } else {
            Logger.e("微信 其余类型, baseResp.getType() =" + resp.getType());
        }
    }

    /**
     * Assigned only in the successful auth branch of onResp and shared by both requests.
     */
    private OkHttpClient httpClient;

    /**
     * The app's server exchanges the code with WeChat, using the app secret that it alone holds,
     * and hands on WeChat's answer.
     */
    private String buildAccessTokenUrl(String code) {
        // The code is appended as is. For example, code abc gives AppConfig.baseUrl followed by
        // app/wechat/accessToken?code=abc.
        return AppConfig.baseUrl + "app/wechat/accessToken?code=" + code;
    }

    private static final String apiBaseUrl = "https://api.weixin.qq.com/sns/";

    private String buildUserInfoUrl(AccessToken accessToken) {
        // A token T with openid O gives userinfo?access_token=T&openid=O after the base address.
        return apiBaseUrl + "userinfo?access_token=" + accessToken.getAccessToken() + "&openid=" + accessToken.getOpenId();
    }

    private void requestAccessToken(final String code) {
        // The blocking execute call runs on an io thread, because Android does not allow network
        // calls on the main thread. Results are observed on the main thread, so listener code may
        // touch the UI.
        Observable
                .create(new Action1<Emitter<AccessTokenResponse>>() {
                    @Override
                    public void call(Emitter<AccessTokenResponse> emitter) {
                        Request httpRequest = new Request.Builder().url(buildAccessTokenUrl(code)).build();
                        try {
                            Response response = httpClient.newCall(httpRequest).execute();
                            // The body is parsed as a JSON object. An unreachable server gives an
                            // IOException and a non-JSON body gives a JSONException; both end in
                            // the error callback below.
                            emitter.onNext(AccessTokenResponse.fromJson(new JSONObject(response.body().string())));
                        } catch (IOException e) {
                            emitter.onError(e);
                        } catch (JSONException e) {
                            emitter.onError(e);
                        }
                    }
                }, Emitter.BackpressureMode.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AccessTokenResponse>() {
                               @Override
                               public void call(AccessTokenResponse accessTokenResponse) {
                                   // The listener gets the token first, then the profile request
                                   // starts. AccessTokenResponse is passed where an AccessToken is
                                   // expected, so it must be one.
                                   loginListener.onAccessToken(accessTokenResponse);
                                   fetchUserInfo(accessTokenResponse);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   // Only the failure's message is kept here, while fetchUserInfo
                                   // passes the whole throwable as the cause.
                                   loginListener.onError(3, new Exception(throwable.getMessage()));
                               }
                           }
                );
    }

    public void fetchUserInfo(final AccessToken accessToken) {
        Observable
                .create(new Action1<Emitter<UserInfoResponse>>() {
                    @Override
                    public void call(Emitter<UserInfoResponse> emitter) {
                        Request httpRequest = new Request.Builder().url(buildUserInfoUrl(accessToken)).build();
                        try {
                            Response response = httpClient.newCall(httpRequest).execute();
                            emitter.onNext(UserInfoResponse.fromJson(new JSONObject(response.body().string())));
                        } catch (IOException e) {
                            emitter.onError(e);
                        } catch (JSONException e) {
                            emitter.onError(e);
                        }
                    }
                }, Emitter.BackpressureMode.DROP)
                .subscribeOn(Schedulers.io())//多线程，需要考虑同步问题
                .observeOn(AndroidSchedulers.mainThread())//可以控制UI的改变
                .subscribe(new Action1<UserInfoResponse>() {
                               @Override
                               public void call(UserInfoResponse userInfoResponse) {
                                   // Success is reported only after both requests succeed, with
                                   // the token and the profile wrapped in one LoginResult.
                                   loginListener.onSuccess(new LoginResult(3, accessToken, userInfoResponse));
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   loginListener.onError(3, new Exception(throwable));
                               }
                           }
                );
    }

}
