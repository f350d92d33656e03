package com.torlatec.audio.viewauto.base;

/**
 * Told when the user changes the value of one parameter view.
 */
public interface ParamValueListener {
    void onValueChanged(int paramNo, int progress);
}
