package com.galmenix.android.sdk.module.gesturesview;

import android.graphics.Matrix;
import android.widget.ImageView;

import com.galmenix.android.sdk.module.gesturesview.internal.ZoomBounds;

/**
 * Zoom and position of the image in an ImageView, applied through the view's image matrix
 * (ScaleType.MATRIX). Positions are in pixels of the view's content area. The image never leaves
 * the area: a side smaller than the area is centred, a larger one leaves no gap.
 * There is no touch handling: the state changes only through zoom, moveBy and resetState.
 */
public class GestureController {

    private final ImageView view;
    private final Settings settings = new Settings();
    private final State state = new State();
    private final ZoomBounds bounds = new ZoomBounds(settings);
    private final Matrix matrix = new Matrix();
    private boolean autoScroll;

    public GestureController(ImageView view) {
        this.view = view;
    }

    public Settings getSettings() {
        return settings;
    }

    public State getState() {
        return state;
    }

    public ZoomBounds.ZoomInfo getFitZoomInfo() {
        return bounds.measure(view);
    }

    public float getFitZoom() {
        return getFitZoomInfo().fitZoom;
    }

    /**
     * Lets zoom and moveBy change the state. Until then they do nothing.
     */
    public void openAutoScroll() {
        autoScroll = true;
    }

    /**
     * Back to the fit zoom, centred.
     */
    public void resetState() {
        ZoomBounds.ZoomInfo info = getFitZoomInfo();
        state.zoom = info.fitZoom;
        state.x = 0;
        state.y = 0;
        if (!info.isEmpty()) restrictPosition(info);
        applyState();
    }

    /**
     * Zooms to zoom (kept within the bounds) about the view point pivotX, pivotY, which stays in
     * place unless the image would leave the area. Values that are not numbers are ignored.
     */
    public void zoom(float zoom, float pivotX, float pivotY) {
        ZoomBounds.ZoomInfo info = getFitZoomInfo();
        if (!autoScroll || info.isEmpty() || !isNumber(zoom, pivotX, pivotY)) return;
        float newZoom = bounds.restrict(zoom, info);
        float factor = newZoom / state.zoom;
        state.x = pivotX - (pivotX - state.x) * factor;
        state.y = pivotY - (pivotY - state.y) * factor;
        state.zoom = newZoom;
        restrictPosition(info);
        applyState();
    }

    /**
     * Moves the image by dx, dy view pixels, as far as the area allows.
     */
    public void moveBy(float dx, float dy) {
        ZoomBounds.ZoomInfo info = getFitZoomInfo();
        if (!autoScroll || info.isEmpty() || !isNumber(dx, dy)) return;
        state.x += dx;
        state.y += dy;
        restrictPosition(info);
        applyState();
    }

    private static boolean isNumber(float... values) {
        for (float value : values) {
            if (Float.isNaN(value) || Float.isInfinite(value)) return false;
        }
        return true;
    }

    private void restrictPosition(ZoomBounds.ZoomInfo info) {
        state.x = restrict(state.x, info.areaWidth, info.imageWidth * state.zoom);
        state.y = restrict(state.y, info.areaHeight, info.imageHeight * state.zoom);
    }

    private static float restrict(float position, float area, float size) {
        if (size <= area) return (area - size) / 2f;
        return Math.max(area - size, Math.min(position, 0f));
    }

    private void applyState() {
        matrix.setScale(state.zoom, state.zoom);
        matrix.postTranslate(state.x, state.y);
        view.setImageMatrix(matrix);
    }
}
