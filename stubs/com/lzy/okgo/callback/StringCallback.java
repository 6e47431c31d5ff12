package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

import java.io.IOException;

/**
 * Stands in for OkGo's com.lzy.okgo.callback.StringCallback: receives the body as a string. Both
 * methods are called on the main thread.
 */
public abstract class StringCallback {

    public String convertResponse(okhttp3.Response response) throws IOException {
        // A missing body gives "" here, where OkGo's converter gives null.
        return response.body() == null ? "" : response.body().string();
    }

    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
        Throwable exception = response.getException();
        if (exception != null) {
            exception.printStackTrace();
        }
    }
}
