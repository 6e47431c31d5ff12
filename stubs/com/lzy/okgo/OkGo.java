package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Stands in for OkGo (com.lzy.okgo), which no registry here serves: the entry point that makes
 * GET and POST requests, sent with okhttp3.
 */
public class OkGo {

    private static OkHttpClient client;

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /**
     * One client for all requests, so its connection pool and dispatcher threads are shared.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            // The timeouts here are thirty seconds, where OkGo's default client uses sixty.
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
