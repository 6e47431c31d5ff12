package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;

/**
 * Stands in for OkGo's com.lzy.okgo.request.base.Request: the chained settings shared by GET and
 * POST, and the sending. The call runs on OkHttp's own threads; the callback is delivered on the
 * main thread. A transport failure, a 404 or a 5xx status goes to onError; any other status goes
 * to onSuccess with its body, so the caller can read code() (HttpUtil checks it for 401).
 * <p>
 * With the system property {@code okgo.server} set (e.g. "http://127.0.0.1:40123"), a request for
 * {@code scheme://host/path?query} is sent to {@code ${okgo.server}/host/path?query}.
 */
public abstract class Request<T, R extends Request<T, R>> {

    protected final String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected String cacheKey;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    protected R self() {
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return self();
    }

    public R params(Map<String, String> map) {
        if (map != null) {
            params.putAll(map);
        }
        return self();
    }

    /**
     * Kept for the caller's chain; no reply is cached (OkGo's default cache mode sends every
     * request), so the key is only held.
     */
    public R cacheKey(String key) {
        this.cacheKey = key;
        return self();
    }

    protected abstract okhttp3.Request.Builder build(HttpUrl httpUrl) throws IOException;

    public void execute(final StringCallback callback) {
        okhttp3.Request request;
        final HttpUrl httpUrl;
        try {
            httpUrl = HttpUrl.get(url);
            okhttp3.Request.Builder builder = build(redirect(httpUrl));
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue() == null ? "" : header.getValue());
            }
            request = builder.build();
        } catch (Exception e) {
            deliverError(callback, e, -1, null);
            return;
        }
        OkGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, e, -1, null);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                int code = response.code();
                Headers responseHeaders = response.headers();
                try {
                    if (code == 404 || code >= 500) {
                        deliverError(callback, new IOException("network error! http response code is " + code), code, responseHeaders);
                        return;
                    }
                    // The raw answer names the URL that the app asked for, as it would without the redirect.
                    final Response<String> result = Response.success(callback.convertResponse(response),
                            response.newBuilder().request(call.request().newBuilder().url(httpUrl).build()).build());
                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                callback.onSuccess(result);
                            } catch (Exception e) {
                                // A failure inside the caller's success handling ends as an error.
                                callback.onError(Response.<String>error(e, result.code(), result.headers()));
                            }
                        }
                    });
                } catch (IOException e) {
                    deliverError(callback, e, code, responseHeaders);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverError(final StringCallback callback, Throwable e, int code, Headers headers) {
        final Response<String> result = Response.error(e, code, headers);
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(result);
            }
        });
    }

    /**
     * Points the request at the stand-in server when okgo.server is set, keeping the original host
     * as the first path segment.
     */
    static HttpUrl redirect(HttpUrl httpUrl) {
        String server = System.getProperty("okgo.server");
        if (server == null || server.isEmpty()) {
            return httpUrl;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        String query = httpUrl.encodedQuery();
        return HttpUrl.get(server + "/" + httpUrl.host() + httpUrl.encodedPath() + (query == null ? "" : "?" + query));
    }
}
