/*
 * Decides whether a device's cached home, layout and rule data must be fetched again. It compares
 * each cache entry's stored update time with the matching time on the device entry returned by
 * DeviceNameFormatter, then checks that the cached content can be read back. For a known device
 * type, any missing, stale or unreadable cache counts as outdated. Unknown types give false from
 * each single check but true from isCacheOutdated.
 */
package com.torlatec.audio.viewauto.cache;

import com.google.gson.Gson;
import com.torlatec.audio.TorlaTecApplication;
import com.torlatec.audio.bean.DeviceRuleBean;
import com.torlatec.audio.bean.HomeData;
import com.torlatec.audio.bean.LayoutBean;
import com.torlatec.audio.bean.ProductListBean;
import com.torlatec.audio.bean.SoundEffectBean;
import com.torlatec.audio.db.bean.DefaultSoundBean;
import com.torlatec.audio.db.bean.DiySoundEffectBean;
import com.torlatec.audio.db.bean.ProductCacheDataBean;
import com.torlatec.audio.database.dao.DefaultSoundDao;
import com.torlatec.audio.database.dao.DeviceRuleManager;
import com.torlatec.audio.database.dao.DiySoundDao;
import com.torlatec.audio.spp.DeviceNameFormatter;
import com.torlatec.audio.utils.LogUtil;
import com.torlatec.audio.utils.ToastUtil;

/**
 * 缓存更新检测工具
 *
 */
public class UpdateCacheChecker {

    /**
     * Home cache (type 1) is outdated when its stored time differs from the genre's update time,
     * or its JSON is empty, or the stored home data can't be read, or any default or DIY sound has
     * no parsed effect number. Returns false for an unknown device type.
     */
    public static boolean isHomeCacheOutdated(String deviceType) {
        // A missing type-1 cache entry gives true. A device with no genre also gives true, after a
        // toast.
        ProductListBean.AppDeviceListBean appDeviceBean = DeviceNameFormatter.findAppDevice(deviceType);
        if (appDeviceBean != null) {
            ProductCacheDataBean homeCacheData = DeviceRuleManager.getInstance()
                    .getCacheData(deviceType, 1);
            if (homeCacheData != null) {
                if (appDeviceBean.getAppGenre() != null) {
                    // Any difference between the two times, older or newer, counts as outdated.
                    if (homeCacheData.getUpdateTime() != appDeviceBean.getAppGenre().getUpdateTime().getTime()) {
                        return true;
                    }
                    if (homeCacheData.getCacheBeanJson().isEmpty()) {
                        return true;
                    }
                    HomeData homeData = DeviceRuleManager.getInstance().getHomeData(deviceType);

                    if (homeData != null) {
                        if (homeData.getSoundList() != null) {
                            for (int i = 0; i < homeData.getSoundList().size(); i++) {
                                // Default sounds are looked up by zero-based index, while DIY
                                // sounds below use i + 1. For example, two defined sounds are
                                // checked as DIY entries 1 and 2.
                                DefaultSoundBean defaultSoundBean = DefaultSoundDao.getInstance().getDefaultSound(deviceType, i);
                                if (defaultSoundBean == null) return true;
                                if (defaultSoundBean.getSoundEffectStr() == null) return true;
                                SoundEffectBean soundEffectBean = new Gson().fromJson(defaultSoundBean.getSoundEffectStr(), SoundEffectBean.class);
                                if (soundEffectBean == null || soundEffectBean.getNewSoundEffectNum() == null) return true;
                            }
                        }
                        if (homeData.getDefinedList() != null) {
                            for (int i = 0; i < homeData.getDefinedList().size(); i++) {
                                DiySoundEffectBean diySoundEffectBean = DiySoundDao.getInstance().getDiySound(deviceType, i + 1);
                                if (diySoundEffectBean == null) return true;
                                if (diySoundEffectBean.getSoundEffectBeanString() == null) return true;
                                SoundEffectBean soundEffectBean = new Gson().fromJson(diySoundEffectBean.getSoundEffectBeanString(), SoundEffectBean.class);
                                if (soundEffectBean == null || soundEffectBean.getNewSoundEffectNum() == null) return true;
                            }
                        }
                        return false;
                    } else {
                        //有缓存 但是缓存返回的homeData为空：重新下载
                        return true;
                    }
                } else {
                    ToastUtil.showToast(TorlaTecApplication.getInstance().getApplicationContext(), "主页数据为空");
                }
            }
            return true;
        }
        return false;
    }

