package com.galmenix.android.sdk.module.user;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user, kept in SharedPreferences so that a restart keeps the login. LoginHelper
 * writes and clears it.
 */
public class UserInfoUtils {
    private static final String PREFS = "hh_sdk_user";
    private static final String UUID = "uuid";
    private static final String NAME = "name";
    private static final String PHOTO = "photourl";

    public static boolean isLogin(Context context) {
        return uuid(context) > 0;
    }

    /**
     * The user's uuid as text, or null when nobody is logged in.
     */
    public static String getUserId(Context context) {
        long uuid = uuid(context);
        return uuid > 0 ? String.valueOf(uuid) : null;
    }

    /**
     * The user's NIM account (and signalling uid): the uuid as text, or null.
     */
    public static String getAccount(Context context) {
        return getUserId(context);
    }

    public static String getUserName(Context context) {
        return context == null ? null : prefs(context).getString(NAME, null);
    }

    public static String getUserPhoto(Context context) {
        return context == null ? null : prefs(context).getString(PHOTO, null);
    }

    static void save(Context context, long uuid, String name, String photo) {
        prefs(context).edit().putLong(UUID, uuid).putString(NAME, name).putString(PHOTO, photo).apply();
    }

    static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }

    private static long uuid(Context context) {
        return context == null ? 0 : prefs(context).getLong(UUID, 0);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
