package com.torlatec.audio.viewauto.base;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlatec.audio.R;
import com.torlatec.audio.bean.LayoutBean;

import java.util.Locale;

/**
 * One parameter control of a layout line. It holds the layout's param, shows its value and tells
 * the listener when the user changes it.
 */
public abstract class ParamItemView extends LinearLayout {
    protected LayoutBean.GroupListBean.ParamArrayBean.ParamListBean param;
    protected ParamValueListener listener;
    protected int currentValue;

    public ParamItemView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public int getParmNo() {
        return param.getParamNo();
    }

    /**
     * Shows the value without telling the listener.
     */
    public abstract void setCurrentValue(int value);

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void setListener(ParamValueListener listener) {
        this.listener = listener;
    }

    /**
     * A change made by the user: shown, then reported.
     */
    protected void changeValue(int value) {
        setCurrentValue(value);
        if (listener != null) {
            listener.onValueChanged(getParmNo(), value);
        }
    }

    /**
     * The device value minValue..maxValue shown on the scale showMinValue..showMaxValue, with the
     * unit; the device value itself when the layout gives no scale.
     */
    protected String showText(int value) {
        float shown = value;
        int range = param.getMaxValue() - param.getMinValue();
        int showRange = param.getShowMaxValue() - param.getShowMinValue();
        if (range != 0 && showRange != 0) {
            shown = param.getShowMinValue() + (value - param.getMinValue()) * (float) showRange / range;
        }
        String text = shown == Math.round(shown) ? String.valueOf(Math.round(shown)) : String.format(Locale.US, "%.1f", shown);
        return param.getUnit() == null ? text : text + param.getUnit();
    }

    protected TextView newText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * Background colour of an on or selected state, else of an off one.
     */
    protected int stateColor(boolean on) {
        return getResources().getColor(on ? R.color.tuning_on : R.color.tuning_off);
    }
}
