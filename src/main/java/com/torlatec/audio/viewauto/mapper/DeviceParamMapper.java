/*
 * Builds a fresh map from parameter number to device rule entry on each call, flattening every
 * rule group of the current product's rule bean. It returns null when no rule bean exists for that
 * product, and a later entry with the same number replaces an earlier one.
 */
package com.torlatec.audio.viewauto.mapper;

import com.torlatec.audio.TorlaTecApplication;
import com.torlatec.audio.bean.DeviceRuleBean;
import com.torlatec.audio.database.dao.DeviceRuleManager;

import java.util.HashMap;

public class DeviceParamMapper {
    /**
     * 从 DeviceRuleBean 构建参数映射表
     * @return HashMap<paramNo, ParamListBean>
     */
    public static HashMap<Integer, DeviceRuleBean.AppDeviceBean.AppGenreBean.AppGenreGroupListBean.ParamListBean> collectParamMap() {

        DeviceRuleBean deviceRuleBean = DeviceRuleManager.getInstance().getRuleBean(TorlaTecApplication.getInstance().getCurrentProduct());
        if (deviceRuleBean == null) {
            return null;
        }

        HashMap<Integer, DeviceRuleBean.AppDeviceBean.AppGenreBean.AppGenreGroupListBean.ParamListBean> paramMap = new HashMap<>();

        for (DeviceRuleBean.AppDeviceBean.AppGenreBean.AppGenreGroupListBean group
                : deviceRuleBean.getAppDevice().getAppGenre().getAppGenreGroupList()) {
            for (DeviceRuleBean.AppDeviceBean.AppGenreBean.AppGenreGroupListBean.ParamListBean param
                    : group.getParamList()) {
                paramMap.put(param.getParamNo(), param);
            }
        }
        return paramMap;
    }
}
