package com.torlatec.audio.utils;

import com.torlatec.audio.TorlaTecApplication;

/**
 * The toast names the login screen uses, shown with the application context.
 */
public class ToastUtils {

    public static void show(String msg) {
        ToastUtil.showToast(TorlaTecApplication.getInstance(), msg);
    }

    public static void showWarning(String msg) {
        ToastUtil.showToast(TorlaTecApplication.getInstance(), msg);
    }
}
