/*
 * Shows a dialog built in code with a name field above one button per preset slot. show must be
 * given the slots. The listener is read when a button is clicked, so it may be set before or after
 * show.
 */
package com.torlatec.audio.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torlatec.audio.R;
import com.torlatec.audio.bean.PresuppositionValueBean;

import java.util.List;

/**
 * Save to preset: a name field over one button per preset slot. Picking a slot closes the dialog
 * and reports the slot's position and the typed name, or the slot's own name when none is typed.
 */
public class PresetDialog {
    private OnPresetItemClickListener listener;

    public interface OnPresetItemClickListener {
        void onItemClick(int pos, String name);
    }

    public void setOnPresetItemClickListener(OnPresetItemClickListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity, List<PresuppositionValueBean.DataBean.AppSoundDtoListBean> slots) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        final EditText nameEdit = new EditText(activity);
        nameEdit.setHint(R.string.preset_name_hint);
        content.addView(nameEdit);
        // The dialog is created before the slot buttons so each button's click handler can capture
        // it and dismiss it. Buttons added to content afterwards still appear because the dialog
        // is shown only at the end.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.preset_dialog_title)
                .setView(content)
                .setNegativeButton(R.string.cancel, null)
                .create();
        for (int i = 0; i < slots.size(); i++) {
            final int pos = i;
            final String slotName = slots.get(i).getSoundName();
            Button slotButton = new Button(activity);
            slotButton.setText(slotName);
            slotButton.setOnClickListener(v -> {
                // The text is trimmed, so a name of only spaces counts as empty and the slot's own
                // name is used; e.g. typing "  " on slot 2 named "Rock" reports (2, "Rock").
                String name = nameEdit.getText().toString().trim();
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemClick(pos, name.isEmpty() ? slotName : name);
                }
            });
            content.addView(slotButton);
        }
        dialog.show();
    }
}
