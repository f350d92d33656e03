package com.torlatec.audio.viewauto.base;

/**
 * Told when a save (0) or restore (1) button is clicked.
 */
public interface PresetActionListener {
    void onRecoverClick(int action);
}
