/*
 * Builds the equaliser line as a centred horizontal row of CustomVerSeekView bands, one per param
 * in the order given. bindParams adds the bands and keeps them in customVerSeekViewList.
 * setListener reaches only the bands already in that list, so it must be called after bindParams.
 */
package com.torlatec.audio.viewauto;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.torlatec.audio.bean.LayoutBean;
import com.torlatec.audio.viewauto.base.ParamValueListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Line type 2, the equaliser: one upright seek view per band, side by side.
 */
public class CustomEqView extends LinearLayout {
    private final List<CustomVerSeekView> customVerSeekViewList = new ArrayList<>();

    public CustomEqView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    /**
     * Calling this again appends more bands rather than replacing the old ones.
     */
    public void bindParams(List<LayoutBean.GroupListBean.ParamArrayBean.ParamListBean> params) {
        for (LayoutBean.GroupListBean.ParamArrayBean.ParamListBean param : params) {
            CustomVerSeekView band = new CustomVerSeekView(getContext());
            band.bindParam(param);
            customVerSeekViewList.add(band);
            addView(band);
        }
    }

    public void setListener(ParamValueListener listener) {
        for (CustomVerSeekView band : customVerSeekViewList) {
            band.setListener(listener);
        }
    }

    public List<CustomVerSeekView> getCustomVerSeekViewList() {
        return customVerSeekViewList;
    }
}
