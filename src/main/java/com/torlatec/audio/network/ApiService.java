/*
 * Declares the server's endpoints for Retrofit. Each method returns a cold RxJava Observable, so
 * no request is sent until something subscribes, and each subscription sends its own request.
 * Replies come wrapped in BaseBean, whose status ApiSubscriber checks.
 */
package com.torlatec.audio.network;

import com.torlatec.audio.bean.BaseBean;
import com.torlatec.audio.bean.DeviceRuleBean;
import com.torlatec.audio.bean.HomeData;
import com.torlatec.audio.bean.LoginBean;
import com.torlatec.audio.bean.LoginsBean;
import com.torlatec.audio.bean.SoundEffectBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The app server's calls: product content, and sign-in by phone code or social account.
 */
public interface ApiService {

    /**
     * Retrofit leaves a null query value out of the URL rather than sending it empty.
     */
    @GET("app/device/rule")
    Observable<BaseBean<DeviceRuleBean>> getDeviceRule(@Query("productCode") String productCode, @Query("platform") int platform, @Query("version") String version);

    @GET("app/home")
    Observable<BaseBean<HomeData>> getHomeData(@Query("token") String token, @Query("productId") int productId);

    @GET("app/sound")
    Observable<BaseBean<SoundEffectBean>> getSoundEffect(@Query("token") String token, @Query("id") int id);

    /**
     * A raw BaseBean with no typed data.
     */
    @FormUrlEncoded
    @POST("app/user/sendCode")
    Observable<BaseBean> sendVerifyCode(@Field("phone") String phone, @Field("type") int type, @Field("areaCode") String areaCode);

    @FormUrlEncoded
    @POST("app/user/phoneLogin")
    Observable<BaseBean<LoginBean>> phoneLogin(@Field("phone") String phone, @Field("code") String code, @Field("channel") String channel, @Field("areaCode") String areaCode);

    /**
     * Retrofit omits any null form field, so profile JSON fields left null are not sent at all.
     */
    @FormUrlEncoded
    @POST("app/user/socialLogin")
    Observable<BaseBean<LoginsBean>> socialLogin(@Field("openId") String openId, @Field("type") int type, @Field("unionId") String unionId,
                                                 @Field("wechat") String wechatJson, @Field("qq") String qqJson, @Field("weibo") String weiboJson, @Field("channel") String channel);

    /**
     * Returns a LoginBean, while socialLogin and setPhone return LoginsBean, whose token may be
     * null when no phone is bound.
     */
    @FormUrlEncoded
    @POST("app/user/bindPhone")
    Observable<BaseBean<LoginBean>> bindPhone(@Field("openId") String openId, @Field("type") int type, @Field("unionId") String unionId, @Field("phone") String phone,
                                              @Field("code") String code, @Field("channel") String channel, @Field("wechat") String wechatJson, @Field("qq") String qqJson,
                                              @Field("weibo") String weiboJson, @Field("areaCode") String areaCode);

    /**
     * Unlike bindPhone, this call takes no verification code.
     */
    @FormUrlEncoded
    @POST("app/user/setPhone")
    Observable<BaseBean<LoginsBean>> setPhone(@Field("openId") String openId, @Field("type") int type, @Field("phone") String phone, @Field("unionId") String unionId,
                                              @Field("wechat") String wechatJson, @Field("qq") String qqJson, @Field("weibo") String weiboJson, @Field("areaCode") String areaCode);
}
