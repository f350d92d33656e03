/*
 * Carries the chosen sound effect, fixed when the event is made, to those that handle the change.
 */
package com.torlatec.audio.event;

import com.torlatec.audio.bean.SoundEffectBean;

/**
 * Posted when another sound effect is chosen.
 */
public class SoundChangeEvent {
    private final SoundEffectBean soundEffect;

    public SoundChangeEvent(SoundEffectBean soundEffect) {
        this.soundEffect = soundEffect;
    }

    public SoundEffectBean getSoundEffect() {
        return soundEffect;
    }
}
