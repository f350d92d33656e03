package com.torlatec.audio.utils;

/**
 * The short log names the WeChat callback uses; LogUtil does the work.
 */
public class Logger {

    public static void d(String msg) {
        LogUtil.debug(msg);
    }

    public static void i(String msg) {
        LogUtil.info(msg);
    }

    public static void e(String msg) {
        LogUtil.error(msg);
    }
}
