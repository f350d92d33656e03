// Stand-in for Umeng's analytics agent (com.umeng.umsdk:common). The real jar is served, but its
// classes carry no stack-map frames and the JVM that runs Robolectric refuses to load them
// (VerifyError), so this stand-in records each event on this machine instead of reporting it.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    private static final List<String> events = new ArrayList<>();

    public static synchronized void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", "event " + eventId);
        events.add(eventId);
    }

    /** The event ids recorded so far, oldest first. */
    public static synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
