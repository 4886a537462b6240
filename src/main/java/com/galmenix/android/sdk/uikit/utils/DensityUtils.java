/*
 * Converts dp to whole pixels, rounded; 32 dp at density 2.75 gives 88.
 */
package com.galmenix.android.sdk.uikit.utils;

import android.content.Context;

public class DensityUtils {

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
}
