package com.galmenix.android.sdk.module.signalling;

/**
 * Custom info of a call invite, sent as JSON with each signalling invite. Receivers dispatch on
 * signalingType ("MultiVChat" or "Rts").
 */
public class CallCustomInfo {
    public String signalingType;
    public String orderId;
    public long channelId;

    public CallCustomInfo(String orderId, long channelId, String signalingType) {
        this.orderId = orderId;
        this.channelId = channelId;
        this.signalingType = signalingType;
    }
}