    /**
     * The layout cache (type 2) is outdated when its stored time differs from the layout entry's
     * time, when its JSON is empty, or when the layout bean or its group list is missing. A
     * missing cache entry gives true. A missing layout entry or an empty URL shows a toast and
     * also gives true.
     */
    public static boolean isLayoutCacheOutdated(String deviceType) {
        ProductListBean.AppDeviceListBean appDeviceBean = DeviceNameFormatter.findAppDevice(deviceType);
        if (appDeviceBean != null) {
            ProductCacheDataBean layoutCacheData = DeviceRuleManager.getInstance()
                    .getCacheData(deviceType, 2);
            if (layoutCacheData != null) {
                if (appDeviceBean.getAppDeviceLayout() != null && !appDeviceBean.getAppDeviceLayout().getUrl().isEmpty()) {
                    if (layoutCacheData.getUpdateTime() != appDeviceBean.getAppDeviceLayout().getUpdateTime().getTime()) {
                        return true;
                    }
                    if (layoutCacheData.getCacheBeanJson().isEmpty()) {
                        return true;
                    }
                    LayoutBean layoutBean = DeviceRuleManager.getInstance().getLayoutBean(deviceType);
                    if (layoutBean == null) return true;
                    if (layoutBean.getGroupList() == null) return true;
                    return false;
                } else {
                    ToastUtil.showToast(TorlaTecApplication.getInstance().getApplicationContext(), "布局数据为空");
                }
            }
            return true;
        }
        return false;
    }

    /**
     * The rule cache (type 3) is compared against the device's own update time, not the genre's or
     * the layout's. It is also outdated when the rule bean or its genre is missing.
     */
    public static boolean isRuleCacheOutdated(String deviceType) {
        ProductListBean.AppDeviceListBean appDeviceBean = DeviceNameFormatter.findAppDevice(deviceType);
        if (appDeviceBean != null) {
            ProductCacheDataBean ruleCacheData = DeviceRuleManager.getInstance()
                    .getCacheData(deviceType, 3);
            if (ruleCacheData != null) {
                // A device with no update time shows a toast and falls through to true.
                if (appDeviceBean.getUpdateTime() != null) {
                    if (ruleCacheData.getUpdateTime() != appDeviceBean.getUpdateTime().getTime()) {
                        return true;
                    }
                    if (ruleCacheData.getCacheBeanJson().isEmpty()) {
                        return true;
                    }
                    DeviceRuleBean ruleBean = DeviceRuleManager.getInstance().getRuleBean(deviceType);
                    if (ruleBean == null) return true;
                    if (ruleBean.getAppDevice().getAppGenre() == null) return true;
                    return false;
                } else {
                    ToastUtil.showToast(TorlaTecApplication.getInstance().getApplicationContext(), "规则数据为空");
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Checks home, then rules, then layout, stopping at the first outdated one and logging which
     * check it was. An unknown device type gives true here, while each single check gives false
     * for it.
     */
    public static boolean isCacheOutdated(String deviceType) {
        if (DeviceNameFormatter.findAppDevice(deviceType) != null) {
            if (isHomeCacheOutdated(deviceType)) {
                LogUtil.info("CheckUpdataCacheUtil checkHome  " + deviceType);
                return true;
            }
            if (isRuleCacheOutdated(deviceType)) {
                LogUtil.info("CheckUpdataCacheUtil checkRule  " + deviceType);
                return true;
            }
            if (isLayoutCacheOutdated(deviceType)) {
                LogUtil.info("CheckUpdataCacheUtil checkLayout  " + deviceType);
                return true;
            }
            return false;
        }
        return true;
    }
}
