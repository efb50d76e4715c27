/*
 * Starts OkHttpUtils GET and JSON POST requests with the saved token attached as a token header.
 * The token is read from SPUtils each time a builder is made. Callers then add the body or
 * callback and execute the returned builder.
 */
package com.calbevik.common.net;

import com.calbevik.common.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 请求构建，每个请求都带上保存的token
 */
public class HttpBuiler {

    public static PostStringBuilder postStringBuilder(String url) {
        PostStringBuilder builder = OkHttpUtils.postString();
        builder.url(url);
        // JSON content type with UTF-8; the caller supplies the body string.
        builder.mediaType(MediaType.parse("application/json; charset=utf-8"));
        builder.addHeader("token", getToken());
        return builder;
    }

    public static GetBuilder getBuilder(String url, Map<String, Object> params) {
        GetBuilder builder = OkHttpUtils.get();
        builder.url(url);
        // Each value is converted with String.valueOf, so 5 is sent as "5" and a null value is
        // sent as the text "null".
        if (params != null) {
            Map<String, String> map = new HashMap<>();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                map.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            builder.params(map);
        }
        builder.addHeader("token", getToken());
        return builder;
    }

    private static String getToken() {
        // When no token is saved the default is returned, so the header is added even before
        // login.
        return SPUtils.getParam("token", "").toString();
    }
}
