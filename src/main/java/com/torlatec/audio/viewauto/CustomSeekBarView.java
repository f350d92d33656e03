/*
 * Shows a param as a seek bar together with its name and shown value. bindParam builds the views,
 * hands them to arrange for placing, then shows the param's value; subclasses override arrange to
 * place the same three views differently.
 */
package com.torlatec.audio.viewauto;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torlatec.audio.bean.LayoutBean;
import com.torlatec.audio.viewauto.base.ParamItemView;

/**
 * Param type 1: name, a seek bar over minValue..maxValue and the shown value.
 */
public class CustomSeekBarView extends ParamItemView {
    private SeekBar seekBar;
    private TextView valueText;

    public CustomSeekBarView(Context context) {
        super(context);
    }

    public void bindParam(LayoutBean.GroupListBean.ParamArrayBean.ParamListBean param) {
        this.param = param;
        seekBar = new SeekBar(getContext());
        // SeekBar progress starts at 0, so the bar holds the offset from minValue; e.g. minValue
        // -12 and maxValue 12 give max 24, and value 0 sits at progress 12.
        seekBar.setMax(param.getMaxValue() - param.getMinValue());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags report a change. setProgress from setCurrentValue also fires
                // this callback, and without the check it would echo the value back to the
                // listener.
                if (fromUser) {
                    changeValue(progress + CustomSeekBarView.this.param.getMinValue());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        valueText = newText("");
        arrange(newText(param.getParamName()), seekBar, valueText);
        setCurrentValue(param.getParamValue());
    }

    /**
     * One row: name, bar, value.
     */
    protected void arrange(TextView name, SeekBar bar, TextView value) {
        setOrientation(HORIZONTAL);
        addView(name);
        addView(bar, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addView(value);
    }

    @Override
    public void setCurrentValue(int value) {
        currentValue = value;
        seekBar.setProgress(value - param.getMinValue());
        valueText.setText(showText(value));
    }
}
