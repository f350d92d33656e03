/*
 * Handles the home-data response for SoundEffectDownloader. When the response carries a sound
 * list, it copies the device type, update time and home data into the downloader and queues a
 * SoundDownloadTask on the TaskExecutor. When the request fails, it falls back to
 * LocalSoundDataLoader, which loads the bundled sound data and reports to the same callback.
 */
package com.torlatec.audio.viewauto.cache;

import android.content.Context;

import com.torlatec.audio.bean.BaseBean;
import com.torlatec.audio.bean.HomeData;
import com.torlatec.audio.network.ApiSubscriber;
import com.torlatec.audio.spp.TaskExecutor;
import com.torlatec.audio.viewauto.callback.LoadCallback;

class HomeDataCallback extends ApiSubscriber<BaseBean<HomeData>> {
    final SoundEffectDownloader downloader;
    final Context context;
    final String deviceType;
    final long updateTime;
    final LoadCallback callback;

    /**
     * The first context goes to ApiSubscriber, while downloadContext is kept for the later
     * per-sound requests.
     */
    HomeDataCallback(SoundEffectDownloader downloader, Context context, boolean showLoading, String deviceType, long updateTime, LoadCallback callback, Context downloadContext) {
        super(context, showLoading);
        this.downloader = downloader;
        this.deviceType = deviceType;
        this.updateTime = updateTime;
        this.callback = callback;
        this.context = downloadContext;
    }

    @Override
    public void onSuccess(BaseBean<HomeData> baseBean) {
        // A response without data or a sound list ends the load with false, and no sound download
        // is started.
        if (baseBean.getData() == null || baseBean.getData().getSoundList() == null) {
            if (callback != null) {
                callback.onLoaded(false);
            }
            return;
        }

        // These fields must be set before the task starts, because the completion of the request
        // flagged last reads them to save the home cache.
        downloader.deviceType = deviceType;
        downloader.updateTime = updateTime;
        downloader.homeData = baseBean.getData();

        TaskExecutor.getInstance().execute(new SoundDownloadTask(this, baseBean));
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        LocalSoundDataLoader loader = new LocalSoundDataLoader();
        loader.load(deviceType, updateTime, callback);
    }
}
