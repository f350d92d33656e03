package com.torlatec.audio.viewauto.cache;

import com.google.gson.Gson;
import com.torlatec.audio.bean.BaseBean;
import com.torlatec.audio.bean.HomeData;
import com.torlatec.audio.bean.SoundEffectBean;
import com.torlatec.audio.db.bean.ProductCacheDataBean;
import com.torlatec.audio.database.dao.DeviceRuleManager;
import com.torlatec.audio.utils.LocalDataReader;
import com.torlatec.audio.viewauto.callback.LoadCallback;

import java.util.List;

/**
 * Loads the bundled sound data of a product: localData/<type>/Home.txt lists the default and DIY
 * sound ids, and each sound is localData/<type>/Sound_<id>.txt. They are stored as the server
 * download stores them, then the home data is saved as cache type 1.
 */
public class LocalSoundDataLoader {

    public void load(String deviceType, long updateTime, LoadCallback callback) {
        String dir = "localData/" + deviceType + "/";
        BaseBean<HomeData> home = LocalDataReader.readBean(dir + "Home.txt", HomeData.class);
        boolean loaded = home != null && home.getData() != null && home.getData().getSoundList() != null;
        if (loaded) {
            loaded = storeSounds(deviceType, dir, home.getData().getSoundList(), 1)
                    && storeSounds(deviceType, dir, home.getData().getDefinedList(), 2);
        }
        if (loaded) {
            ProductCacheDataBean cache = new ProductCacheDataBean();
            cache.setDeviceType(deviceType);
            cache.setCacheType(1);
            cache.setCacheBeanJson(new Gson().toJson(home.getData()));
            cache.setUpdateTime(updateTime);
            DeviceRuleManager.getInstance().saveCache(cache);
        }
        if (callback != null) {
            callback.onLoaded(loaded);
        }
    }

    /**
     * type 1 stores default sounds, 2 DIY sounds; false at the first sound that is missing.
     */
    private boolean storeSounds(String deviceType, String dir, List<? extends HomeData.SoundListBean> sounds, int type) {
        if (sounds == null) {
            return true;
        }
        for (int i = 0; i < sounds.size(); i++) {
            BaseBean<SoundEffectBean> sound = LocalDataReader.readBean(dir + "Sound_" + sounds.get(i).getId() + ".txt", SoundEffectBean.class);
            if (sound == null || sound.getData() == null) {
                return false;
            }
            if (type == 1) {
                ParamValueStore.storeDefaultEffect(deviceType, sound.getData(), i);
            } else {
                ParamValueStore.storeDiyEffect(deviceType, sound.getData(), i);
            }
        }
        return true;
    }
}
