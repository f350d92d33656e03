/*
 * Answers per-device behaviour questions from the cached rule data. Each method takes the rule
 * list from DeviceRuleManager's rule bean for the device type, finds entries by rule id, and reads
 * their string param. Any exception is caught and the method's default is returned. This includes
 * a missing rule bean, a null list or a null id or param.
 */
package com.torlatec.audio.viewauto.cache;

import com.torlatec.audio.bean.DeviceRuleBean;
import com.torlatec.audio.bean.ParamsModelBean;
import com.torlatec.audio.db.TiaoParamBean;
import com.torlatec.audio.database.dao.DeviceRuleManager;
import com.torlatec.audio.database.dao.TiaoParamDao;
import com.torlatec.audio.utils.LogUtil;
import com.torlatec.audio.viewauto.layout.ParamRegistry;

import java.util.Iterator;
import java.util.List;

/**
 * 规则数据使用解析
 *
 */


public class RuleParser {
    /**
     * Each entry's rule id is compared with these ids using equals, so they must match the stored
     * values character for character.
     */
    public static final String showSaveAsTipRule = "show_sava_as_tip";            // 保存提示
    public static final String closeDevEffectSaveRule = "close_dev_efffect_sava";           // 关闭时保存设备音效
    public static final String cloudTabItemShowRule = "clound_tab_item_show";          // 云调tabItem显示个数和顺序
    public static final String supportCustomSyncRule = "support_custom_sync";            //是否制作自定义同步
    public static final String setParamOnConnectedRule = "set_param_on_conneted_device";    //连接设备后赋值设备当前音效参数
    public static final String syncDeviceEffectOnConnectedRule = "sync_device_effect_on_connected"; //连接设备后同步设备的当前音效参数

