/*
 * Shows a param as its name above a row of equally wide buttons, one per entry of the
 * keynote_names string array; a button's index is the value it sets. A click goes through
 * changeValue, which colours the picked button and reports the index to the listener, while
 * setCurrentValue only colours.
 */
package com.torlatec.audio.viewauto;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torlatec.audio.R;
import com.torlatec.audio.bean.LayoutBean;
import com.torlatec.audio.viewauto.base.ParamItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Param type 9, the key of the electronic voice: name over one button per key (C to B); the value
 * is the key's index and the picked key is coloured.
 */
public class CustomKeynoteView extends ParamItemView {
    private final List<Button> keyButtons = new ArrayList<>();

    public CustomKeynoteView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void bindParam(LayoutBean.GroupListBean.ParamArrayBean.ParamListBean param) {
        this.param = param;
        addView(newText(param.getParamName()));
        LinearLayout row = new LinearLayout(getContext());
        String[] keys = getResources().getStringArray(R.array.keynote_names);
        for (int i = 0; i < keys.length; i++) {
            final int key = i;
            Button button = new Button(getContext());
            button.setText(keys[i]);
            // Both minimum widths and the padding are cleared so the buttons, each given width 0
            // and weight 1 in the row, can shrink to share the row evenly.
            button.setMinWidth(0);
            button.setMinimumWidth(0);
            button.setPadding(0, 0, 0, 0);
            button.setOnClickListener(v -> changeValue(key));
            keyButtons.add(button);
            row.addView(button, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCurrentValue(param.getParamValue());
    }

    @Override
    public void setCurrentValue(int value) {
        currentValue = value;
        for (int i = 0; i < keyButtons.size(); i++) {
            // A value outside 0 to one less than the number of keys, such as -1, leaves every
            // button unselected and off-coloured.
            keyButtons.get(i).setSelected(i == value);
            keyButtons.get(i).setBackgroundColor(stateColor(i == value));
        }
    }
}
