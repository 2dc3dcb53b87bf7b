/*
 * One shared Gson instance for all JSON in the SDK; Gson is thread-safe, so the HttpUtils worker
 * and the main thread can use it at the same time.
 */
package com.qq.e.o.utils;

import com.google.gson.Gson;

/**
 * JSON through Gson.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJSON(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T parseObject(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
