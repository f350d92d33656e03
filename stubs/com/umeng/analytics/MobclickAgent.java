// Stand-in for Umeng's analytics agent (com.umeng.umsdk:common). The real jar is served, but its
// classes carry no stack-map frames and the JVM that runs Robolectric refuses to load them
// (VerifyError), so this stand-in records each event in the log instead of reporting it.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", "event " + eventId);
    }
}
