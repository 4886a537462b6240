package com.galmenix.android.sdk.module.rts.entity;

/**
 * The custom info of an Rts signalling invite (Gson): the image to show and the channel to join.
 * The same JSON goes back with the join and the leave.
 */
public class RTSCustomInfo {
    public String imageUrl;
    public float width;
    public float height;
    public String channelId;
    public String orderId;
    // Not read here; kept so that the JSON sent back still names its signalling type.
    public String signalingType;
}
