package com.torlatec.audio.viewauto;

import android.content.Context;
import android.widget.Button;

import com.torlatec.audio.bean.LayoutBean;
import com.torlatec.audio.viewauto.base.ParamItemView;

/**
 * Param type 3, e.g. "+10db": a button named after the param that turns it on (maxValue) and
 * off (minValue); its colour shows which.
 */
public class CustomAddBtnView extends ParamItemView {
    private Button button;

    public CustomAddBtnView(Context context) {
        super(context);
    }

    public void bindParam(LayoutBean.GroupListBean.ParamArrayBean.ParamListBean param) {
        this.param = param;
        button = new Button(getContext());
        button.setText(param.getParamName());
        button.setOnClickListener(v -> changeValue(currentValue == param.getMaxValue() ? param.getMinValue() : param.getMaxValue()));
        addView(button);
        setCurrentValue(param.getParamValue());
    }

    @Override
    public void setCurrentValue(int value) {
        currentValue = value;
        button.setSelected(value == param.getMaxValue());
        button.setBackgroundColor(stateColor(button.isSelected()));
    }
}
