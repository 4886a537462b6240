/*
 * Wraps one shared Gson instance for converting objects to and from JSON.
 */
package com.jalnotro.aoyuanky.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class JsonUtils {
    private static Gson gson = new Gson();

    public static String toJson(Object object) {
        // A null object yields an empty string rather than the text null.
        if (object == null) {
            return "";
        }
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Type typeOfT) throws JsonSyntaxException {
        return gson.fromJson(json, typeOfT);
    }
}
