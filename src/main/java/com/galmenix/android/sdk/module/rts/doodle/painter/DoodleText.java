package com.galmenix.android.sdk.module.rts.doodle.painter;

import android.graphics.Paint;

/**
 * A hand-written stroke in one colour and width, with round ends and joins.
 */
public class DoodleText extends DoodlePainter {

    public DoodleText(float x, float y, int color, float strokeWidth) {
        super(x, y, createPaint(color, strokeWidth));
    }

    private static Paint createPaint(int color, float width) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        return paint;
    }
}
