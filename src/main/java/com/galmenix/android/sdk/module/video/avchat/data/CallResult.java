package com.galmenix.android.sdk.module.video.avchat.data;

/**
 * The backend's answer to a change of a call order: the order and its new status ("accepted",
 * "cancelled", "refused").
 */
public class CallResult {
    public String orderId;
    public String status;
}
