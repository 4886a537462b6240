/*
 * Draws three evenly spaced dots and, while waiting, runs a repeating animator that picks which
 * dot is bright. mWaiting keeps the request across detach and attach: the animator is dropped on
 * detach and built again on attach. stopWait resets mStep to -1 so every dot dims.
 */
package com.galmenix.android.sdk.uikit.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.galmenix.android.sdk.uikit.utils.DensityUtils;

/**
 * Three dots that light up one after the other while waiting for the connection.
 */
public class WaitView extends View {
    private static final int DOT_COUNT = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mDotSize;
    /**
     * -1 means no dot is bright.
     */
    private int mStep = -1;
    private boolean mWaiting;
    private ValueAnimator mAnimator;

    public WaitView(Context context) {
        this(context, null);
    }

    public WaitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Dot diameter; the gap between dots equals one diameter.
        mDotSize = DensityUtils.dpToPx(context, 8);
        mPaint.setColor(Color.WHITE);
    }

    public void startWait() {
        mWaiting = true;
        startAnimator();
    }

    public void stopWait() {
        mWaiting = false;
        stopAnimator();
        // Reset after the animator is gone, so no update can set it again.
        mStep = -1;
        invalidate();
    }

    private void startAnimator() {
        if (mAnimator != null) return;
        // The range is 0 to 3 over 1200 ms, about 400 ms per dot.
        mAnimator = ValueAnimator.ofInt(0, DOT_COUNT);
        mAnimator.setDuration(1200);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            // The modulo turns the final value 3 back into dot 0.
            mStep = (int) animation.getAnimatedValue() % DOT_COUNT;
            invalidate();
        });
        mAnimator.start();
    }

    private void stopAnimator() {
        if (mAnimator != null) {
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mWaiting) startAnimator();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Three dots and two gaps make five diameters; with 16 px dots that is 80 px plus padding.
        int width = mDotSize * (DOT_COUNT * 2 - 1) + getPaddingLeft() + getPaddingRight();
        int height = mDotSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = mDotSize / 2f;
        // Centres the five-diameter row in the full view width; left is the centre of the first
        // dot.
        float left = (getWidth() - mDotSize * (DOT_COUNT * 2 - 1)) / 2f + radius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < DOT_COUNT; i++) {
            // Dim dots are drawn at alpha 90.
            mPaint.setAlpha(i == mStep ? 255 : 90);
            // Centres are two diameters apart: with 16 px dots in an 80 px view, x is 8, 40 and
            // 72.
            canvas.drawCircle(left + i * mDotSize * 2, cy, radius, mPaint);
        }
    }
}
