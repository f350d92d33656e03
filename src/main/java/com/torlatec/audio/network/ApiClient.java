/*
 * Builds the Retrofit service lazily and keeps it until AppConfig.baseUrl differs from the URL it
 * was built with. At that point getService builds a new client and service.
 */
package com.torlatec.audio.network;

import com.torlatec.audio.AppConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The server's service over the base URL setting (AppConfig.baseUrl), built again when the
 * setting changes.
 */
public class ApiClient {
    private static final ApiClient instance = new ApiClient();
    private String builtUrl;
    private ApiService service;

    public static ApiClient getInstance() {
        return instance;
    }

    /**
     * Synchronized so two threads cannot build at once or read a half-updated pair of builtUrl and
     * service.
     */
    public synchronized ApiService getService() {
        if (service == null || !AppConfig.baseUrl.equals(builtUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
            builtUrl = AppConfig.baseUrl;
            // Retrofit rejects a base URL that does not end in a slash, so AppConfig.baseUrl must
            // end with one.
            service = new Retrofit.Builder()
                    .baseUrl(builtUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }
}
