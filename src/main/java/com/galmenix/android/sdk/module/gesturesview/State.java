package com.galmenix.android.sdk.module.gesturesview;

/**
 * Where the image is: its top-left corner in the view's content area and its zoom.
 */
public class State {

    float x;
    float y;
    float zoom = 1f;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZoom() {
        return zoom;
    }
}
