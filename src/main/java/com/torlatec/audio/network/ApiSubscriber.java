package com.torlatec.audio.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torlatec.audio.base.BaseActivity;
import com.torlatec.audio.bean.BaseBean;
import com.torlatec.audio.utils.LogUtil;
import com.torlatec.audio.utils.ToastUtil;

import rx.Subscriber;

/**
 * Hands a server reply to onSuccess. A reply whose status is not 2000000 is an error: it goes to
 * onError with the server's message, which onError shows as a toast. A BaseActivity context shows
 * its loading dialog while the call runs.
 */
public abstract class ApiSubscriber<T> extends Subscriber<T> {
    public static final int SUCCESS = 2000000;
    private final Context context;
    private final boolean showLoading;

    public ApiSubscriber(Context context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
    }

    public abstract void onSuccess(T t);

    @Override
    public void onStart() {
        if (showLoading && context instanceof BaseActivity) {
            ((BaseActivity) context).showLoading(true);
        }
    }

    /**
     * Throwing here ends the call through onError, so onCompleted does not follow.
     */
    @Override
    public void onNext(T t) {
        if (t instanceof BaseBean && ((BaseBean) t).getStatus() != SUCCESS) {
            throw new RuntimeException(((BaseBean) t).getMessage());
        }
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.error("ApiSubscriber onError " + e);
        dismissLoading();
        if (context != null) {
            ToastUtil.showToast(context, e.getMessage());
        }
    }

    @Override
    public void onCompleted() {
        dismissLoading();
    }

    private void dismissLoading() {
        if (context instanceof BaseActivity) {
            final BaseActivity activity = (BaseActivity) context;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    activity.dismissLoading();
                }
            });
        }
    }
}
