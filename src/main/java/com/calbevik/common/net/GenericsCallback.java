/*
 * Parses OkHttpUtils responses into the type argument a concrete subclass declares, using Gson
 * through the serializator, or returns the body text as-is when that type is String.
 */
package com.calbevik.common.net;

import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 按子类声明的泛型解析返回数据，String直接返回原文
 */
public abstract class GenericsCallback<T> extends Callback<T> {
    private final JsonGenericsSerializator serializator;

    public GenericsCallback(JsonGenericsSerializator serializator) {
        this.serializator = serializator;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String responseText = response.body().string();
        // Reads the direct superclass's type argument, so each instance must come from a subclass
        // that fixes T to a concrete type.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (type == String.class) {
            return (T) responseText;
        }
        return serializator.transform(responseText, type);
    }
}
