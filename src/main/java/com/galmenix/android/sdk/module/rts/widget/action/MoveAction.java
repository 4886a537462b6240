package com.galmenix.android.sdk.module.rts.widget.action;

import com.galmenix.android.sdk.module.gesturesview.GestureController;
import com.galmenix.android.sdk.module.gesturesview.State;
import com.galmenix.android.sdk.module.gesturesview.internal.ZoomBounds;

/**
 * Brings the image point x, y to the middle of the view at the current zoom, as far as the image
 * edges allow.
 */
public class MoveAction extends ImageAction {

    MoveAction(float x, float y) {
        super(x, y);
        type = 2;
    }

    @Override
    public void apply(GestureController controller) {
        ZoomBounds.ZoomInfo info = controller.getFitZoomInfo();
        State state = controller.getState();
        // where the point is in the view now
        float pointX = state.getX() + x * info.imageWidth / sourceWidth * state.getZoom();
        float pointY = state.getY() + y * info.imageHeight / sourceHeight * state.getZoom();
        controller.moveBy(info.areaWidth / 2 - pointX, info.areaHeight / 2 - pointY);
    }
}
