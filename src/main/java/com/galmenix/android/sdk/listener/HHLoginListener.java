/*
 * Callbacks reporting a login's outcome: success, or failure with its message.
 */
package com.galmenix.android.sdk.listener;

public interface HHLoginListener {
    void onSuccess();

    void onError(String error);
}
