package com.galmenix.android.sdk.module.rts.entity;

/**
 * A point of the image in view pixels at the fit zoom, with the area it was placed in.
 */
public class ImagePlacement {
    public float x;
    public float y;
    public float marginTop;
    public float areaWidth;
    public float areaHeight;

    public ImagePlacement(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
