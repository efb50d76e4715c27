/*
 * Wraps one reusable Gson instance; transform parses JSON text into a reflective Type, including
 * generic ones such as ResultBase<List<X>>.
 */
package com.calbevik.common.net;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson解析
 */
public class JsonGenericsSerializator {
    private final Gson gson = new Gson();

    public <T> T transform(String response, Type type) {
        return gson.fromJson(response, type);
    }
}
