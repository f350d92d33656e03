/*
 * One shared OkHttp client runs each request asynchronously. start calls onStart at once on the
 * caller's thread. The download thread then streams the body to disk, reports progress as it goes,
 * and finishes by calling onError or onSuccess.
 */
package com.torlatec.audio.download.core;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches a URL with OkHttp into the request's file, off the main thread, and tells the
 * request's listener (on the download thread).
 */
public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();
    private final OkHttpClient client = new OkHttpClient();

    public static DownloadManager getInstance() {
        return instance;
    }

    public void start(final DownloadRequest request, Context context) {
        final DownloadListener listener = request.getListener();
        listener.onStart();
        client.newCall(new Request.Builder().url(request.getUrl()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // A non-2xx reply is turned into an IOException so it takes the same onError
                    // path as a network failure.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + request.getUrl());
                    }
                    File file = new File(request.getFilePath());
                    file.getParentFile().mkdirs();
                    // contentLength is -1 when the server sends no length, so listeners may get a
                    // length of -1 in onProgress.
                    long length = body.contentLength();
                    long current = 0;
                    // FileOutputStream truncates any existing file at the path, so a repeated
                    // download starts from an empty file.
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            current += n;
                            listener.onProgress(current, length, false);
                        }
                    }
                } catch (IOException e) {
                    listener.onError(e);
                    // Returning here keeps onSuccess from running after an error.
                    return;
                }
                // Reached only after both streams and the body are closed, so the file is fully
                // written when onSuccess runs.
                listener.onSuccess();
            }
        });
    }
}
