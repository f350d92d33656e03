/*
 * Persists app settings and serialized beans in key-value storage through PrefsUtil, always using
 * the application context from the TorlaTecApplication singleton, so that singleton must exist
 * before any method runs. Flags, ints, strings and longs go through PrefsUtil.get and put, each
 * getter passing its own default for an unset key. Beans go through getObject and saveObject
 * inside try/catch, so a failed read returns null and a failed write is only logged. Preset slots
 * are addressed by product genre and index through two four-key arrays, and nothing is cached in
 * memory: every call reads or writes storage directly.
 */
package com.torlatec.audio.utils;

import com.torlatec.audio.TorlaTecApplication;
import com.torlatec.audio.bean.PresuppositionValueBean;
import com.torlatec.audio.bean.SoundEffectBean;
import com.torlatec.audio.spp.BlueDeviceInfo;

/**
 * Stateless holder of static key constants and accessors; callers never create instances and can
 * share it freely across screens.
 */
public class AudioPrefs {

    //预设值相关start
    private static final String preinstall21Key = "preinstall_2_1_sava";     // 用户预设键
    private static final String preinstall22Key = "preinstall_2_2_sava";     // 用户预设键
    private static final String preinstall23Key = "preinstall_2_3_sava";     // 用户预设键
    private static final String preinstall24Key = "preinstall_2_4_sava";     // 用户预设键

    private static final String preinstall21Boba2Key = "preinstall_2_1_sava_boba2";     // boba2 用户预设键
    private static final String preinstall22Boba2Key = "preinstall_2_2_sava_boba2";     // boba2 用户预设键
    private static final String preinstall23Boba2Key = "preinstall_2_3_sava_boba2";     // boba2 用户预设键
    private static final String preinstall24Boba2Key = "preinstall_2_4_sava_boba2";     // boba2 用户预设键

    /**
     * hulueTimeKey holds a long, read with default 0L, and hulueVersionKey holds an int with
     * default 0.
     */
    private static final String hulueTimeKey = "hulueshijian";
    private static final String hulueVersionKey = "hulueVersion";

    private static final String preinstall31Key = "preinstall_3_1_sava";     // 用户预设键
    private static final String preinstall32Key = "preinstall_3_2_sava";     // 用户预设键
    private static final String preinstall33Key = "preinstall_3_3_sava";     // 用户预设键
    private static final String preinstall34Key = "preinstall_3_4_sava";     // 用户预设键

    private static final String preinstall31Boba2Key = "preinstall_3_1_sava_boba2";     // boba2 用户预设键
    private static final String preinstall32Boba2Key = "preinstall_3_2_sava_boba2";     // boba2 用户预设键
    private static final String preinstall33Boba2Key = "preinstall_3_3_sava_boba2";     // boba2 用户预设键
    private static final String preinstall34Boba2Key = "preinstall_3_4_sava_boba2";     // boba2 用户预设键
    //预设值相关end

    public static final String blueDeviceInfoKey = "blue_device_info";
    /**
     * Public keys can also be used with getBoolean and save, where a key that was never written
     * reads as true.
     */
    public static final String firstRunLocalV2Key = "first_run_local_v2.0.0";    //v2.0.0版本首次启动app判断
    public static final String firstRunLocalKey = "first_run_local";    //首次启动app判断
    public static final String initSoundDateKey = "initSoundDate_Modi_v2.0.0";
    public static final String soundDataBoba2Key = "soundData_boba2_v2.0.0";   //boba2的SoundData存储判断
    public static final String firstRunLocalBobaKey = "first_run_local_boba";    //Boba设备是否是第一次运行
    public static final String firstRunLocalCustomKey = "first_run_local_custom";    //Custom设备是否是第一次运行
    /**
     * Unlike the first-run flags, this key's getter defaults to false, so the state is off until
     * saveNoSoundState(true) is called.
     */
    public static final String noSoundStateKey = "is_no_sound_state";    //设备处于“无音景模式”
    /**
     * Holds an int read with default 0 by getDianYinKeynote.
     */
    private static final String dianYinKeynote = "dian_yin_keynote";    //每次点阵显示的模式

    /**
     * Holds an int preset index read with default 0 by getWawaPreItem.
     */
    private static final String wawaPreItemKey = "wawa_pre_item";    //娃娃机当前的预设项

