package com.torlatec.audio.utils;

import android.util.Log;

/**
 * The log names the login screen uses; LogUtil does the work.
 */
public class LogUtils extends LogUtil {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
