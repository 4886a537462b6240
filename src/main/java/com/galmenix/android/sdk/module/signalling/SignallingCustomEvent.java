package com.galmenix.android.sdk.module.signalling;

/**
 * Custom info of a signalling control command, sent and read as JSON.
 */
public class SignallingCustomEvent {
    public String command;
    public String signalingType;
    public String orderId;
    public long doctorUuid;

    public SignallingCustomEvent(String command, String orderId) {
        this.command = command;
        this.orderId = orderId;
    }
}
