package com.torlatec.audio.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Message dialogs with one button that closes them.
 */
public class AlertUtils {

    /** A hint titled "提示". */
    public static void showTip(Context context, String message) {
        show(context, "提示", message);
    }

    /** A warning with no title. */
    public static void showAlert(Context context, String message) {
        show(context, null, message);
    }

    private static void show(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("知道了", null)
                .show();
    }
}
