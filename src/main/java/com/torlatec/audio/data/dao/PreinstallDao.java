/*
 * Reads and writes one preset slot at a time in the preinstall table, keyed by product, group type
 * and position. Each call reaches the shared database helper itself, so the class keeps no state
 * of its own.
 */
package com.torlatec.audio.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torlatec.audio.db.DatabaseManager;
import com.torlatec.audio.db.bean.PreinstallTabBean;

/**
 * The preset slots of each product and group type, one row per slot position.
 */
public class PreinstallDao {
    private static final PreinstallDao instance = new PreinstallDao();

    public static PreinstallDao getInstance() {
        return instance;
    }

    /**
     * null when the slot was never saved.
     */
    public PreinstallTabBean findPreinstall(String product, int groupType, int position) {
        // All three columns form the table's primary key, so the query finds at most one row, and
        // the try closes the cursor even when reading fails.
        try (Cursor c = DatabaseManager.getInstance().getReadableDatabase().rawQuery(
                "SELECT preParamJson FROM preinstall WHERE deviceType = ? AND groupType = ? AND position = ?",
                new String[]{product, String.valueOf(groupType), String.valueOf(position)})) {
            return c.moveToFirst() ? new PreinstallTabBean(product, groupType, position, c.getString(0)) : null;
        }
    }

    /**
     * Writes the slot, replacing what it held.
     */
    public void savePreinstall(PreinstallTabBean bean) {
        ContentValues values = new ContentValues();
        values.put("deviceType", bean.getDeviceType());
        values.put("groupType", bean.getGroupType());
        values.put("position", bean.getPosition());
        values.put("preParamJson", bean.getPreParamJson());
        // CONFLICT_REPLACE deletes a row with the same product, group type and position before
        // inserting, so saving product A, group 2, position 1 twice leaves one row holding the
        // second JSON.
        DatabaseManager.getInstance().getWritableDatabase().insertWithOnConflict("preinstall", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
