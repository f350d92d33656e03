package com.torlatec.audio.viewauto.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.torlatec.audio.bean.SoundEffectBean;
import com.torlatec.audio.db.DatabaseManager;

/**
 * Writes the values the tuning screen saves per product, and the default and DIY sounds that the
 * sound downloads bring, by position.
 */
public class ParamValueStore {

    /**
     * One row per product and paramNo: an existing row takes the new value.
     */
    public static void saveParamValue(String product, int paramNo, int value) {
        SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("paramValue", value);
        if (db.update("tiao_param", values, "deviceType = ? AND paramNo = ?", new String[]{product, String.valueOf(paramNo)}) == 0) {
            values.put("deviceType", product);
            values.put("paramNo", paramNo);
            db.insert("tiao_param", null, values);
        }
    }

    public static void storeDefaultEffect(String deviceType, SoundEffectBean effect, int position) {
        store("default_sound", "soundEffectStr", deviceType, effect, position);
    }

    /**
     * DIY slots are numbered from 1, so the first DIY sound (position 0) is slot 1.
     */
    public static void storeDiyEffect(String deviceType, SoundEffectBean effect, int position) {
        store("diy_sound", "soundEffectBeanString", deviceType, effect, position + 1);
    }

    private static void store(String table, String column, String deviceType, SoundEffectBean effect, int index) {
        ContentValues values = new ContentValues();
        values.put("deviceType", deviceType);
        values.put("soundIndex", index);
        values.put(column, new Gson().toJson(effect));
        DatabaseManager.getInstance().getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
