package com.galmenix.android.sdk.utils;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.module.common.CommonHandlers;

public class HHUtils {

    /**
     * Shows the message as a toast, on the main thread. Nothing is shown for an empty message,
     * for a dead activity, or when the host turned error toasts off (HHSDKOptions.enableCallErrorToast).
     */
    public static void errorTips(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg) || !SdkConfig.enableCallErrorToast) return;
        Runnable show = () -> {
            if (HHActivityCompat.isDead(context)) return;
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            CommonHandlers.getHandler(context).post(show);
        }
    }
}