    /**
     * Holds a serialized SoundEffectBean, so it must be read with getObject-based getters and not
     * with get, which expects a primitive or string.
     */
    public static final String applicationSoundSavaKey = "application_soun_sava";   //使用音效保存
    public static final String applicationPreinstallSavaKey = "application_preinstall_sava";    //Modi预设值保存
    public static final String applicationPreinstallSavaBoba4Key = "application_preinstall_sava_boba4";      //Boba4预设值保存
    public static final String applicationPreinstallSavaBoba2Key = "application_preinstall_sava_boba2";      //Boba2预设值保存
    /**
     * currentProductKey holds a string defaulting to "Modi"; genreIdKey holds an int defaulting to
     * 1, the value that selects preinstall21Keys in getAppSoundDtoAt.
     */
    public static final String currentProductKey = "currentProduct";    //当前切换的产品，默认为Modi
    public static final String genreIdKey = "genreid";  // 当前产品type，默认为1
    private static final String diyItemClickKey = "diy_item_click";    //DIY当前选中项

    /**
     * Nine DIY slots, three per product family, each holding one serialized SoundEffectBean under
     * its own key so families do not overwrite each other.
     */
    public static final String savaDiy1Key = "sava_diy1";  // 保存第一个自定义音效
    public static final String savaDiy2Key = "sava_diy2";  // 保存第二个自定义音效
    public static final String savaDiy3Key = "sava_diy3";  // 保存第三个自定义音效
    public static final String savaDiy1BobaKey = "sava_diy1_boba";  // boba 保存第一个自定义音效
    public static final String savaDiy2BobaKey = "sava_diy2_boba";  // boba 保存第二个自定义音效
    public static final String savaDiy3BobaKey = "sava_diy3_boba";  // boba 保存第三个自定义音效
    public static final String savaDiy1Boba2Key = "sava_diy1_boba2";  // boba2 保存第一个自定义音效
    public static final String savaDiy2Boba2Key = "sava_diy2_boba2";  // boba2 保存第二个自定义音效
    public static final String savaDiy3Boba2Key = "sava_diy3_boba2";  // boba2 保存第三个自定义音效

    /**
     * Indexed by the at argument when genreId is 1; valid indexes are 0 to 3, for example at 2
     * selects "preinstall_2_3_sava", and at 4 throws ArrayIndexOutOfBoundsException before any try
     * block is entered.
     */
    public static final String[] preinstall21Keys = {preinstall21Key,preinstall22Key,preinstall23Key,preinstall24Key};
    /**
     * Indexed the same way when genreId is 2, for example at 0 selects "preinstall_3_1_sava"; the
     * two arrays keep each genre's four presets apart.
     */
    public static final String[] preinstall31Keys = {preinstall31Key,preinstall32Key,preinstall33Key,preinstall34Key};



    //------------------------------------------------------------------------------------------------
    /**
     * 读取任意布尔标记，默认为true
     */
    public static boolean getBoolean(String key) {
        // An unset key yields true; the cast unboxes the stored value, so the key must have been
        // written with a Boolean for this read to succeed.
        return (boolean) PrefsUtil.get(TorlaTecApplication.getInstance().getApplicationContext(), key, true);
    }
    /**
     * 保存任意键值
     */
    public static void save(String key, Object value) {
        // The runtime type of value decides how it is stored, so read it back with a getter whose
        // default has the same type.
        PrefsUtil.put(TorlaTecApplication.getInstance().getApplicationContext(), key, value);
    }

    /**
     * 是否是首次运行该App
     */
    public static boolean getFirstRunLocal() {
        // Reads true until saveFirstRunLocal(false) is called, so a fresh install is treated as a
        // first run.
        return (boolean) PrefsUtil.get(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.firstRunLocalKey, true);
    }
    /**
     * 是否是首次运行该App
     */
    public static void saveFirstRunLocal(boolean firstRunLocal) {
        // Writes the same key that getFirstRunLocal reads.
        PrefsUtil.put(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.firstRunLocalKey, firstRunLocal);
    }

    /**
     * 获取boba2数据状态
     */
    public static boolean getSoundDataBoba2Flag() {
        // Defaults to true when the Boba2 sound data flag has never been written.
        return (boolean) PrefsUtil.get(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.soundDataBoba2Key, true);
    }
    /**
     * 设置boba2数据状态
     */
    public static void saveSoundDataBoba2Flag(boolean firstRunLocal) {
        // The parameter is stored as the Boba2 sound data flag despite its name.
        PrefsUtil.put(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.soundDataBoba2Key, firstRunLocal);
    }

