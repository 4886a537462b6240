package com.galmenix.android.sdk.uikit.utils;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtils {

    /**
     * A pad is a device whose screen size class is large or bigger.
     */
    public static boolean isPad(Context context) {
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
