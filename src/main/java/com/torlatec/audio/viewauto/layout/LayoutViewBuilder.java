/*
 * Turns one parsed layout group into nested horizontal LinearLayouts of custom parameter controls,
 * and appends each control that reports values to a list the caller supplies. buildLayout walks
 * the group's lines and, by line type, builds a row of equal-width cells, a preset selector or an
 * equalizer; addParamView picks the control for one cell by parameter type. The builder registers
 * itself as the value listener of those controls and passes every change on to valueListener,
 * while preset selections and restore clicks go to preListener and recoverListener. All three
 * listeners are read only when an event fires, so they may be set before or after buildLayout.
 */
package com.torlatec.audio.viewauto.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torlatec.audio.bean.LayoutBean;
import com.torlatec.audio.bean.PreParamBean;
import com.torlatec.audio.utils.DensityUtils;
import com.torlatec.audio.viewauto.CustomAddBtnView;
import com.torlatec.audio.viewauto.CustomEqView;
import com.torlatec.audio.viewauto.CustomKeynoteView;
import com.torlatec.audio.viewauto.CustomMusicScaleView;
import com.torlatec.audio.viewauto.CustomPreView;
import com.torlatec.audio.viewauto.CustomRevsetView;
import com.torlatec.audio.viewauto.CustomRotateSwitchView;
import com.torlatec.audio.viewauto.CustomSeekBarView;
import com.torlatec.audio.viewauto.CustomSwitchView;
import com.torlatec.audio.viewauto.base.ParamItemView;
import com.torlatec.audio.viewauto.base.PresetItemListener;
import com.torlatec.audio.viewauto.base.ParamValueListener;
import com.torlatec.audio.viewauto.base.PresetActionListener;

import java.util.ArrayList;
import java.util.List;

public class LayoutViewBuilder implements ParamValueListener {
    /**
     * Receives every value change reported by the controls built here; while it is null, changes
     * are dropped.
     */
    private ParamValueListener valueListener;

    /**
     * Receives preset selections from the preset view of a type 1 line; read at selection time.
     */
    private PresetItemListener preListener;

    /**
     * Holds the preset view built most recently; if a group has several type 1 lines, only the
     * last one stays here.
     */
    private CustomPreView preView;