    /**
     * 是否是Boba系列首次运行该App
     */
    public static boolean getFirstRunLocalBoba() {
        // Separate key from the general first-run flag, so Boba and Custom first runs are tracked
        // independently.
        return (boolean) PrefsUtil.get(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.firstRunLocalBobaKey, true);
    }
    /**
     * 是否是Boba系列首次运行该App
     */
    public static void saveFirstRunLocalBoba(boolean firstRunLocal) {
        PrefsUtil.put(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.firstRunLocalBobaKey, firstRunLocal);
    }
    /**
     * 是否是Custom系列首次运行该App
     */
    public static boolean getFirstRunLocalCustom() {
        // Defaults to true until saveFirstRunLocalCustom(false) stores otherwise.
        return (boolean) PrefsUtil.get(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.firstRunLocalCustomKey, true);
    }
    /**
     * 是否是Custom系列首次运行该App
     */
    public static void saveFirstRunLocalCustom(boolean firstRunLocal) {
        PrefsUtil.put(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.firstRunLocalCustomKey, firstRunLocal);
    }
    /**
     * 是否处于无音景状态
     */
    public static boolean getNoSoundState() {
        // Defaults to false, the opposite of the first-run flags.
        return (boolean) PrefsUtil.get(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.noSoundStateKey, false);
    }
    /**
     * 设置无音频状态
     */
    public static void saveNoSoundState(boolean flag) {
        PrefsUtil.put(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.noSoundStateKey, flag);
    }
    /**
     * 保存娃娃机当前预设项
     */
    public static void saveWawaPreItem(int item) {
        // Stored as an int, matching the int default used by getWawaPreItem.
        PrefsUtil.put(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.wawaPreItemKey, item);
    }
    public static int getWawaPreItem() {
        // Returns 0 when no preset item has been saved.
        return (int) PrefsUtil.get(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.wawaPreItemKey, 0);
    }


