/*
 * Shows a param as its name above a row of a minus button, the value text and a plus button. Each
 * press moves currentValue by one through changeValue, which updates the text and reports to the
 * listener.
 */
package com.torlatec.audio.viewauto;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlatec.audio.bean.LayoutBean;
import com.torlatec.audio.viewauto.base.ParamItemView;

/**
 * Param type 2, a knob: name over "-", the shown value and "+", each step one unit within
 * minValue..maxValue.
 */
public class CustomRotateSwitchView extends ParamItemView {
    private TextView valueText;

    public CustomRotateSwitchView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void bindParam(LayoutBean.GroupListBean.ParamArrayBean.ParamListBean param) {
        this.param = param;
        addView(newText(param.getParamName()));
        LinearLayout row = new LinearLayout(getContext());
        valueText = newText("");
        row.addView(stepButton("-", -1));
        row.addView(valueText);
        row.addView(stepButton("+", 1));
        addView(row);
        setCurrentValue(param.getParamValue());
    }

    private Button stepButton(String text, final int step) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setOnClickListener(v -> {
            int next = currentValue + step;
            // A step that would leave minValue..maxValue is dropped; e.g. with range 0..10 and
            // value 10, pressing "+" gives next 11, which is ignored.
            if (next >= param.getMinValue() && next <= param.getMaxValue()) {
                changeValue(next);
            }
        });
        return button;
    }

    @Override
    public void setCurrentValue(int value) {
        currentValue = value;
        valueText.setText(showText(value));
    }
}
