/*
 * Lazily creates one main-looper Handler under a class lock and hands that same instance to every
 * caller.
 */
package com.galmenix.android.sdk.module.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The SDK's shared Handler on the main looper.
 */
public class CommonHandlers {
    private static Handler handler;

    public static Handler getHandler(Context context) {
        synchronized (CommonHandlers.class) {
            // The context argument is unused; the handler is rebuilt only when missing or bound to
            // another looper.
            if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
                handler = new Handler(Looper.getMainLooper());
            }
            return handler;
        }
    }
}
