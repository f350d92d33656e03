/*
 * Keeps a process-wide handle to the application and, on start, creates a "product" folder under
 * the app's files and stores its path in AppConfig.productDir. It also loads the login token from
 * preferences into memory. The current product comes from AudioPrefs. The current sound effect
 * falls back from the user's saved choice to the product's first default sound, decoded from its
 * stored JSON.
 */
package com.torlatec.audio;

import android.app.Application;

import com.google.gson.Gson;
import com.torlatec.audio.bean.SoundEffectBean;
import com.torlatec.audio.database.dao.DefaultSoundDao;
import com.torlatec.audio.db.bean.DefaultSoundBean;
import com.torlatec.audio.utils.AudioPrefs;
import com.torlatec.audio.utils.PrefsUtil;

import java.io.File;

/**
 * The application: holds the login token and tells the current product and sound effect.
 */
public class TorlaTecApplication extends Application {
    /**
     * Null until onCreate runs, so getInstance must not be relied on earlier in process start.
     */
    private static TorlaTecApplication instance;
    private String token;

    public static TorlaTecApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        File dir = new File(getFilesDir(), "product");
        // mkdirs returns false when the folder already exists; the result is ignored and the path
        // is stored either way.
        dir.mkdirs();
        AppConfig.productDir = dir.getAbsolutePath();
        // Null when no token has been saved; setToken changes only this in-memory copy.
        token = (String) PrefsUtil.get(this, "token", null);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCurrentProduct() {
        return AudioPrefs.getCurrentProduct();
    }

    /**
     * The effect the user chose, else the current product's first default sound, else null.
     */
    public SoundEffectBean getCurrentSoundEffect() {
        SoundEffectBean effect = AudioPrefs.getAppSoundEffect();
        if (effect == null) {
            DefaultSoundBean first = DefaultSoundDao.getInstance().getDefaultSound(getCurrentProduct(), 0);
            if (first != null) {
                // The stored default sound keeps its effect as a JSON string; if no default exists
                // either, null is returned.
                effect = new Gson().fromJson(first.getSoundEffectStr(), SoundEffectBean.class);
            }
        }
        return effect;
    }
}
