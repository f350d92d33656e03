/*
 * Writes messages to logcat under the single tag TorlaTec. The pairs log/debug, i/info and e/error
 * are aliases that map to the debug, info and error levels.
 */
package com.torlatec.audio.utils;

import android.util.Log;

/**
 * The app's log: every message goes to logcat under one tag.
 */
public class LogUtil {
    private static final String TAG = "TorlaTec";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
