package com.torlatec.audio.viewauto.callback;

/**
 * Tells whether a rule, layout or sound load ended with its data saved.
 */
public interface LoadCallback {
    void onLoaded(boolean success);
}
