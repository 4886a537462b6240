/*
 * Reports signalling failures by code, and named milestones with a uuid.
 */
package com.galmenix.android.sdk.module.video.multi.listener;

public interface OnSignallingListener {
    void onSignallingFail(int code);

    void onSignallingStats(String name, long uuid);
}