    /**
     * Builds the control for paramBean's type, adds it to layout and, for every type except the
     * restore types, also adds it to list. A type with no branch below adds nothing, so its cell
     * stays empty.
     */
    private void addParamView(LinearLayout layout, LayoutBean.GroupListBean.ParamArrayBean.ParamListBean paramBean, Context context, ArrayList<ParamItemView> list) {
        // Types 1 and 9 fill the cell's width; the other controls wrap their content.
        if (paramBean.getParamType() == 1) {
            CustomSeekBarView customSeekBarView = new CustomSeekBarView(context);
            customSeekBarView.bindParam(paramBean);
            customSeekBarView.setListener(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            customSeekBarView.setLayoutParams(layoutParams);
            list.add(customSeekBarView);
            layout.addView(customSeekBarView);
        } else if (paramBean.getParamType() == 2) {
            CustomRotateSwitchView customRotateSwitchView = new CustomRotateSwitchView(context);
            customRotateSwitchView.bindParam(paramBean);
            customRotateSwitchView.setListener(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The rotate switch alone gets a 10 dp top margin.
            layoutParams.topMargin = DensityUtils.dp2px(10);
            customRotateSwitchView.setLayoutParams(layoutParams);
            list.add(customRotateSwitchView);
            layout.addView(customRotateSwitchView);
        } else if (paramBean.getParamType() == 3) {
            CustomAddBtnView customAddBtnView = new CustomAddBtnView(context);
            customAddBtnView.bindParam(paramBean);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            customAddBtnView.setLayoutParams(layoutParams);
            customAddBtnView.setListener(this);
            list.add(customAddBtnView);
            layout.addView(customAddBtnView);
        } else if (paramBean.getParamType() == 5
                || paramBean.getParamType() == 7
                || paramBean.getParamType() == 11) {
            // The restore view is not bound to the parameter and is not added to list, so it never
            // reports a value; it shows only the name and a restore button.
            CustomRevsetView customRevsetView = new CustomRevsetView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            customRevsetView.setTitle(paramBean.getParamName());
            customRevsetView.setRecoverClickListener(new PresetActionListener() {
                @Override
                public void onRecoverClick(int action) {
                    if (recoverListener != null) {
                        // The action passed in is ignored. Types 5 and 7 always report 1 and type
                        // 11 reports 0, so type 5 and type 7 restores cannot be told apart by the
                        // listener.
                        if (paramBean.getParamType() == 5 || paramBean.getParamType() == 7) {
                            recoverListener.onRecoverClick(1);
                        } else if (paramBean.getParamType() == 11) {
                            recoverListener.onRecoverClick(0);
                        }
                    }
                }
            });
            customRevsetView.setLayoutParams(layoutParams);
            layout.addView(customRevsetView);
        } else if (paramBean.getParamType() == 4) {
            CustomSwitchView customSwitchView = new CustomSwitchView(context);
            customSwitchView.bindParam(paramBean);
            customSwitchView.setListener(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            customSwitchView.setLayoutParams(layoutParams);
            list.add(customSwitchView);
            layout.addView(customSwitchView);
        } else if (paramBean.getParamType() == 8) {
            CustomMusicScaleView customMusicScaleView = new CustomMusicScaleView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            customMusicScaleView.bindParam(paramBean);
            customMusicScaleView.setListener(this);
            customMusicScaleView.setLayoutParams(layoutParams);
            list.add(customMusicScaleView);
            layout.addView(customMusicScaleView);
        } else if (paramBean.getParamType() == 9) {
            CustomKeynoteView customKeynoteView = new CustomKeynoteView(context);
            customKeynoteView.bindParam(paramBean);
            customKeynoteView.setListener(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            customKeynoteView.setLayoutParams(layoutParams);
            list.add(customKeynoteView);
            layout.addView(customKeynoteView);
        }
    }

    /**
     * Appends one child view to linearLayout for each line of type 0, 1, 2 or 3, in the order of
     * item's lines; lines of any other type add nothing. itemPadding sets the left and right
     * margins of cell rows and of the preset view, not of the equalizer row.
     */
    public void buildLayout(LayoutBean.GroupListBean item, LinearLayout linearLayout, Context context, ArrayList<ParamItemView> list, int itemPadding) {
        if (item == null) {
            return;
        }
        for (LayoutBean.GroupListBean.ParamArrayBean line : item.getParamArray()) {
            // Types 0 and 3 are laid out in the same way.
            if (line.getLineType() == 0 || line.getLineType() == 3) {
                LinearLayout linearLayoutChild = new LinearLayout(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayoutChild.setGravity(Gravity.CENTER);
                layoutParams.leftMargin = itemPadding;
                layoutParams.rightMargin = itemPadding;
                linearLayoutChild.setOrientation(LinearLayout.HORIZONTAL);
                linearLayoutChild.setLayoutParams(layoutParams);

                // lineSize sets the number of cells, whatever the number of parameters; extra
                // parameters are never shown and missing ones leave empty cells.
                int capacity = line.getLineSize();
                // paramIndex only moves forward, so the parameter list must be sorted by ascending
                // lineSort. With lineSize 3 and lineSorts 0, 2, cell 0 gets the first parameter,
                // cell 1 stays empty and cell 2 gets the second. With lineSorts 2, 0, the first
                // parameter lands in cell 2 and the second is never placed.
                int paramIndex = 0;
                for (int i = 0; i < capacity; i++) {
                    LinearLayout linearLayoutItem = new LinearLayout(context);
                    // Zero width with weight 1 splits the row into equal cells, empty ones
                    // included.
                    LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lineParams.weight = 1f;
                    linearLayoutItem.setGravity(Gravity.CENTER);
                    linearLayoutItem.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayoutItem.setLayoutParams(lineParams);
                    // Guards the index once every parameter has been placed; the remaining cells
                    // are still added, empty.
                    if (paramIndex < line.getParamList().size()) {
                        if (line.getParamList().get(paramIndex).getLineSort() == i) {
                            addParamView(linearLayoutItem, line.getParamList().get(paramIndex), context, list);
                            paramIndex++;
                        }
                    }

                    linearLayoutChild.addView(linearLayoutItem);
                }
                linearLayout.addView(linearLayoutChild);
            } else if (line.getLineType() == 1) {
                LinearLayout.LayoutParams preViewParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                preViewParams.leftMargin = itemPadding;
                preViewParams.rightMargin = itemPadding;

                // Each parameter of the line becomes one preset entry holding its name and its
                // preset number array.
                ArrayList<PreParamBean> preParamList = new ArrayList<PreParamBean>();
                for (LayoutBean.GroupListBean.ParamArrayBean.ParamListBean bean : line.getParamList()) {
                    PreParamBean preParamBean = new PreParamBean();
                    preParamBean.setPreName(bean.getParamName());
                    preParamBean.setPreNums(bean.getYusheArray());
                    preParamList.add(preParamBean);
                }
                CustomPreView customPreView = new CustomPreView(context, preParamList);
                customPreView.setLayoutParams(preViewParams);
                // The wrapper reads preListener when a preset is chosen, not when the view is
                // built.
                customPreView.setListener(new PresetItemListener() {
                    @Override
                    public void onPresetSelected(int itemPos, List<Integer> list) {
                        if (preListener != null) {
                            preListener.onPresetSelected(itemPos, list);
                        }
                    }
                });
                // Overwrites any preset view stored by an earlier type 1 line.
                setPreView(customPreView);
                linearLayout.addView(customPreView);
            } else if (line.getLineType() == 2) {
                LinearLayout linearLayoutChild = new LinearLayout(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayoutChild.setGravity(Gravity.CENTER);
                linearLayoutChild.setOrientation(LinearLayout.HORIZONTAL);
                linearLayoutChild.setLayoutParams(layoutParams);

                CustomEqView customEqView = new CustomEqView(context);
                customEqView.bindParams(line.getParamList());
                customEqView.setListener(this);
                // The equalizer's vertical seek views are added to list, not the equalizer itself,
                // so callers see one item per band.
                list.addAll(customEqView.getCustomVerSeekViewList());
                linearLayoutChild.addView(customEqView);
                linearLayout.addView(linearLayoutChild);
            }
        }
    }

    public CustomPreView getPreView() {
        return preView;
    }

    public void setPreView(CustomPreView preView) {
        this.preView = preView;
    }

    /**
     * Called by every bound control; the builder itself is only a relay to valueListener.
     */
    @Override
    public void onValueChanged(int paramNo, int progress) {
        if (valueListener != null) {
            valueListener.onValueChanged(paramNo, progress);
        }
    }

    public void setValueListener(ParamValueListener valueListener) {
        this.valueListener = valueListener;
    }

    public void setPreListener(PresetItemListener preListener) {
        this.preListener = preListener;
    }

    /**
     * Receives restore clicks from the views of types 5, 7 and 11; read at click time.
     */
    private PresetActionListener recoverListener;

    public void setRecoverListener(PresetActionListener recoverListener) {
        this.recoverListener = recoverListener;
    }
}
