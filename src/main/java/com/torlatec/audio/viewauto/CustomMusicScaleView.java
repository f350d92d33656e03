package com.torlatec.audio.viewauto;

import android.content.Context;

/**
 * Param type 8: a scale of steps from minValue to maxValue, shown as a seek bar.
 */
public class CustomMusicScaleView extends CustomSeekBarView {

    public CustomMusicScaleView(Context context) {
        super(context);
    }
}
