package com.galmenix.android.sdk.module.gesturesview.internal;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.galmenix.android.sdk.module.gesturesview.Settings;

/**
 * Fit zoom and zoom limits of an image in its view.
 */
public class ZoomBounds {

    private final Settings settings;

    public ZoomBounds(Settings settings) {
        this.settings = settings;
    }

    /**
     * The view's content area (without padding) and the drawable's own size. The fit zoom is the
     * zoom at which the whole image fits the area; it is 1 while either size is unknown.
     */
    public ZoomInfo measure(ImageView view) {
        ZoomInfo info = new ZoomInfo();
        info.areaWidth = Math.max(view.getWidth() - view.getPaddingLeft() - view.getPaddingRight(), 0);
        info.areaHeight = Math.max(view.getHeight() - view.getPaddingTop() - view.getPaddingBottom(), 0);
        Drawable drawable = view.getDrawable();
        if (drawable != null) {
            info.imageWidth = Math.max(drawable.getIntrinsicWidth(), 0);
            info.imageHeight = Math.max(drawable.getIntrinsicHeight(), 0);
        }
        info.fitZoom = info.isEmpty() ? 1f
                : Math.min(info.areaWidth / info.imageWidth, info.areaHeight / info.imageHeight);
        return info;
    }

    /**
     * Keeps a zoom between the fit zoom and the settings' max zoom.
     */
    public float restrict(float zoom, ZoomInfo info) {
        float max = Math.max(settings.getMaxZoom(), info.fitZoom);
        return Math.max(info.fitZoom, Math.min(zoom, max));
    }

    public static class ZoomInfo {
        public float areaWidth;
        public float areaHeight;
        public float imageWidth;
        public float imageHeight;
        public float fitZoom;

        public boolean isEmpty() {
            return areaWidth == 0 || areaHeight == 0 || imageWidth == 0 || imageHeight == 0;
        }
    }
}
