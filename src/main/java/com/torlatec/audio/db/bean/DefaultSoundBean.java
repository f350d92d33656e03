package com.torlatec.audio.db.bean;

/**
 * A product's default sound at one position, the SoundEffectBean as JSON.
 */
public class DefaultSoundBean {
    private String soundEffectStr;

    public DefaultSoundBean(String soundEffectStr) {
        this.soundEffectStr = soundEffectStr;
    }

    public String getSoundEffectStr() {
        return soundEffectStr;
    }
}
