package com.lzy.okgo.model;

import okhttp3.Headers;

/**
 * Stands in for OkGo's com.lzy.okgo.model.Response: what a request hands to its callback, the
 * converted body with the status and headers, or the exception that ended it.
 */
public class Response<T> {

    private T body;
    private int code = -1;
    private Headers headers;
    private Throwable exception;
    private okhttp3.Response rawResponse;

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.body = body;
        response.code = rawResponse.code();
        response.headers = rawResponse.headers();
        response.rawResponse = rawResponse;
        return response;
    }

    public static <T> Response<T> error(Throwable exception, int code, Headers headers) {
        Response<T> response = new Response<>();
        response.exception = exception;
        response.code = code;
        response.headers = headers;
        return response;
    }

    public T body() {
        return body;
    }

    /**
     * The HTTP status, or -1 when no answer came back.
     */
    public int code() {
        return code;
    }

    public Headers headers() {
        return headers;
    }

    /**
     * The answer as okhttp gave it, or null when none came back.
     */
    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }

    public Throwable getException() {
        return exception;
    }
}
