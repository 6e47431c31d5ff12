/*
 * Picks the POST body in a fixed order: a JSON body when upJson was called, then multipart when
 * isMultipart is set or a file was added, else a URL-encoded form. Null param values go out as
 * empty strings. A file part's type comes from its extension through Android's MimeTypeMap, else
 * application/octet-stream.
 */
package com.lzy.okgo.request;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Stands in for OkGo's com.lzy.okgo.request.PostRequest: a form body, a multipart body (forced by
 * isMultipart or by a file part) or a JSON body set with upJson, which then replaces the params.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {

    private static final MediaType JSON = MediaType.get("application/json;charset=utf-8");

    private final Map<String, File> files = new LinkedHashMap<>();
    private boolean isMultipart;
    private String json;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> params(String key, File file) {
        files.put(key, file);
        return this;
    }

    public PostRequest<T> isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return this;
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    public PostRequest<T> upJson(JSONObject jsonObject) {
        return upJson(jsonObject.toString());
    }

    @Override
    protected okhttp3.Request.Builder build(HttpUrl httpUrl) {
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(JSON, json);
        } else if (isMultipart || !files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                multipart.addFormDataPart(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
            for (Map.Entry<String, File> file : files.entrySet()) {
                File f = file.getValue();
                multipart.addFormDataPart(file.getKey(), f.getName(), RequestBody.create(mediaType(f), f));
            }
            if (params.isEmpty() && files.isEmpty()) {
                // A multipart body needs one part at least.
                multipart.addFormDataPart("", "");
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
            body = form.build();
        }
        return new okhttp3.Request.Builder().url(httpUrl).post(body);
    }

    private static MediaType mediaType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return MediaType.get(type == null ? "application/octet-stream" : type);
    }
}
