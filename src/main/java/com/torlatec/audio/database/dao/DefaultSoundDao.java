package com.torlatec.audio.database.dao;

import android.database.Cursor;

import com.torlatec.audio.db.DatabaseManager;
import com.torlatec.audio.db.bean.DefaultSoundBean;

/**
 * Reads a product's default sounds, stored by position by ParamValueStore.storeDefaultEffect.
 */
public class DefaultSoundDao {
    private static final DefaultSoundDao instance = new DefaultSoundDao();

    public static DefaultSoundDao getInstance() {
        return instance;
    }

    /**
     * null when no sound is stored at that position.
     */
    public DefaultSoundBean getDefaultSound(String deviceType, int position) {
        try (Cursor c = DatabaseManager.getInstance().getReadableDatabase().rawQuery(
                "SELECT soundEffectStr FROM default_sound WHERE deviceType = ? AND soundIndex = ?",
                new String[]{deviceType, String.valueOf(position)})) {
            return c.moveToFirst() ? new DefaultSoundBean(c.getString(0)) : null;
        }
    }
}
