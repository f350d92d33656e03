package com.torlatec.audio.viewauto;

import android.content.Context;
import android.widget.Button;

import com.torlatec.audio.viewauto.base.PresetActionListener;

/**
 * Param types 5, 7 and 11: a button titled with the param's name ("恢复默认", "保存到预设") that
 * reports its click.
 */
public class CustomRevsetView extends Button {

    public CustomRevsetView(Context context) {
        super(context);
    }

    public void setTitle(String title) {
        setText(title);
    }

    public void setRecoverClickListener(PresetActionListener listener) {
        setOnClickListener(v -> listener.onRecoverClick(0));
    }
}
