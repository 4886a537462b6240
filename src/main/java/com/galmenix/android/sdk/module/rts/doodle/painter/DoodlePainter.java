package com.galmenix.android.sdk.module.rts.doodle.painter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A stroke drawn point by point onto a canvas that keeps what was drawn before (a bitmap): the
 * path holds the segment from the previous point to the newest one.
 */
public abstract class DoodlePainter {

    private final Path path = new Path();
    private final Paint paint;
    private float lastX;
    private float lastY;

    protected DoodlePainter(float x, float y, Paint paint) {
        this.paint = paint;
        lastX = x;
        lastY = y;
        path.moveTo(x, y);
    }

    public void addPoint(float x, float y) {
        path.reset();
        path.moveTo(lastX, lastY);
        path.lineTo(x, y);
        lastX = x;
        lastY = y;
    }

    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }
}
