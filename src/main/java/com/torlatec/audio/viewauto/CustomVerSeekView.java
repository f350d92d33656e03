/*
 * Reuses CustomSeekBarView's binding and changes only arrange, stacking the value, an upright bar
 * and the name.
 */
package com.torlatec.audio.viewauto;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torlatec.audio.utils.DensityUtils;

/**
 * One EQ band (param type 10): the shown value over an upright seek bar over the band's name.
 */
public class CustomVerSeekView extends CustomSeekBarView {

    public CustomVerSeekView(Context context) {
        super(context);
    }

    @Override
    protected void arrange(TextView name, SeekBar bar, TextView value) {
        setOrientation(VERTICAL);
        int length = DensityUtils.dp2px(160);
        FrameLayout frame = new FrameLayout(getContext());
        // Rotating by 270 degrees turns the bar upright with its minimum at the bottom. Rotation
        // leaves the layout size unchanged, so the bar is laid out 160dp wide, centred in a frame
        // 32dp wide and 160dp tall.
        bar.setRotation(270);
        frame.addView(bar, new FrameLayout.LayoutParams(length, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(value);
        addView(frame, new LayoutParams(DensityUtils.dp2px(32), length));
        addView(name);
    }
}
