package com.torlatec.audio.download.core;

import com.torlatec.audio.utils.LogUtil;

/**
 * Hears a download: onStart, onProgress as bytes arrive, then onSuccess once the file is written,
 * or onError.
 */
public abstract class DownloadListener {

    public void onStart() {
        LogUtil.debug("download start");
    }

    public abstract void onProgress(long current, long length, boolean isSuccessCallback);

    public abstract void onCancel();

    public abstract void onSuccess();

    public abstract void onData(Object data);

    public void onError(Throwable throwable) {
        LogUtil.error("download failed " + throwable);
    }
}
