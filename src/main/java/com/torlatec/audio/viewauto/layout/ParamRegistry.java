/*
 * Keeps two process-wide parameter tables keyed by parameter number, one of effect values and one
 * of device values, and turns device value changes into what is sent to the device.
 * loadEffectParams and loadDeviceParams fill the tables from a sound effect bean. buildParam
 * writes a device value and, when the device rules pack several parameters into bit ranges of one
 * byte, returns the packed byte under the merge number instead. filterSendable runs a batch
 * through buildParam and keeps only the results that the rules mark for sending. The tables store
 * the loaded bean objects themselves, not copies.
 */
package com.torlatec.audio.viewauto.layout;

import com.torlatec.audio.bean.DeviceRuleBean;
import com.torlatec.audio.bean.ParamsModelBean;
import com.torlatec.audio.bean.SoundEffectBean;
import com.torlatec.audio.utils.LogUtil;
import com.torlatec.audio.viewauto.mapper.DeviceParamMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParamRegistry {
    /**
     * Null until loadEffectParams first succeeds; each later load clears and refills it.
     */
    private static HashMap<Integer, ParamsModelBean> effectParams;

    /**
     * Null until loadDeviceParams or buildParam first fills it; buildParam changes its beans in
     * place.
     */
    private static HashMap<Integer, ParamsModelBean> deviceParams;

    /**
     * 根据mergeNo 合并参数 数值 构建 要发送的设备的 paramNo paramValue
     * @param mergeNo
     */
    public static ParamsModelBean mergeParams(HashMap<Integer, DeviceRuleBean.AppDeviceBean.AppGenreBean.AppGenreGroupListBean.ParamListBean> paramMap,
                                              int mergeNo) {
        // Parallel lists: index i of saveParams holds the stored value of the rule at index i of
        // paramListBeans.
        List<ParamsModelBean> saveParams = new ArrayList<>();
        List<DeviceRuleBean.AppDeviceBean.AppGenreBean.AppGenreGroupListBean.ParamListBean> paramListBeans = new ArrayList<>();
        //遍历设备列表中的所有参数
        for (Map.Entry<Integer, DeviceRuleBean.AppDeviceBean.AppGenreBean.AppGenreGroupListBean.ParamListBean> entry : paramMap.entrySet()) {
            DeviceRuleBean.AppDeviceBean.AppGenreBean.AppGenreGroupListBean.ParamListBean paramListBean = entry.getValue();
            if (paramListBean.getMergeNo() == mergeNo) {
                //查询设备参数数值
                ParamsModelBean editParam = getDeviceParam(paramListBean.getParamNo());
                // Members with no stored device value are skipped, so their bits stay 0; if no
                // member has a value, the result is 0.
                if (editParam != null) {
                    saveParams.add(editParam);
                    paramListBeans.add(paramListBean);
                }
            }
        }

        ParamsModelBean finalParam = new ParamsModelBean();
        finalParam.setParamNo(mergeNo);
        int value = 0;
        for (int i = 0; i < saveParams.size(); i++) {
            // Each member's value goes into its bit range; start and end order does not matter
            // because setBitRange swaps them. Example: a value of 3 in bits 7..4 and a value of 5
            // in bits 3..0 give 0x35, which is 53.
            value = BitUtils.setBitRange(value, paramListBeans.get(i).getStartBit(), paramListBeans.get(i).getEndBit(), saveParams.get(i).getParamValue());
        }
        finalParam.setParamValue(value);
        return finalParam;
    }

    public static ParamsModelBean buildParam(int paramNo, int value){
        // This updates the stored device bean in place, or stores a new one. mergeParams reads
        // from deviceParams, so it sees the value just written.
        ParamsModelBean finalParam = getDeviceParam(paramNo);
        if (finalParam != null) {
            finalParam.setParamValue(value);
        } else {
            finalParam = new ParamsModelBean(paramNo, value);
            if (deviceParams == null) {
                deviceParams = new HashMap<>();
            }
            deviceParams.put(paramNo, finalParam);
        }

        HashMap<Integer, DeviceRuleBean.AppDeviceBean.AppGenreBean.AppGenreGroupListBean.ParamListBean>
                paramMap = DeviceParamMapper.collectParamMap();
        // With no rule bean for the current product, the value is returned unmerged under its own
        // number.
        if(paramMap == null){
            return finalParam;
        }

        DeviceRuleBean.AppDeviceBean.AppGenreBean.AppGenreGroupListBean.ParamListBean mergeParam
                = paramMap.get(paramNo);

        if (mergeParam != null) {
            // A negative merge number marks a parameter that is sent on its own.
            if (mergeParam.getMergeNo() < 0) {
                return finalParam;
            }
            //占满整个字节的参数无需合并
            if(mergeParam.getStartBit() == 7 && mergeParam.getEndBit() == 0){
                return finalParam;
            }
            // The result carries the merge number, not paramNo, and includes every stored member
            // value, the one just written among them.
            finalParam = mergeParams(paramMap, mergeParam.getMergeNo());
        }
        return finalParam;
    }




    /**
     * 查询
     * @param paramNo
     */
    public static ParamsModelBean getEffectParam(int paramNo) {
        // Returns null without logging when the table is unloaded or empty; a missing key is
        // logged.
        if(effectParams == null || effectParams.isEmpty()){
            return null;
        }
        ParamsModelBean appParam = effectParams.get(paramNo);
        if (appParam == null) {
            LogUtil.log("param is null for paramNo = " + paramNo);
        }

        return appParam;
    }

    public static ParamsModelBean getDeviceParam(int paramNo) {
        if(deviceParams == null || deviceParams.isEmpty()){
            return null;
        }
        ParamsModelBean appParam = deviceParams.get(paramNo);
        if (appParam == null) {
            LogUtil.log("param is null for paramNo = " + paramNo);
        }

        return appParam;
    }

    /**
     * 过滤发送设备标记
     * @param params
     */
    public static List<ParamsModelBean> filterSendable(List<ParamsModelBean> params){
        // If anything fails before params.clear, the list is returned unchanged.
        try {
            HashMap<Integer, ParamsModelBean> cacheParams = new HashMap<Integer, ParamsModelBean>();
            for (ParamsModelBean param : params) {
                // The first entry for a parameter number wins; later duplicates are skipped even
                // if their values differ.
                if(cacheParams.get(param.getParamNo()) != null ){
                    continue;
                }

                ParamsModelBean builtParam = buildParam(param.getParamNo(), param.getParamValue());

                if(cacheParams.get(param.getParamNo()) == null ){
                    // Keyed by the built number, so members of one merge group share the mergeNo
                    // key. Each later member replaces the earlier result, which is fine because
                    // the later packed byte already holds every member's value.
                    cacheParams.put(builtParam.getParamNo(), builtParam);
                }
            }
            // The caller's list is emptied and refilled in place, in HashMap order, not input
            // order.
            params.clear();
            HashMap<Integer, DeviceRuleBean.AppDeviceBean.AppGenreBean.AppGenreGroupListBean.ParamListBean>
                    paramMap = DeviceParamMapper.collectParamMap();
            for (Map.Entry<Integer, ParamsModelBean> entry : cacheParams.entrySet()) {
                ParamsModelBean paramsModelBean = entry.getValue();
                try {
                    DeviceRuleBean.AppDeviceBean.AppGenreBean.AppGenreGroupListBean.ParamListBean
                            mergeParam = paramMap.get(paramsModelBean.getParamNo());
                    if(mergeParam.getSendDevice() == 1){
                        params.add(paramsModelBean);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return params;
    }

    public static boolean loadEffectParams(SoundEffectBean effectBean) {
        if(effectBean == null){
            return false;
        }

        if (effectParams != null) {
            effectParams.clear();
        } else {
            effectParams = new HashMap<>();
        }

        //遍历 分组列表
        for (SoundEffectBean.GroupListBean group : effectBean.getGroupList()) {
            //遍历分组 参数列表
            for (ParamsModelBean p : group.getParamList()) {
                // A later parameter with the same number replaces an earlier one.
                effectParams.put(p.getParamNo(), p);
            }
        }

        return true;
    }

    public static boolean loadDeviceParams(SoundEffectBean effectBean) {
        if(effectBean == null){
            return false;
        }

        if (deviceParams != null) {
            deviceParams.clear();
        } else {
            deviceParams = new HashMap<>();
        }

        //遍历 分组列表
        for (SoundEffectBean.GroupListBean group : effectBean.getGroupList()) {
            //遍历分组 参数列表
            for (ParamsModelBean p : group.getParamList()) {
                deviceParams.put(p.getParamNo(), p);
            }
        }

        return true;
    }

    /**
     * Sets the value of every parameter with this number in every group. If this bean was loaded
     * into a table, the table sees the change because it holds the same objects.
     */
    public static void updateParamValue(SoundEffectBean effectBean, int paramNo, int value) {
        if (effectBean == null) {
            return;
        }
        for (int i = 0; i < effectBean.getGroupList().size(); i++) {
            for (int k = 0; k < effectBean.getGroupList().get(i).getParamList().size(); k++) {
                if (effectBean.getGroupList().get(i).getParamList().get(k).getParamNo() == paramNo) {
                    effectBean.getGroupList().get(i).getParamList().get(k).setParamValue(value);
                }
            }
        }
    }
}
