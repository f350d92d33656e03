/*
 * Gets a device's layout JSON, either from the bundled path "localData/<deviceType>/Layout.txt" or
 * by downloading the given URL into AppConfig.productDir as "<deviceType>.txt". It parses the JSON
 * with Gson and stores it through DeviceRuleManager as cache type 2, then posts a
 * LayoutChangedEvent and reports true. A failed download falls back to the bundled file, and every
 * failure path reports false. The listener is replaced on each requestLayout call, so overlapping
 * requests report to the most recent caller.
 */
package com.torlatec.audio.viewauto.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.torlatec.audio.AppConfig;
import com.torlatec.audio.bean.LayoutBean;
import com.torlatec.audio.db.bean.ProductCacheDataBean;
import com.torlatec.audio.database.dao.DeviceRuleManager;
import com.torlatec.audio.download.core.DownloadListener;
import com.torlatec.audio.download.core.DownloadManager;
import com.torlatec.audio.download.core.DownloadRequest;
import com.torlatec.audio.download.core.FileReaderUtil;
import com.torlatec.audio.event.LayoutChangedEvent;
import com.torlatec.audio.utils.LocalDataReader;
import com.torlatec.audio.viewauto.callback.LoadCallback;

import java.io.File;

public class LayoutDownloader {
    private LoadCallback listener;

    /**
     * Only a LayoutBean with a non-null group list is saved. The stored text is Gson's
     * re-serialization of that bean, not the raw input. Any exception while parsing or saving,
     * such as malformed JSON, reports false. The event is posted before the callback runs.
     */
    private void parseAndSaveLayout(String deviceType, long updatetime, String data) {
        try {
            Gson gson = new Gson();
            LayoutBean layoutBean = gson.fromJson(data, LayoutBean.class);
            if (layoutBean != null && layoutBean.getGroupList() != null) {
                String layoutString = gson.toJson(layoutBean);

                ProductCacheDataBean productCacheDataBean = new ProductCacheDataBean();
                productCacheDataBean.setDeviceType(deviceType);
                productCacheDataBean.setCacheType(2);
                productCacheDataBean.setCacheBeanJson(layoutString);
                productCacheDataBean.setUpdateTime(updatetime);
                DeviceRuleManager.getInstance().saveCache(productCacheDataBean);
                org.greenrobot.eventbus.EventBus.getDefault().post(new LayoutChangedEvent());
                if (this.listener != null) {
                    listener.onLoaded(true);
                }
            } else {
                if (this.listener != null) {
                    listener.onLoaded(false);
                }
            }
        } catch (Exception e) {
            if (this.listener != null) {
                listener.onLoaded(false);
            }
        }
    }

    private void loadLocalLayout(String deviceType, long updatetime) {
        // For example, deviceType "A1" reads "localData/A1/Layout.txt". An empty result is treated
        // as having no local layout.
        String path = "localData/" + deviceType + "/Layout.txt";
        String data = LocalDataReader.readText(path);
        if (data.isEmpty()) {
            if (this.listener != null) {
                listener.onLoaded(false);
            }
        } else {
            parseAndSaveLayout(deviceType, updatetime, data);
        }
    }

    public void requestLayout(boolean isLocal, final String filePath, final String deviceType, final long updateTime, Context context, LoadCallback callback) {
        // Stored before either branch so that both the local path and the download callbacks
        // report to this caller.
        this.listener = callback;

        if (isLocal) {
            loadLocalLayout(deviceType, updateTime);
            return;
        }
            // The target file is named only by device type, so every download for the same type
            // writes to the same file.
            String jsonPath = AppConfig.productDir + File.separator + deviceType + ".txt";
            DownloadRequest request = new DownloadRequest();
            request.setFilePath(jsonPath);
            request.setUrl(filePath);
            request.setListener(new DownloadListener() {
                @Override
                public void onProgress(long current, long length, boolean isSuccessCallback) {

                }

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onSuccess() {
                    // The downloaded file is read back from disk and goes through the same
                    // parse-and-save step as local data.
                    String fileContent = FileReaderUtil.readFile(jsonPath);
                    parseAndSaveLayout(deviceType, updateTime, fileContent);
                }

                @Override
                public void onData(Object data) {

                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    // A download error does not report false itself. The bundled layout is tried
                    // instead, and that attempt reports its own result.
                    loadLocalLayout(deviceType, updateTime);
                }
            });
            DownloadManager.getInstance().start(request, context);
    }
}
