package com.galmenix.android.sdk.module.rts.entity;

/**
 * The shown image and its size as the doctor has it. A rotation swaps the size; reset gives back
 * the size it was created with.
 */
public class RTSImageInfo {
    public String url;
    public float width;
    public float height;
    private final float originalWidth;
    private final float originalHeight;

    public RTSImageInfo(String url, float width, float height) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.originalWidth = width;
        this.originalHeight = height;
    }

    // a quarter turn
    public void rotate() {
        float w = width;
        width = height;
        height = w;
    }

    public void reset() {
        width = originalWidth;
        height = originalHeight;
    }
}
