/*
 * Requests a product's device rules from the server, passing the product code and the app's
 * version code, and stores the rule data for the device type as cache type 3. A server error sets
 * usingLocal and falls back to the bundled "localData/<deviceType>/Rule.txt". Both paths report
 * the outcome to the callback of the latest requestRule call.
 */
package com.torlatec.audio.viewauto.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.torlatec.audio.bean.BaseBean;
import com.torlatec.audio.bean.DeviceRuleBean;
import com.torlatec.audio.db.bean.ProductCacheDataBean;
import com.torlatec.audio.database.dao.DeviceRuleManager;
import com.torlatec.audio.network.ApiClient;
import com.torlatec.audio.network.ApiSubscriber;
import com.torlatec.audio.utils.LocalDataReader;
import com.torlatec.audio.utils.PhoneUtil;
import com.torlatec.audio.viewauto.callback.LoadCallback;

/**
 * 规则数据下载器
 *
 */
public class RuleDownloader {

    private LoadCallback listener;
    /**
     * Set to false when the server answers and to true when the request fails. It stays false
     * until the first response arrives.
     */
    private boolean usingLocal;

    public boolean isUsingLocal() {
        return usingLocal;
    }

    private void loadLocalRule(final String deviceType, final long updatetime) {
        String fileName = "localData/" + deviceType + "/Rule.txt";
        BaseBean<DeviceRuleBean> baseBean = LocalDataReader.readBean(fileName, DeviceRuleBean.class);
        // A local rule is used only if it has an app-device section. Otherwise the load reports
        // false.
        if (baseBean != null && baseBean.getData() != null && baseBean.getData().getAppDevice() != null) {
            saveRule(deviceType, updatetime, baseBean);
        } else {
            if (listener != null) {
                listener.onLoaded(false);
            }
        }
    }

    /**
     * Only the data part is serialized with Gson, not the wrapper. The stored update time is what
     * UpdateCacheChecker.isRuleCacheOutdated later compares against the device's update time.
     */
    private void saveRule(String deviceType, long updatetime, BaseBean<DeviceRuleBean> baseBean) {
        if (baseBean != null && baseBean.getData() != null && baseBean.getData().getAppDevice() != null) {
            ProductCacheDataBean productCacheDataBean = new ProductCacheDataBean();
            productCacheDataBean.setDeviceType(deviceType);
            productCacheDataBean.setCacheType(3);
            productCacheDataBean.setCacheBeanJson(new Gson().toJson(baseBean.getData()));
            productCacheDataBean.setUpdateTime(updatetime);
            DeviceRuleManager.getInstance().saveCache(productCacheDataBean);
            if (this.listener != null) {
                listener.onLoaded(true);
            }
        } else {
            if (this.listener != null) {
                listener.onLoaded(false);
            }
        }
    }

    public void requestRule(Context context, final String deviceType, final long updatetime, String productCode, LoadCallback callback) {
        listener = callback;
        // The result is both subscribed and observed on the io scheduler, so saveRule, the
        // database write and the callback all run off the main thread.
        ApiClient.getInstance().getService().getDeviceRule(productCode, 1, String.valueOf(PhoneUtil.getVersionCode(context)))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new ApiSubscriber<BaseBean<DeviceRuleBean>>(context, false) {
                    @Override
                    public void onSuccess(BaseBean<DeviceRuleBean> baseBean) {
                        usingLocal = false;
                        saveRule(deviceType, updatetime, baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        usingLocal = true;
                        loadLocalRule(deviceType, updatetime);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}
