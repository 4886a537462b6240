package com.galmenix.android.sdk.module.gesturesview;

/**
 * Settings of a {@link GestureController}: the largest zoom and whether touch gestures are on.
 */
public class Settings {

    private float maxZoom = 2f;
    // The view handles no touch gestures; the flag only records the caller's choice.
    private boolean gesturesEnabled = true;

    /**
     * Largest zoom (image pixels to view pixels). When the image fits only at a larger zoom, the
     * fit zoom is the limit instead.
     */
    public Settings setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
        return this;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public Settings disableGestures() {
        gesturesEnabled = false;
        return this;
    }
}
