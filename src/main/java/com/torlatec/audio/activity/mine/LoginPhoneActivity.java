/*
 * Runs a login screen that signs a user in either with a phone number plus SMS code or through a
 * QQ, WEIXIN or SINA authorization via the Umeng share SDK. Phone login sends number, code,
 * channel and area code to the server. Social login first gathers the platform profile in
 * authListener, then calls socialLogin, which either finishes with a token or flips the screen
 * into bind mode, where the same login button calls bindPhoneToSocial and possibly mergeAccount.
 * Every successful path stores login status, media type and token in SpUtils and the application,
 * saves phone and area code, posts login and refresh events, updates the local database and
 * finishes. A background thread paired with a main-thread Handler runs the 60-second resend
 * countdown on the code button.
 */
package com.torlatec.audio.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torlatec.audio.R;
import com.torlatec.audio.TorlaTecApplication;
import com.torlatec.audio.activity.CountrysActivity;
import com.torlatec.audio.activity.MainActivity;
import com.torlatec.audio.base.BaseActivity;
import com.torlatec.audio.bean.BaseBean;
import com.torlatec.audio.bean.LoginBean;
import com.torlatec.audio.bean.LoginsBean;
import com.torlatec.audio.bean.QQBean;
import com.torlatec.audio.bean.WechatBean;
import com.torlatec.audio.bean.WeiBoBean;
import com.torlatec.audio.db.DatabaseManager;
import com.torlatec.audio.event.HomeRefreshEvent;
import com.torlatec.audio.event.UserLoginEvent;
import com.torlatec.audio.network.ApiClient;
import com.torlatec.audio.network.ApiObserver;
import com.torlatec.audio.network.ApiSubscriber;
import com.torlatec.audio.utils.AlertUtils;
import com.torlatec.audio.utils.ChannelUtils;
import com.torlatec.audio.utils.ConfirmDialog;
import com.torlatec.audio.utils.LogUtils;
import com.torlatec.audio.utils.SpUtils;
import com.torlatec.audio.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * Screen state lives in instance fields shared by the callbacks: isLoginMode and the pending
 * fields carry a social identity from socialLogin to the login button, and the three profile beans
 * carry platform data from authListener into every server call that needs it.
 */