    /**
     * Param "1" gives true and "2" gives false. Any other value keeps scanning later entries with
     * the same id. No deciding entry, or any exception, gives true.
     */
    public static boolean shouldShowSaveTip(String deviceType) {
        try {
            for (DeviceRuleBean.AppDeviceBean.AppDeviceRuleRelateListBean relateListBean : DeviceRuleManager.getInstance()
                    .getRuleBean(deviceType).getAppDevice().getAppDeviceRuleRelateList()) {
                if (relateListBean.getRuleId().equals(showSaveAsTipRule)) {
                    if (relateListBean.getParam().equals("1")) {
                        LogUtil.debug("规则解析 " + showSaveAsTipRule + " 提示保存 ");
                        return true;
                    }
                    if (relateListBean.getParam().equals("2")) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Same scan as shouldShowSaveTip, but when no entry decides, or an exception occurs, the
     * result is false.
     */
    public static boolean shouldShowSaveTipOnClose(String deviceType) {
        try {
            for (DeviceRuleBean.AppDeviceBean.AppDeviceRuleRelateListBean relateListBean : DeviceRuleManager.getInstance()
                    .getRuleBean(deviceType).getAppDevice().getAppDeviceRuleRelateList()) {
                if (relateListBean.getRuleId().equals(closeDevEffectSaveRule)) {
                    if (relateListBean.getParam().equals("1")) {
                        LogUtil.debug("规则解析 " + closeDevEffectSaveRule + " 提示保存 ");
                        return true;
                    }
                    if (relateListBean.getParam().equals("2")) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The first matching entry decides. For example, param "1;3;5" yields {1, 3, 5}. An empty
     * param or no matching entry yields {1, 2, 3, 4, 5}. A non-numeric part such as "1;x" throws
     * NumberFormatException, which is caught here, and the same default is returned.
     */
    public static int[] getCloudTabItems(String deviceType) {
        try {
            for (DeviceRuleBean.AppDeviceBean.AppDeviceRuleRelateListBean relateListBean : DeviceRuleManager.getInstance()
                    .getRuleBean(deviceType).getAppDevice().getAppDeviceRuleRelateList()) {
                if (relateListBean.getRuleId().equals(cloudTabItemShowRule)) {
                    if (!relateListBean.getParam().isEmpty()) {
                        LogUtil.debug("规则解析 " + cloudTabItemShowRule + " 云音效tab显示个数 " + relateListBean.getParam());
                        String[] parts = relateListBean.getParam().split(";");
                        int[] newList = new int[parts.length];
                        for (int i = 0; i < parts.length; i++) {
                            newList[i] = Integer.parseInt(parts[i]);
                        }
                        return newList;
                    }
                    return new int[]{1, 2, 3, 4, 5};
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new int[]{1, 2, 3, 4, 5};
    }

    /**
     * Only the first entry with this id is read. "1" gives true, and any other value, including an
     * empty one, gives false.
     */
    public static boolean isCustomSyncSupported(String deviceType) {
        try {
            List<DeviceRuleBean.AppDeviceBean.AppDeviceRuleRelateListBean> relateListBeans = DeviceRuleManager.getInstance()
                    .getRuleBean(deviceType).getAppDevice().getAppDeviceRuleRelateList();
            for (DeviceRuleBean.AppDeviceBean.AppDeviceRuleRelateListBean relateListBean : relateListBeans) {
                if (relateListBean.getRuleId().equals(supportCustomSyncRule)) {
                    if (!relateListBean.getParam().isEmpty()) {
                        LogUtil.debug("规则解析 " + supportCustomSyncRule + " 是否制作自定义同步 " + relateListBean.getParam());
                        if (relateListBean.getParam().equals("1")) {
                            return true;
                        }
                    }
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only the first entry with this id is read. "1" gives true, and anything else gives false.
     */
    public static boolean shouldSyncDeviceEffectOnConnected(String deviceType) {
        try {
            for (DeviceRuleBean.AppDeviceBean.AppDeviceRuleRelateListBean relateListBean : DeviceRuleManager.getInstance()
                    .getRuleBean(deviceType).getAppDevice().getAppDeviceRuleRelateList()) {
                if (relateListBean.getRuleId().equals(syncDeviceEffectOnConnectedRule)) {
                    if (!relateListBean.getParam().isEmpty()) {
                        LogUtil.debug("规则解析 " + syncDeviceEffectOnConnectedRule + " 连接设备后同步设备的当前音效参数 " + relateListBean.getParam());
                        if (relateListBean.getParam().equals("1")) {
                            return true;
                        }
                    }
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Handles every entry with setParamOnConnectedRule whose param has the form "paramNo;value".
     * For example, "7;30" builds a model from 7 and 30, writes the model's param value into the
     * first stored param numbered 7, and updates that record. Returns true when at least one
     * well-formed entry was handled, even if no stored param matched its number.
     */
    public static boolean applyParamsOnConnected(String deviceType) {
        boolean result = true;
        int count = 0;

        try {
            // The stored params are read once before the loop. A null list skips the updates, but
            // the entry is still counted.
            List<TiaoParamBean> list = TiaoParamDao.getInstance().getParamList(deviceType);
            List<DeviceRuleBean.AppDeviceBean.AppDeviceRuleRelateListBean> relateListBeans = DeviceRuleManager
                    .getInstance().getRuleBean(deviceType).getAppDevice().getAppDeviceRuleRelateList();
            Iterator<DeviceRuleBean.AppDeviceBean.AppDeviceRuleRelateListBean> iterator = relateListBeans.iterator();
            while (iterator.hasNext()) {
                DeviceRuleBean.AppDeviceBean.AppDeviceRuleRelateListBean bean = iterator.next();
                if (!bean.getRuleId().equals(setParamOnConnectedRule)) {
                    continue;
                }
                if (!bean.getParam().isEmpty()) {
                    LogUtil.debug("规则解析 setParamOnConnectedDevice: " + bean.getParam());
                    String[] values = bean.getParam().split(";");
                    // An entry that does not split into exactly two parts is skipped and not
                    // counted.
                    if (values.length != 2) {
                        continue;
                    }
                    // A non-numeric part throws. The exception is caught below, stops all
                    // remaining entries, and the result then depends only on the count reached so
                    // far.
                    int paramNo = Integer.parseInt(values[0]);
                    int rawValue = Integer.parseInt(values[1]);
                    ParamsModelBean model = ParamRegistry.buildParam(paramNo, rawValue);
                    if (bean == null) continue;
                    if (list != null) {
                        for (TiaoParamBean paramBean : list) {
                            if (paramBean.getParamNo() == paramNo) {
                                // The value written is the one taken from the model built by
                                // ParamRegistry, not rawValue itself.
                                paramBean.setParamValue(model.getParamValue());
                                TiaoParamDao.getInstance().updateParam(paramBean);
                                break;
                            }
                        }
                    }
                    count++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An exception before any entry was counted, for example when there is no rule bean, also
        // ends here with false.
        if (count <= 0) {
            result = false;
        }
        return result;
    }
}
