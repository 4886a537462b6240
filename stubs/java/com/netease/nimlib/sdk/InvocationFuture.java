/* Stand-in for the Netease NIM SDK (com.netease.nimlib.sdk): only the members the SDK calls; a test plays the remote side through the notify methods. */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * The answer to one service request. The stand-in's requests always succeed: setCallback posts
 * onSuccess(result) to the main looper, where the real SDK delivers its callbacks.
 */
public class InvocationFuture<T> {
    private final T result;

    public InvocationFuture(T result) {
        this.result = result;
    }

    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(result));
    }
}
