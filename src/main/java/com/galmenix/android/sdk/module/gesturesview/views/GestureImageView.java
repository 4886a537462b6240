package com.galmenix.android.sdk.module.gesturesview.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galmenix.android.sdk.module.gesturesview.GestureController;

/**
 * An ImageView whose image is zoomed and moved by its {@link GestureController}.
 */
public class GestureImageView extends ImageView {

    private GestureController controller;
    private int imageWidth;
    private int imageHeight;

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller = new GestureController(this);
        setScaleType(ScaleType.MATRIX);
        controller.resetState();
    }

    public GestureController getController() {
        return controller;
    }

    /**
     * Lets the controller follow zoom and move requests made from code.
     */
    public void openAutoScroll() {
        controller.openAutoScroll();
    }

    /**
     * An image of another size starts at the fit zoom, centred. The same image set again (a
     * drawing on its bitmap) keeps its zoom and position.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The ImageView constructor can get here before the controller exists.
        if (controller == null) return;
        int width = drawable == null ? 0 : Math.max(drawable.getIntrinsicWidth(), 0);
        int height = drawable == null ? 0 : Math.max(drawable.getIntrinsicHeight(), 0);
        if (width == imageWidth && height == imageHeight) return;
        imageWidth = width;
        imageHeight = height;
        controller.resetState();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        controller.resetState();
    }
}
