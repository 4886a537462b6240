/*
 * Gives static access to the private "config" SharedPreferences file through a stored application
 * context.
 */
package com.jalnotro.aoyuanky.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sp存储工具
 */
public class SpUtils {

    private static Context appContext;

    private SpUtils() {
    }

    /**
     * Must run before any other method; until then appContext is null and getPreferences fails.
     */
    public synchronized static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static SharedPreferences getPreferences() {
        synchronized (SpUtils.class) {
            return appContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
    }

    public static void putConfig(String key, String value) {
        // commit writes synchronously on the calling thread.
        getPreferences().edit().putString(key,value).commit();
    }

    public static String getConfig(String key) {
        // A missing key reads as the empty string.
        return getPreferences().getString(key,"");
    }

    public static String getConfigOrDefault(String key, String defaultValue) {
        return getPreferences().getString(key,defaultValue);
    }
}
