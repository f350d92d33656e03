package com.torlatec.audio.download.core;

/**
 * One file to fetch: the URL, the file it is written to, and who hears how it went.
 */
public class DownloadRequest {
    private String url;
    private String filePath;
    private DownloadListener listener;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }
}