public class LoginPhoneActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.status_bar)
    TextView mTvStatusBar;
    @BindView(R.id.editPhone)
    AppCompatEditText editPhone;
    @BindView(R.id.btnGetCode)
    TextView mTvGetCode;
    @BindView(R.id.editCode)
    AppCompatEditText editCode;
    @BindView(R.id.btnLogin)
    Button mBtnLogin;
    @BindView(R.id.other_login)
    ConstraintLayout mConsLayout;
    @BindView(R.id.ivLogin1)
    AppCompatImageButton ivLogin1;
    @BindView(R.id.ivLogin2)
    AppCompatImageButton ivLogin2;
    @BindView(R.id.ivLogin3)
    AppCompatImageButton ivLogin3;
    @BindView(R.id.cb_login)
    AppCompatCheckBox mCbLogin;
    @BindView(R.id.phone_delete)
    ImageView mIvDelete;
    @BindView(R.id.iv_code_baseline)
    AppCompatImageView mIvCodeBaseLine;
    @BindView(R.id.iv_phone_baseline)
    AppCompatImageView mIvPhoneBaseLine;
    @BindView(R.id.ll_user_agreement)
    LinearLayout mLlAgreement;
    @BindView(R.id.bind_point)
    TextView mTvBindPoint;
    @BindView(R.id.tv_country_code)
    TextView mTvCountry;
    @BindView(R.id.ll_country_code)
    LinearLayout mLlCountryCode;
    /**
     * Request code for the country picker; onActivityResult uses it to tell a country result apart
     * from results meant for the share SDK.
     */
    public static final int REQUEST_CODE_COUNTRY = 102;
    /**
     * Starts true and only socialLogin sets it false, after which the login button binds instead
     * of logging in; nothing here sets it back.
     */
    private boolean isLoginMode = true; // 默认为登录模式
    /**
     * Filled together with the two fields below in socialLogin's bind branch; a null pendingOpenId
     * at bind time makes the login button show an error tip instead of calling the server.
     */
    private String pendingOpenId; // 保存待绑定的openId
    private int pendingShareType; // 保存待绑定的shareType
    private String pendingUnionId; // 保存待绑定的unionId

    /**
     * The beans start empty and authListener fills only the one for the platform just authorized,
     * yet bindPhoneToSocial, socialLogin and mergeAccount serialize all three, so the others go
     * out as JSON of whatever they hold, empty unless an earlier authorization in this activity
     * filled them.
     */
    private WechatBean wechatInfo = new WechatBean();
    private QQBean qqInfo = new QQBean();
    private WeiBoBean weiboInfo  = new WeiBoBean();
    /**
     * Set in initView and sent with phone login, social login and bind requests; it stays null
     * until initView runs.
     */
    private String channelInfo;

    /**
     * Calling code sent as a string with code requests, logins and binds; starts at 86 and changes
     * only when a country pick parses in onActivityResult. saveLoginPhone also stores it.
     */
    private int areaCode = 86;

    @Override
    public int getLayoutId() {
        return R.layout.ac_phone_login;
    }

    @Override
    public void initData() {
        // Keeps the login button inert until the phone watcher sees text.
        mBtnLogin.setClickable(false);
        EventBus.getDefault().post(new HomeRefreshEvent());
        // Configured before any social button can be tapped, so the getPlatformInfo calls in
        // onViewClicked run with authorization required when fetching user info.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
    }

    @Override
    public void initView() {
        // Fixed title for login mode; socialLogin replaces it when switching to bind mode.
        title.setText("青禾声学");
        setStatusBar(mTvStatusBar);
        channelInfo = new ChannelUtils().getChannel(this.getApplicationContext());
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged tests the raw text while afterTextChanged tests the trimmed text
                // and runs later, so its result wins: typing only spaces such as "  " is enabled
                // here, then disabled again below, leaving the button at half alpha and
                // unclickable.
                if (s.toString().length() > 0){
                    mIvDelete.setVisibility(View.VISIBLE);
                    mBtnLogin.setAlpha(1);
                    mBtnLogin.setClickable(true);
                }else {
                    mIvDelete.setVisibility(View.INVISIBLE);
                    mBtnLogin.setAlpha(0.5f);
                    mBtnLogin.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length()>0) {
                    mIvDelete.setVisibility(View.VISIBLE);
                    mBtnLogin.setAlpha(1);
                    mBtnLogin.setClickable(true);
                } else {
                    mIvDelete.setVisibility(View.INVISIBLE);
                    mBtnLogin.setAlpha(0.5f);
                    mBtnLogin.setClickable(false);
                }
            }
        });

        editCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Swaps the underline image under the phone field between its focused and unfocused
        // drawables; the code field below does the same with its own baseline.
        editPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mIvPhoneBaseLine.setBackgroundResource(R.mipmap.input_box_p);
                } else {
                    mIvPhoneBaseLine.setBackgroundResource(R.mipmap.input_box);
                }
            }
        });

        editCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mIvCodeBaseLine.setBackgroundResource(R.mipmap.input_box_p);
                } else {
                    mIvCodeBaseLine.setBackgroundResource(R.mipmap.input_box);
                }
            }
        });

        // Opens the country list; its pick comes back through onActivityResult under
        // REQUEST_CODE_COUNTRY.
        mLlCountryCode.setOnClickListener((v)->{
            Intent intent  =   new Intent(this, CountrysActivity.class);
            startActivityForResult(intent,REQUEST_CODE_COUNTRY);
        });

        // Checks run in order: the trimmed code must be exactly 6 characters, then the agreement
        // box must be checked, then isLoginMode picks phone login or binding. For example a
        // 5-digit code only shows a toast, whatever the mode or checkbox state.
        mBtnLogin.setOnClickListener(v -> {
            LogUtils.debug("aop setOnClickListener.........");
            if(editCode.getText().toString().trim().length() == 6) {
                if (mCbLogin.isChecked()) {
                    if (isLoginMode) {
                        phoneLogin();
                    } else {
                        // pendingOpenId is set only by socialLogin's bind branch, so bind mode
                        // without it means no social identity is on hand to bind.
                        if (pendingOpenId != null) {
                            bindPhoneToSocial(pendingOpenId, pendingShareType, pendingUnionId);
                        } else {
                            AlertUtils.showTip(this, "登录状态有误，请重新登录。");
                        }
                    }
                } else showAgreementHint();
            }else{
                ToastUtils.show("请输入正确验证码");
            }
        });
    }

    /**
     * Anything not exactly 11 characters after trimming returns false with no toast. An
     * 11-character value must match a listed two-digit prefix such as 13x or 166 followed by 8
     * digits, otherwise a warning toast is shown and false returned; e.g. "12345678901" has the
     * right length but fails the prefix.
     */
    public boolean isPhoneNumberValid() {
        String phone =   editPhone.getText().toString().trim();
        String phonePattern = "^(((13[0-9])|(14[579])|(15[0-3,5-9])|(16[6])|(17[0-8])|(18[0-9])|(19[89])))\\d{8}$";
        LogUtils.debug("isPhoneNumber "+phone);
        if(phone.length() != 11){
            return false;
        }else {
            LogUtils.info("isPhoneNumber "+phone.matches(phonePattern));
            boolean phoneFlag = Pattern.matches(phonePattern,phone);
            LogUtils.info("isPhoneNumber22 "+phoneFlag);
            if(!phoneFlag){
                ToastUtils.showWarning("手机号格式不正确");
            }
            return phoneFlag;
        }
    }

    @SuppressLint("ResourceAsColor")
    @OnClick({R.id.back, R.id.tvProtocol,R.id.tvTerms,R.id.ivLogin1, R.id.ivLogin2,R.id.ivLogin3,R.id.phone_delete, R.id.btnGetCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.phone_delete:
                editPhone.setText("");
                break;
            case R.id.ivLogin1:
                LogUtils.log("QQ登录","点击了QQ登录");
                if(mCbLogin.isChecked()) {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                } else showAgreementHint();
                break;
            case R.id.ivLogin2:
                LogUtils.log("微信登录","点击了微信登录");
                if(mCbLogin.isChecked()) {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                } else showAgreementHint();
                break;
            case R.id.ivLogin3:
                LogUtils.log("微博登录","点击了微博登录");
                if(mCbLogin.isChecked()) {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                } else showAgreementHint();
                break;
            case R.id.tvProtocol:
                openActivity(ProtocolActivity.class);
                break;
            case R.id.tvTerms:
                openActivity(TermActivity.class);
                break;
            case R.id.btnGetCode:
                // canGetCode is false while a countdown runs, so taps during those seconds are
                // ignored silently. The length check accepts 1 to 11 characters; a 12-digit entry,
                // for instance, gets a toast and no request.
                if(canGetCode) {
                    LogUtils.debug("btnGetCode : " + editPhone.getText().toString().trim());
                    LogUtils.info("btnGetCode : " + editPhone.getText().toString().trim().length());
                    int length = editPhone.getText().toString().trim().length();
                    if (length > 0) {
                        if (length <= 11) {
                            requestVerifyCode(2);
                        } else {
                            ToastUtils.show("手机号不能大于11位");
                        }
                    } else {
                        ToastUtils.show("手机号输入不能为空");
                    }
                }
                break;
        }
    }

    /**
     * Sends the typed phone and code with the social identity, channel, serialized profile beans
     * and area code. The reply picks the path: no token with status 5000001 shows an alert, no
     * token with 5000002 asks for confirmation and then calls mergeAccount, and a token completes
     * login and closes the screen. No token with another non-null status does nothing further
     * here.
     */
    private void bindPhoneToSocial(String openId, int type, String unionid) {
        Gson gson = new Gson();
        String wechatJson = gson.toJson(wechatInfo);
        String qqJson = gson.toJson(qqInfo);
        String weiboJson = gson.toJson(weiboInfo);
        ApiClient.getInstance().getService().bindPhone(openId, type, unionid, editPhone.getText().toString().trim()
                , editCode.getText().toString().trim(), channelInfo, wechatJson, qqJson, weiboJson,String.valueOf(areaCode))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean<LoginBean>>(this, false) {
                    @Override
                    public void onSuccess(BaseBean<LoginBean> bean) {
                        LogUtils.error("LoginActivity bindPhone "+bean.toString());
                        //判断type   qq type is 1  type is 2 weichart
                        String token = bean.getData().getToken();
                        String status = bean.getData().getStatus();
                        // Only whether the token is null is printed, never its value, next to the
                        // status.
                        LogUtils.error("LoginActivity  token "+(token == null ? "null" : "***")+"  token "+status+" "+(token == null)+" "+"5000003".equals(status));
                        if (token == null && status.equals("5000001")) {
                            AlertUtils.showAlert(LoginPhoneActivity.this,"该手机号已经绑定其他第三方账户，无法再进行绑定,请先解绑第三方，或者更换手机号。");
                        } else if (token == null && status.equals("5000002")) {
                            ConfirmDialog.getInstance().setMessage("即将与该手机号账户数据进行合并")
                                    .setPositiveText(LoginPhoneActivity.this.getResources().getString(R.string.confirm))
                                    .setNegativeText(LoginPhoneActivity.this.getResources().getString(R.string.cancel))
                                    .setListener(new ConfirmDialog.ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            //Merge accounts
                                            mergeAccount(openId, type);
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    }).show(LoginPhoneActivity.this);
                        } else if (token != null) {
                            // 登录成功
                            SpUtils.put(LoginPhoneActivity.this,"loginStatus", true);
                            // type is the platform code handed down from authListener through
                            // socialLogin; phoneLogin stores 0 under the same key.
                            SpUtils.put(LoginPhoneActivity.this,"share_media_type", type);
                            SpUtils.put(LoginPhoneActivity.this,"token", token);
                            TorlaTecApplication.getInstance().setToken(token);
                            // user_login_data is written only when the reply carries a date;
                            // otherwise that key is left untouched.
                            if(bean.getData().getDate()!= null) {
                                // 继续保存其他信息（如存在）
                                SpUtils.put(LoginPhoneActivity.this,"user_login_data", bean.getData().getDate());
                            }
                            // 更新登录相关数据
                            notifyLoginSuccess();
                            EventBus.getDefault().post(new UserLoginEvent());
                            EventBus.getDefault().post(new HomeRefreshEvent());
                            DatabaseManager.getInstance().updateLocalAll();
                            finish();
                        }
                    }
                });
    }
    /**
     * Sends trimmed phone, code, channel and area code. On success it records the session with
     * media type 0, posts the events and restarts MainActivity with CLEAR_TOP before finishing; of
     * the social paths only mergeAccount does the same, the others simply finish.
     */
    private void phoneLogin() {
        ApiClient.getInstance().getService().phoneLogin(editPhone.getText().toString().trim()
                        , editCode.getText().toString().trim(),channelInfo,String.valueOf(areaCode)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean<LoginBean>>(this) {


                    @Override
                    public void onSuccess(BaseBean<LoginBean> bean) {
                        LogUtils.error("phoneLogin "+bean.toString());
                        MobclickAgent.onEvent(LoginPhoneActivity.this, "userLoginByName");
                        String token = bean.getData().getToken();
                        SpUtils.put(LoginPhoneActivity.this,"loginStatus", true);
                        SpUtils.put(LoginPhoneActivity.this,"share_media_type",0);
                        SpUtils.put(LoginPhoneActivity.this,"token", token);
                        TorlaTecApplication.getInstance().setToken(token);
                        if(bean.getData().getDate()!= null) {
                            SpUtils.put(LoginPhoneActivity.this,"user_login_data", bean.getData().getDate());
                        }
                        notifyLoginSuccess();
                        EventBus.getDefault().post(new UserLoginEvent());
                        EventBus.getDefault().post(new HomeRefreshEvent());
                        DatabaseManager.getInstance().updateLocalAll();
                        Intent intent  =  new Intent(LoginPhoneActivity.this, MainActivity.class);
                        intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity( intent);
                        finish();
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the observer's own error handling the code field is emptied, so
                        // the next attempt needs the code typed again; the phone number stays.
                        editCode.setText("");
                    }
                });
    }

    /**
     * Called by every success path after the token is stored: saves the phone field and area code,
     * then posts a plain String event to subscribers of that type. After a social login with no
     * typed phone, the saved phone is whatever the field holds, possibly empty.
     */
    final void notifyLoginSuccess() {
        saveLoginPhone();
        EventBus.getDefault().post("LoginActivity_refershSign");
    }

    /**
     * Called only from authListener.onComplete with the platform ids and the type code derived
     * there. The loading indicator shown by authListener.onStart is dismissed here once a
     * successful reply arrives.
     */
    private void socialLogin(String openId , String unionId , int type) {
        Gson gson = new Gson();
        String wechatJson = gson.toJson(wechatInfo);
        String qqJson = gson.toJson(qqInfo);
        String weiboJson = gson.toJson(weiboInfo);
        LogUtils.error("LoginActivity newSocialLogin openId "+openId);
        LogUtils.error("LoginActivity newSocialLogin type "+type);
        LogUtils.error("LoginActivity newSocialLogin unionid "+unionId);
        LogUtils.error("LoginActivity newSocialLogin wechatJson "+wechatJson);
        LogUtils.error("LoginActivity newSocialLogin qqJson "+qqJson);
        LogUtils.error("LoginActivity newSocialLogin weiboJson "+weiboJson);
        LogUtils.error("LoginActivity newSocialLogin channelInfo "+channelInfo);
        ApiClient.getInstance().getService().socialLogin(openId, type,unionId,
                wechatJson, qqJson, weiboJson,channelInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean<LoginsBean>>(this,false){
                    @Override
                    public void onSuccess(BaseBean<LoginsBean> bean) {
                        LogUtils.error("LoginActivity newSocialLogin "+bean.toString());
                        LoginPhoneActivity.this.dismissLoading();
                        String token =  bean.getData().getToken();
                        String status =  bean.getData().getStatus();
                        // With no token, or status 5000001, the screen switches to bind mode. Both
                        // inputs are cleared and the other-login row is hidden, so the only way
                        // forward is entering a phone number and code to bind.
                        if(token==null||"5000001".equals(status)){
                            isLoginMode = false; // 切换为绑定模式
                            title.setText("关联手机号");
                            mTvBindPoint.setText("绑定手机");
                            mBtnLogin.setText("绑定");
                            editPhone.setText("");
                            editCode.setText("");
                            mConsLayout.setVisibility(View.INVISIBLE);
                            // Kept so the login button, now labelled for binding, can pass this
                            // identity to bindPhoneToSocial once the user enters a phone and code.
                            pendingOpenId = openId;
                            pendingUnionId = unionId;
                            pendingShareType = type;
                        }else{
                            SpUtils.put(LoginPhoneActivity.this,"loginStatus", true);
                            SpUtils.put(LoginPhoneActivity.this,"share_media_type",type);
                            SpUtils.put(LoginPhoneActivity.this,"token", token);
                            TorlaTecApplication.getInstance().setToken(token);
                            // 补完其他所有操作
                            notifyLoginSuccess();
                            EventBus.getDefault().post(new UserLoginEvent());
                            EventBus.getDefault().post(new HomeRefreshEvent());
                            DatabaseManager.getInstance().updateLocalAll();
                            finish();
                        }
                    }
                });
    }

    private void saveLoginPhone() {
        SpUtils.put(this,"LOGIN_USER_PHONE", editPhone.getText().toString().trim());
        SpUtils.put(this,"LOGIN_USER_AREA_CODE", String.valueOf(areaCode));
    }

    private void requestVerifyCode(int type) {
        ApiClient.getInstance().getService().sendVerifyCode(editPhone.getText().toString().trim(), type, String.valueOf(areaCode))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean>(this) {

                    @Override
                    public void onSuccess(BaseBean bean) {
                        LogUtils.debug("验证码"+bean.toString());
                        // Only a reply whose status equals ApiSubscriber.SUCCESS starts the
                        // countdown; any other status leaves canGetCode true, so the button can be
                        // tapped again at once.
                        if(bean.getStatus() == ApiSubscriber.SUCCESS){
                            Toast.makeText(LoginPhoneActivity.this, "验证码发送成功", Toast.LENGTH_LONG).show();
                            // countdown and canGetCode are set before the worker starts so its
                            // loop begins at 60 and no second request can start meanwhile; each
                            // successful request launches a fresh thread.
                            countdown = 60;
                            canGetCode = false;
                            mTvGetCode.setBackgroundResource(R.mipmap.regain_bg);
                            mTvGetCode.setText("重新获取60");
                            new Thread(countdownTask).start();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Shared by the worker thread, which decrements it under the activity lock, the Handler, which
     * reads it to label the button, and onDestroy, which forces it to -1; volatile makes each
     * write visible across those threads.
     */
    private volatile int countdown = 60;

    /**
     * Used only on the main thread: cleared when a code is sent and set again by the Handler once
     * countdown drops below zero.
     */
    private boolean canGetCode = true;

    /**
     * Ticks once a second off the main thread: sleep, decrement, then ask the Handler to redraw.
     * Starting at 60 it takes 61 ticks to reach -1, after which the loop exits; that last message
     * triggers the button reset.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            while (countdown >= 0){
                SystemClock.sleep(1000);
                synchronized (LoginPhoneActivity.this) {
                    countdown --;
                }
                countdownHandler.sendEmptyMessage(0);
            }
        }
    };

    /**
     * Created with the activity on the main thread and bound to its looper, so it may touch views.
     * It shows the remaining seconds and, for any value below zero, restores the code background,
     * re-enables requests and clears the label; e.g. the tick that moves 0 to -1 performs the
     * reset.
     */
    private Handler countdownHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (mTvGetCode != null){
                mTvGetCode.setText("重新获取"+countdown);
                if (countdown < 0) {
                    mTvGetCode.setBackgroundResource(R.mipmap.verification_code);
                    canGetCode = true;
                    mTvGetCode.setText("");
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 102 combined with RESULT_COUNTRY is treated as a country pick. If the code
        // cannot be parsed, areaCode and the label both keep their previous values, because the
        // label is set after the parse.
        if (requestCode == REQUEST_CODE_COUNTRY && resultCode == CountrysActivity.RESULT_COUNTRY) {
            try {
                // A null data intent or a missing code extra throws too and lands in the same
                // catch, leaving the old area code and label.
                areaCode = Integer.parseInt(data.getStringExtra("code").trim());
                mTvCountry.setText("+" + data.getStringExtra("code"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Every other result, including a country result with a different result code, goes to
            // UMShareAPI so a social authorization can report back to authListener.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Receives getPlatformInfo results: onStart shows loading, onError and onCancel hide it, and
     * onComplete turns the profile map into a bean plus an id pair before calling socialLogin,
     * which hides loading on success.
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            showLoading(true);
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            LogUtils.error("第三方登录获取数据:"+data.toString());
            String openId = "";
            String unionid = "";
            String name= "";
            String iconurl = "";
            // sex first holds the gender code written into the profile bean, 2 for the male value
            // and 1 otherwise, then is reassigned to a platform type code (QQ 1, WEIXIN 2, SINA 3,
            // anything else 0) that socialLogin receives as its type argument.
            int sex = 3;
            if (platform.toString().equals("QQ")) {
                LogUtils.error("第三方登录:QQ登录成功");
                MobclickAgent.onEvent(LoginPhoneActivity.this, "userLoginByQQ");
                openId = data.get("openid");
                unionid = data.get("unionid");
                name = data.get("screen_name");
                iconurl = data.get("profile_image_url");
                sex = data.get("gender").equals("男") ? 2 : 1;
                qqInfo.setUnionid(unionid);
                qqInfo.setSex(sex);
                qqInfo.setNickname(name);
                qqInfo.setFigureurl_qq_1(iconurl);
                sex = 1;
            } else if (platform.toString().equals("WEIXIN")) {
                LogUtils.error("第三方登录:微信登录成功");
                MobclickAgent.onEvent(LoginPhoneActivity.this, "userLoginByWebchat");
                openId = data.get("openid");
                unionid = data.get("unionid");
                name = data.get("screen_name");
                iconurl = data.get("profile_image_url");
                sex = data.get("gender").equals("男") ? 2 : 1;
                wechatInfo.setCity(data.get("city"));
                wechatInfo.setCountry(data.get("country"));
                wechatInfo.setNickname(name);
                wechatInfo.setHeadimgurl(iconurl);
                wechatInfo.setPrivilege(data.get("province"));
                wechatInfo.setSex(sex);
                wechatInfo.setUnionid(unionid);
                sex = 2;
            } else if (platform.toString().equals("SINA")) {
                LogUtils.error("第三方登录:微博登录成功");
                MobclickAgent.onEvent(LoginPhoneActivity.this, "userLoginByWeibo");
                // For SINA the uid serves as both openId and unionid.
                openId = data.get("uid");
                unionid = data.get("uid");
                name = data.get("screen_name");
                iconurl = data.get("profile_image_url");
                sex = data.get("gender").equals("男") ? 2 : 1;
                // Integer.valueOf throws on a missing or non-numeric value, the empty catch
                // swallows it, and every setter after the failing one is skipped; e.g. a null
                // followers_count leaves the later counts, created_at, province and city unset,
                // while fields set before it are kept.
                try {
                    weiboInfo.setOpenid(openId);
                    weiboInfo.setScreen_name(name);
                    weiboInfo.setName(data.get("name"));
                    weiboInfo.setProfile_image_url(iconurl);
                    weiboInfo.setLocation(data.get("location"));
                    weiboInfo.setWeihao(data.get("weihao"));
                    weiboInfo.setSex(sex);
                    weiboInfo.setFollowers_count(Integer.valueOf(data.get("followers_count")));
                    weiboInfo.setStatuses_count(Integer.valueOf(data.get("statuses_count")));
                    weiboInfo.setBi_followers_count(Integer.valueOf(data.get("bi_followers_count")));
                    weiboInfo.setCreated_at(data.get("created_at"));
                    weiboInfo.setFriends_count(Integer.valueOf(data.get("friends_count")));
                    weiboInfo.setFavourites_count(Integer.valueOf(data.get("favourites_count")));
                    weiboInfo.setVerified(Integer.valueOf(data.get("verified_type")));
                    weiboInfo.setProvince(data.get("province"));
                    weiboInfo.setCity(data.get("city"));
                } catch (Exception e) {}
                sex = 3;
            } else {
                // Other platforms reach socialLogin with empty ids and type 0.
                sex = 0;
            }
            // 不管是绑定还是登录，都用同一个接口
            socialLogin(openId, unionid, sex);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Shows the SDK's error message in a toast and hides loading; no server call follows.
            LogUtils.error("登录异常"+t.getMessage());
            Toast.makeText(LoginPhoneActivity.this, "登录异常:" + t.getMessage(), Toast.LENGTH_LONG).show();
            dismissLoading();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LogUtils.error("登录取消"+platform);
            dismissLoading();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting countdown to -1 makes the background loop exit after its current sleep; the
        // lock keeps its decrement from writing over the -1.
        synchronized (this) {
            countdown = -1;
        }
    }

    /**
     * Runs after the user confirms the merge dialog from bindPhoneToSocial. It uses the given
     * openid and type but takes the union id from pendingUnionId, and sends the phone field
     * without the code. Only a reply with a token and a status other than 5000001 completes login
     * and returns to MainActivity with CLEAR_TOP; any other reply changes nothing on screen.
     */
    final void mergeAccount(String openid, int type){
        Gson gson = new Gson();
        String wechatJson = gson.toJson(wechatInfo);
        String qqJson = gson.toJson(qqInfo);
        String weiboJson = gson.toJson(weiboInfo);
            ApiClient.getInstance().getService().setPhone(openid, type,
                    editPhone.getText().toString().trim(), pendingUnionId,
                    wechatJson, qqJson, weiboJson,String.valueOf(areaCode))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<BaseBean<LoginsBean>>(this,false) {
                        @Override
                        public void onSuccess(BaseBean<LoginsBean> bean) {
                            LogUtils.error("LoginActivity setPhone "+bean.toString());
                            //判断type   qq type is 1  type is 2 weichart
                            String token =  bean.getData().getToken();
                            String status =  bean.getData().getStatus();
                            if(token!=null&&!"5000001".equals(status)) {
                                // 登录成功
                                SpUtils.put(LoginPhoneActivity.this,"loginStatus", true);
                                SpUtils.put(LoginPhoneActivity.this,"share_media_type", type);
                                SpUtils.put(LoginPhoneActivity.this,"token", token);
                                TorlaTecApplication.getInstance().setToken(token);
                                // 补完其他所有操作
                                notifyLoginSuccess();
                                EventBus.getDefault().post(new UserLoginEvent());
                                EventBus.getDefault().post(new HomeRefreshEvent());
                                DatabaseManager.getInstance().updateLocalAll();
                                Intent intent  =  new Intent(LoginPhoneActivity.this, MainActivity.class);
                                intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity( intent);
                                finish();

                            }
                        }
                    });
    }

    /**
     * Shared by the login button and the three social buttons when the agreement box is unchecked:
     * shakes the agreement row and shows a reminder toast.
     */
    private void showAgreementHint() {
        mLlAgreement.startAnimation(AnimationUtils.loadAnimation(this, R.anim.translate_checkbox_shake));
        ToastUtils.show("请阅读并接受青禾服务协议和隐私条款");
    }

}
