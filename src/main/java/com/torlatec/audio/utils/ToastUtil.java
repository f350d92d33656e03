/*
 * Shows a short toast with the application context. A call from the main thread shows it at once;
 * a call from any other thread posts the same work to the main looper.
 */
package com.torlatec.audio.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a short toast, on the main thread whichever thread asks.
 */
public class ToastUtil {

    public static void showToast(final Context context, final String msg) {
        // The application context lets a posted toast outlive the caller's activity.
        final Context app = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(Context context, String msg) {
        showToast(context, msg);
    }
}