    /**
     * 获取Modi预设值
     */
    public static PresuppositionValueBean getPresuppositionValue() {
        try {
            // Deserializes the Modi preset bean; any exception is logged and the method falls
            // through to return null, so callers must handle null.
            return (PresuppositionValueBean) PrefsUtil.getObject(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.applicationPreinstallSavaKey, PresuppositionValueBean.class);
        } catch (Exception e) {
            LogUtil.error("预设值列表。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。IOException。");
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 保存Modi预设值
     */
    public static void savePresuppositionValue(PresuppositionValueBean value) {
        try {
            // A failed write is logged and swallowed, so the caller cannot tell whether the bean
            // was stored.
            PrefsUtil.saveObject(value, TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.applicationPreinstallSavaKey);
        } catch (Exception e) {
            LogUtil.error("预设值列表。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。IOException。");
            e.printStackTrace();
        }
    }
    /**
     * 保存Boba2预设值
     */
    public static void savePresuppositionValueBoba2(PresuppositionValueBean value) {
        try {
            // Uses the Boba2 key, so Boba2 presets never overwrite the Modi or Boba4 beans.
            PrefsUtil.saveObject(value, TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.applicationPreinstallSavaBoba2Key);
        } catch (Exception e) {
            LogUtil.error("预设值列表。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。IOException。");
            e.printStackTrace();
        }
    }
    /**
     * 保存Boba4预设值
     */
    public static void savePresuppositionValueBoba4(PresuppositionValueBean value) {
        try {
            // Boba4 presets have their own key, parallel to the Boba2 save.
            PrefsUtil.saveObject(value, TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.applicationPreinstallSavaBoba4Key);
        } catch (Exception e) {
            LogUtil.error("预设值列表。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。IOException。");
            e.printStackTrace();
        }
    }
    /***
     * 获取Boba2预设值
     */
    public static PresuppositionValueBean getPresuppositionBoba2() {
        try {
            // Reads the bean written by savePresuppositionValueBoba2, returning null after logging
            // on any exception.
            return (PresuppositionValueBean) PrefsUtil.getObject(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.applicationPreinstallSavaBoba2Key, PresuppositionValueBean.class);
        } catch (Exception e) {
            LogUtil.error("预设值列表。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。IOException。");
            e.printStackTrace();
        }
        return null;
    }
    /***
     * 获取Boba4预设值
     */
    public static PresuppositionValueBean getPresuppositionBoba4() {
        try {
            // Reads the bean written by savePresuppositionValueBoba4, with the same
            // null-on-failure rule.
            return (PresuppositionValueBean) PrefsUtil.getObject(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.applicationPreinstallSavaBoba4Key, PresuppositionValueBean.class);
        } catch (Exception e) {
            LogUtil.error("预设值列表。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。IOException。");
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取当前使用的音效
     */
    public static SoundEffectBean getAppSoundEffect() {
        try {
            // Deserializes the currently applied sound effect; on exception it logs and returns
            // null.
            return (SoundEffectBean) PrefsUtil.getObject(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.applicationSoundSavaKey, SoundEffectBean.class);
        } catch (Exception e) {
            LogUtil.error("取设备信息异常。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。IOException。");
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 保存当前使用的音效
     */
    public static void saveAppSoundEffect(SoundEffectBean soundEffect) {
        try{
            // Overwrites the single current-effect slot, so only the most recently applied effect
            // is kept.
            PrefsUtil.saveObject(soundEffect, TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.applicationSoundSavaKey);//保存记录当前切换的音效。
        } catch (Exception e) {
            LogUtil.error("保存记录当前切换的音效。。。。。IOException。");
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored Bluetooth device info, or null after logging if deserialization throws.
     */
    public static BlueDeviceInfo getBlueDeviceInfo() {
        try {
            return (BlueDeviceInfo) PrefsUtil.getObject(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.blueDeviceInfoKey, BlueDeviceInfo.class);
        } catch (Exception e) {
            LogUtil.error("取设备信息异常。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。IOException。");
            e.printStackTrace();
        }
        return null;
    }

    public static void saveBlueDeviceInfo(BlueDeviceInfo deviceInfo) {
        try{
            // A write failure is only logged, so a later getBlueDeviceInfo may still return older
            // data.
            PrefsUtil.saveObject(deviceInfo, TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.blueDeviceInfoKey);
        } catch (Exception e) {
            LogUtil.error("保存设备信息异常。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。。IOException。");
            e.printStackTrace();
        }
    }

    /**
     * genreId 1 reads from preinstall21Keys and genreId 2 from preinstall31Keys; any other genreId
     * returns null without touching storage, for example genreId 3 with at 0 gives null.
     */
    public static PresuppositionValueBean.DataBean.AppSoundDtoListBean getAppSoundDtoAt(int genreId,int at) {
        if(genreId==1){
            return getAppSoundDto(preinstall21Keys[at]);
        }else if(genreId==2){
            return getAppSoundDto(preinstall31Keys[at]);
        }
        return null;
    }
    /**
     * Shared reader for both preset arrays; exceptions print a stack trace only, without a LogUtil
     * entry, and yield null.
     */
    private static PresuppositionValueBean.DataBean.AppSoundDtoListBean getAppSoundDto(String key) {
        try {
            return (PresuppositionValueBean.DataBean.AppSoundDtoListBean) PrefsUtil.getObject(TorlaTecApplication.getInstance().getApplicationContext(), key, PresuppositionValueBean.DataBean.AppSoundDtoListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Mirrors getAppSoundDtoAt; for a genreId other than 1 or 2 the call does nothing and reports
     * nothing.
     */
    public static void saveAppSoundDtoAt(int genreId,int at,PresuppositionValueBean.DataBean.AppSoundDtoListBean appSoundDtoList) {
        if(genreId==1){
            saveAppSoundDto(appSoundDtoList,preinstall21Keys[at]);
        }else if(genreId==2){
            saveAppSoundDto(appSoundDtoList,preinstall31Keys[at]);
        }
    }
    /**
     * Shared writer for both preset arrays; a serialization failure is swallowed after printing
     * the stack trace.
     */
    private static void saveAppSoundDto(PresuppositionValueBean.DataBean.AppSoundDtoListBean appSoundDtoList,String key) {
        try {
            PrefsUtil.saveObject(appSoundDtoList, TorlaTecApplication.getInstance().getApplicationContext(), key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static int getDianYinKeynote(){
        // Returns 0 when no display mode has been saved.
        return (int)  PrefsUtil.get(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.dianYinKeynote, 0);
    }
    public static void saveDianYinKeynote(int flag){
        // Stored as an int to match the getter's int default.
        PrefsUtil.put(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.dianYinKeynote, flag);
    }


    public static int getDiyItemClick(){
        // Returns 0 when no DIY item selection has been saved.
        return (int)  PrefsUtil.get(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.diyItemClickKey, 0);
    }
    public static void saveDiyItemClick(int type){
        // Overwrites the single selected-item value; no per-product separation is kept for it.
        PrefsUtil.put(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.diyItemClickKey, type);
    }



    /***
     * 获取用户选择的平台
     */
    public static int getGenreId() {
        // Defaults to 1, so before any save getAppSoundDtoAt and saveAppSoundDtoAt use the
        // preinstall21Keys slots.
        return  (int) PrefsUtil.get(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.genreIdKey,1);
    }
    public static void saveGenreId(int genreId) {
        // Logs the id before writing, which helps trace product switches.
        LogUtil.info("保存当前产品id----genreid:"+genreId);
        PrefsUtil.put(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.genreIdKey, genreId);
    }


    /***
     * 获取当前产品名字
     */
    public static String getCurrentProduct() {
        // Defaults to "Modi" when no product name has been saved.
        return (String) PrefsUtil.get(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.currentProductKey,"Modi");
    }
    public static void saveCurrentProduct(String name) {
        // The name is logged, then stored as a string under currentProductKey.
        LogUtil.info("保存当前产品类型----name:"+name);
        PrefsUtil.put(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.currentProductKey, name);
    }

    public static long getHuluTime() {
        // The 0L default is a Long, so the cast to long succeeds on first read; an int 0 default
        // would box to Integer and fail the cast.
        return  (long) PrefsUtil.get(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.hulueTimeKey,0L);
    }
    public static void saveHuluTime(Long huluTime) {
        // The boxed Long is stored as a long value, matching the type the getter casts to.
        PrefsUtil.put(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.hulueTimeKey, huluTime);
    }

    public static int getHuluVersion() {
        // Returns 0 when no version has been saved.
        return  (int) PrefsUtil.get(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.hulueVersionKey,0);
    }
    public static void saveHuluVersion(int huluVersion) {
        // Stored as an int to match getHuluVersion's int default.
        PrefsUtil.put(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.hulueVersionKey, huluVersion);
    }



    public static SoundEffectBean getDiy1() {
        // Reads the first Modi DIY slot, returning null if deserialization throws.
        try {
            return (SoundEffectBean) PrefsUtil.getObject(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.savaDiy1Key, SoundEffectBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static SoundEffectBean getDiy1Boba2() {
        // Boba2 first DIY slot, kept apart from the Modi and Boba slots.
        try {
            return (SoundEffectBean) PrefsUtil.getObject(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.savaDiy1Boba2Key, SoundEffectBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void saveDiy1Boba2(SoundEffectBean soundDiy) {
        // Writes the slot read by getDiy1Boba2; failures only print a stack trace.
        try {
            PrefsUtil.saveObject(soundDiy, TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.savaDiy1Boba2Key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static SoundEffectBean getDiy1Boba() {
        // Boba first DIY slot, returning null on any exception.
        try {
            return (SoundEffectBean) PrefsUtil.getObject(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.savaDiy1BobaKey, SoundEffectBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void saveDiy1Boba(SoundEffectBean soundDiy) {
        try {
            // Writes the slot read by getDiy1Boba.
            PrefsUtil.saveObject(soundDiy, TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.savaDiy1BobaKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static SoundEffectBean getDiy2() {
        // Reads the second Modi DIY slot, returning null on failure.
        try {
            return (SoundEffectBean) PrefsUtil.getObject(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.savaDiy2Key, SoundEffectBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static SoundEffectBean getDiy2Boba2() {
        // Boba2 second DIY slot.
        try {
            return (SoundEffectBean) PrefsUtil.getObject(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.savaDiy2Boba2Key, SoundEffectBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void saveDiy2Boba2(SoundEffectBean soundDiy) {
        try {
            // Writes the slot read by getDiy2Boba2.
            PrefsUtil.saveObject(soundDiy, TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.savaDiy2Boba2Key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static SoundEffectBean getDiy2Boba() {
        try {
            // Boba second DIY slot.
            return (SoundEffectBean) PrefsUtil.getObject(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.savaDiy2BobaKey, SoundEffectBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void saveDiy2Boba(SoundEffectBean soundDiy) {
        try {
            // Writes the slot read by getDiy2Boba.
            PrefsUtil.saveObject(soundDiy, TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.savaDiy2BobaKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static SoundEffectBean getDiy3() {
        // Reads the third Modi DIY slot, returning null on failure.
        try {
            return (SoundEffectBean) PrefsUtil.getObject(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.savaDiy3Key, SoundEffectBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static SoundEffectBean getDiy3Boba2() {
        // Boba2 third DIY slot.
        try {
            return (SoundEffectBean) PrefsUtil.getObject(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.savaDiy3Boba2Key, SoundEffectBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void saveDiy3Boba2(SoundEffectBean soundDiy) {
        try {
            // Writes the slot read by getDiy3Boba2.
            PrefsUtil.saveObject(soundDiy, TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.savaDiy3Boba2Key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static SoundEffectBean getDiy3Boba() {
        try {
            // Boba third DIY slot.
            return (SoundEffectBean) PrefsUtil.getObject(TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.savaDiy3BobaKey, SoundEffectBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void saveDiy3Boba(SoundEffectBean soundDiy) {
        try {
            // Writes the slot read by getDiy3Boba; as with the other DIY writers, errors are
            // swallowed.
            PrefsUtil.saveObject(soundDiy, TorlaTecApplication.getInstance().getApplicationContext(), AudioPrefs.savaDiy3BobaKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
