package com.galmenix.android.sdk.module.rts.widget.action;

import com.galmenix.android.sdk.module.gesturesview.GestureController;

/**
 * Turns the image by rotateAngle degrees. The window turns the bitmap itself.
 */
public class RotateAction extends ImageAction {

    RotateAction(float angle) {
        super(0, 0);
        type = 1;
        rotateAngle = angle;
    }

    // The window has already turned the bitmap and reset the zoom: nothing is left to do.
    @Override
    public void apply(GestureController controller) {
    }
}
