/*
 * Stores and reads the app's settings in one private SharedPreferences file. put picks the typed
 * writer from the value's runtime class, and get picks the typed reader from the default's class,
 * so a key must be read back with a default of the type it was written with. saveObject and
 * getObject round-trip any object through Gson as a JSON string.
 */
package com.torlatec.audio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The app's settings in one SharedPreferences file. Plain values keep their type; objects are
 * stored as JSON.
 */
public class PrefsUtil {
    private static final String FILE_NAME = "torlatec_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Strings and every other type fall through to here and are stored as their toString
            // text. A null value stores null, which SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory values at once and writes the file in the background, so a
        // get right after sees the new value.
        editor.apply();
    }

    /**
     * The default's type tells which getter reads the key.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A String or null default lands here; any other default type would fail this cast.
        return sp.getString(key, (String) defaultValue);
    }

    public static void saveObject(Object object, Context context, String key) {
        prefs(context).edit().putString(key, new Gson().toJson(object)).apply();
    }

    /**
     * null when nothing is saved under the key.
     */
    public static Object getObject(Context context, String key, Class<?> cls) {
        String json = prefs(context).getString(key, null);
        return json == null ? null : new Gson().fromJson(json, cls);
    }
}
