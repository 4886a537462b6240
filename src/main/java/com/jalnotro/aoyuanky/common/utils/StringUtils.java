package com.jalnotro.aoyuanky.common.utils;

import android.text.TextUtils;

import java.util.List;

public final class StringUtils {

    /**
     * Joins the items with commas, e.g. ["a", "b"] → "a,b".
     */
    public static String listToString(List<String> list) {
        return TextUtils.join(",", list);
    }
}
