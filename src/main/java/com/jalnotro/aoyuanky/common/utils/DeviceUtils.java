/*
 * Exposes the device's OS release and model, both read once when the class loads, and hides the
 * soft keyboard of an activity's focused view.
 */
package com.jalnotro.aoyuanky.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Device
 */
public final class DeviceUtils {
    public static final String systemVersion = Build.VERSION.RELEASE;
    public static final String deviceModel = Build.MODEL;


    public static void hideSoftKeyboard(Context context) {
        // The context must be an Activity; the cast sits outside the try, so any other context
        // throws ClassCastException, while failures inside the try are swallowed.
        View view = ((Activity) context).getCurrentFocus();
        try {
            // With nothing focused there is no window token to hide from, so the call is skipped.
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(),
                        0);
            }
        } catch (Exception ex) {
        }
    }

    private static String cachedText = null;
    private static int cachedCount = 0;
}
