package com.torlatec.audio.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the app's distribution channel from the manifest's application meta-data "UMENG_CHANNEL".
 */
public class ChannelUtils {

    public static final String CHANNEL_KEY = "UMENG_CHANNEL";

    /** The channel, or null when the manifest names none. */
    public String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(CHANNEL_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
