/*
 * Drives the loading of a device's home data and its sound effects. requestHomeData either loads
 * bundled local data or fetches the home data and hands it to HomeDataCallback, which starts a
 * SoundDownloadTask. Each downloadSound call stores one effect through ParamValueStore and
 * releases the single permit so the task can make the next request. The request flagged last
 * reports true and saves the home data as cache type 1.
 */
package com.torlatec.audio.viewauto.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.torlatec.audio.TorlaTecApplication;
import com.torlatec.audio.bean.BaseBean;
import com.torlatec.audio.bean.HomeData;
import com.torlatec.audio.bean.SoundEffectBean;
import com.torlatec.audio.db.bean.ProductCacheDataBean;
import com.torlatec.audio.database.dao.DeviceRuleManager;
import com.torlatec.audio.network.ApiClient;
import com.torlatec.audio.network.ApiSubscriber;
import com.torlatec.audio.utils.ToastUtil;
import com.torlatec.audio.viewauto.callback.LoadCallback;

import java.util.concurrent.Semaphore;

/**
 * 音效数据下载器
 *
 */


public class SoundEffectDownloader {
    /**
     * One fair permit serializes the sound requests. SoundDownloadTask acquires it before each
     * request, and onCompleted releases it.
     */
    Semaphore downloadPermits = new Semaphore(1, true);
    /**
     * updateTime, deviceType and homeData are written by HomeDataCallback before the task starts,
     * and are read when the request flagged last completes.
     */
    long updateTime;
    String deviceType;
    HomeData homeData;
    /**
     * Marked volatile because the failing request sets it on the main thread while
     * SoundDownloadTask reads it on its own thread.
     */
    volatile boolean cancelled;
    private LoadCallback listener;

    /**
     * type 1 stores a default effect at position, and type 2 stores a DIY effect. The request
     * marked last reports success and saves the home data. A failed request reports false, and as
     * it keeps the permit, no later request is made.
     */
    final void downloadSound(Context context, final String deviceType, int effectID, int type, int position, boolean last) {
        // Responses are observed on the main thread, so the ParamValueStore writes, the callback
        // and the cache save run there.
        ApiClient.getInstance().getService()
                .getSoundEffect(TorlaTecApplication.getInstance().getToken(), effectID)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<BaseBean<SoundEffectBean>>(context, false) {
                    @Override
                    public void onSuccess(BaseBean<SoundEffectBean> baseBean) {
                        if (type == 1) {
                            ParamValueStore.storeDefaultEffect(deviceType, baseBean.getData(), position);
                        } else if (type == 2) {
                            ParamValueStore.storeDiyEffect(deviceType, baseBean.getData(), position);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Released before the final-request handling so that the waiting task's
                        // next tryAcquire can succeed without delay.
                        downloadPermits.release();
                        // 最后一个音效下载完成后，把主页数据保存为本地缓存
                        if (last) {
                            if (listener != null) {
                                listener.onLoaded(true);
                                // The home cache is saved only when a listener is set. The
                                // listener is told true before the save, so code that reads the
                                // cache inside onLoaded will not see this entry yet.
                                if (SoundEffectDownloader.this.deviceType != null && homeData != null) {
                                    ProductCacheDataBean productCacheDataBean = new ProductCacheDataBean();
                                    productCacheDataBean.setDeviceType(SoundEffectDownloader.this.deviceType);
                                    productCacheDataBean.setCacheType(1);
                                    productCacheDataBean.setCacheBeanJson(new Gson().toJson(homeData));
                                    productCacheDataBean.setUpdateTime(updateTime);
                                    DeviceRuleManager.getInstance().saveCache(productCacheDataBean);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The task notices this before its next request, or within one 2-second
                        // poll if it is waiting for the permit.
                        cancelled = true;
                        ToastUtil.showToast(context, "下载失败");
                        if (listener != null) {
                            listener.onLoaded(false);
                        }
                    }
                });
    }

    public void requestHomeData(boolean isLocal, final Context context, final int productId, final String deviceType, final long updateTime, LoadCallback callback) {
        // Kept for downloadSound, which reports through it when the request flagged last succeeds
        // or when any request fails.
        this.listener = callback;

        if (isLocal) {
            new LocalSoundDataLoader().load(deviceType, updateTime, callback);
            return;
        }

        ApiClient.getInstance().getService()
                .getHomeData(TorlaTecApplication.getInstance().getToken(), productId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new HomeDataCallback(this, context, false, deviceType, updateTime, callback, context));
    }
}
