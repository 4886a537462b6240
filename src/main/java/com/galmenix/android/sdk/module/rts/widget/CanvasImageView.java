/*
 * Image view that draws received doodle strokes straight into a held bitmap and can rotate that
 * bitmap. handleTransaction drives the stroke life cycle: a start creates a DoodleText at the
 * first point, each added point redraws the doodle onto the bitmap and shows it again, and an end
 * drops the doodle. The bitmap must be supplied through setBitmap before anything can be drawn.
 */
package com.galmenix.android.sdk.module.rts.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.galmenix.android.sdk.module.gesturesview.views.GestureImageView;
import com.galmenix.android.sdk.module.rts.doodle.Transaction;
import com.galmenix.android.sdk.module.rts.doodle.painter.DoodlePainter;
import com.galmenix.android.sdk.module.rts.doodle.painter.DoodleText;
import com.orhanobut.logger.Logger;

public class CanvasImageView extends GestureImageView {
    public DoodlePainter doodle;
    private Bitmap bitmap;

    public CanvasImageView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * Draws onto the held bitmap itself rather than a copy, so each stroke stays in the image
     * after the stroke ends; it does nothing until startDoodle and setBitmap have both run.
     */
    public synchronized void addPoint(float x, float y) {
        if (doodle == null || bitmap == null) return;
        doodle.addPoint(x, y);
        try {
            Canvas canvas = new Canvas(bitmap);
            doodle.draw(canvas);
            setImageBitmap(bitmap);
        } catch (OutOfMemoryError e) {
            Logger.d("OutOfMemoryError");
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    public synchronized void startDoodle(Transaction tr) {
        doodle = new DoodleText(tr.x, tr.y, tr.getColor(), tr.getStrokeWidth());
    }

    /**
     * Clears the view's image and Glide's in-memory cache along with the field, so the next load
     * starts without cached bitmaps.
     */
    public void releaseBitmap() {
        try {
            if (bitmap == null || bitmap.isRecycled()) return;
            Logger.d("do release bitmap");
            setImageBitmap(null);
            bitmap = null;
            Glide.get(getContext()).clearMemory();
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    public synchronized void clearDoodle() {
        if (doodle != null) doodle = null;
    }

    // step 1 starts a stroke, 2 adds a point, 3 ends it
    public synchronized void handleTransaction(Transaction transaction) {
        // Any step value other than 1, 2 or 3 is ignored.
        switch (transaction.step) {
            case 1:
                startDoodle(transaction);
                break;
            case 2:
                addPoint(transaction.x, transaction.y);
                break;
            case 3:
                clearDoodle();
                break;
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * createBitmap with the rotation matrix builds a new bitmap sized to the rotated bounds; for
     * example, a 200x100 bitmap rotated by 90 becomes 100x200, and later strokes are drawn onto
     * this new bitmap.
     */
    public void rotate(float rotate) {
        try {
            if (bitmap == null) return;
            Logger.d("do rotate image   rotate ---->" + rotate);
            Matrix matrix = new Matrix();
            matrix.setRotate(rotate);
            Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            setImageBitmap(bm);
            if (bitmap != null && bitmap.isRecycled())
                bitmap.recycle();
            bitmap = bm;
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }
}
