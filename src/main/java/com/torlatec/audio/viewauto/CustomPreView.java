package com.torlatec.audio.viewauto;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.torlatec.audio.R;
import com.torlatec.audio.bean.PreParamBean;
import com.torlatec.audio.data.dao.PreinstallDao;
import com.torlatec.audio.db.bean.PreinstallTabBean;
import com.torlatec.audio.viewauto.base.PresetItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Line type 1, the preset row: one button per preset; a click selects it and reports its position
 * and numbers. The presets start as the layout's and are replaced by the product's saved slots.
 */
public class CustomPreView extends LinearLayout {
    private final List<PreParamBean> preList;
    private final List<Button> preButtons = new ArrayList<>();
    private PresetItemListener listener;

    public CustomPreView(Context context, List<PreParamBean> presets) {
        super(context);
        preList = presets;
        for (int i = 0; i < presets.size(); i++) {
            final int pos = i;
            Button button = new Button(context);
            button.setText(presets.get(i).getPreName());
            button.setOnClickListener(v -> {
                setPreViewSelected(pos);
                if (listener != null) {
                    listener.onPresetSelected(pos, preList.get(pos).getPreNums());
                }
            });
            preButtons.add(button);
            addView(button, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        clearSelection();
    }

    public void setListener(PresetItemListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the product's saved slot of each position; a missing slot is created from the
     * layout's preset, so a save always finds its slot.
     */
    public void initPreData(String product, int groupType) {
        Gson gson = new Gson();
        for (int i = 0; i < preList.size(); i++) {
            PreinstallTabBean slot = PreinstallDao.getInstance().findPreinstall(product, groupType, i);
            if (slot == null) {
                PreinstallDao.getInstance().savePreinstall(new PreinstallTabBean(product, groupType, i, gson.toJson(preList.get(i))));
            } else {
                preList.set(i, gson.fromJson(slot.getPreParamJson(), PreParamBean.class));
            }
            preButtons.get(i).setText(preList.get(i).getPreName());
        }
    }

    public List<PreParamBean> getPreList() {
        return preList;
    }

    public void setPreViewSelected(int pos) {
        for (int i = 0; i < preButtons.size(); i++) {
            preButtons.get(i).setSelected(i == pos);
            preButtons.get(i).setBackgroundColor(getResources().getColor(i == pos ? R.color.tuning_on : R.color.tuning_off));
        }
    }

    public void clearSelection() {
        setPreViewSelected(-1);
    }
}
