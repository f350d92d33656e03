package com.torlatec.audio.network;

import android.content.Context;

/**
 * The login screen's name for ApiSubscriber; the one-argument form shows the loading dialog.
 */
public abstract class ApiObserver<T> extends ApiSubscriber<T> {

    public ApiObserver(Context context) {
        super(context, true);
    }

    public ApiObserver(Context context, boolean showLoading) {
        super(context, showLoading);
    }
}
