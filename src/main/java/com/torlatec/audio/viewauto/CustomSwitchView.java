/*
 * Shows a param as a labelled switch that is checked exactly when the value equals maxValue.
 */
package com.torlatec.audio.viewauto;

import android.content.Context;
import android.widget.Switch;

import com.torlatec.audio.bean.LayoutBean;
import com.torlatec.audio.viewauto.base.ParamItemView;

/**
 * Param type 4: name and a switch, on for maxValue and off for minValue.
 */
public class CustomSwitchView extends ParamItemView {
    private Switch switchView;

    public CustomSwitchView(Context context) {
        super(context);
    }

    public void bindParam(LayoutBean.GroupListBean.ParamArrayBean.ParamListBean param) {
        this.param = param;
        switchView = new Switch(getContext());
        switchView.setText(param.getParamName());
        // The click listener runs after the switch has toggled, so isChecked gives the new state.
        // setChecked from setCurrentValue fires no click and so reports nothing.
        switchView.setOnClickListener(v -> changeValue(switchView.isChecked() ? param.getMaxValue() : param.getMinValue()));
        addView(switchView);
        setCurrentValue(param.getParamValue());
    }

    @Override
    public void setCurrentValue(int value) {
        currentValue = value;
        switchView.setChecked(value == param.getMaxValue());
    }
}
