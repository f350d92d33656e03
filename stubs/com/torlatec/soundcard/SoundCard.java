/*
 * Stand-in for the karaoke sound card, a Bluetooth SPP device that can't be had here: it records
 * and logs each paramNo/value it is sent, one frame per send, so runs and tests can read them.
 */
package com.torlatec.soundcard;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SoundCard {
    private static final List<Map<Integer, Integer>> frames = new ArrayList<>();

    /**
     * One send: paramNo to value, in the order sent. An empty frame carries nothing and is dropped.
     */
    public static synchronized void send(Map<Integer, Integer> frame) {
        if (frame.isEmpty()) {
            return;
        }
        frames.add(new LinkedHashMap<>(frame));
        Log.i("SoundCard", "received " + frame);
    }

    public static synchronized List<Map<Integer, Integer>> getFrames() {
        return new ArrayList<>(frames);
    }

    public static synchronized void clear() {
        frames.clear();
    }
}
