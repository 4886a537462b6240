package com.galmenix.android.sdk.module.rts.widget.action;

import com.galmenix.android.sdk.module.gesturesview.GestureController;
import com.galmenix.android.sdk.module.rts.entity.ImagePlacement;

/**
 * The doctor's zoom about the image point x, y.
 */
public class ZoomAction extends ImageAction {

    private final float zoom;

    ZoomAction(float x, float y, float zoom) {
        super(x, y);
        type = 3;
        this.zoom = zoom;
    }

    public float getZoom() {
        return zoom;
    }

    /**
     * Zooms from the fit state to the fit zoom times (1 + add), about the point x, y.
     */
    public void applyZoom(GestureController controller, float add) {
        ImagePlacement placement = computePosition(controller);
        controller.resetState();
        controller.zoom(controller.getFitZoom() * (1 + add), placement.x, placement.y);
    }

    // zoom taken as relative to the fit zoom
    @Override
    public void apply(GestureController controller) {
        applyZoom(controller, zoom - 1);
    }
}
