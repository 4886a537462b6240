/*
 * Custom view that draws a ring of spokes and, while started, runs a repeating ValueAnimator that
 * moves the bright spoke and redraws. mRunning records that start was called, apart from whether
 * an animator exists. Detaching drops the animator but keeps mRunning, and attaching builds it
 * again. The preferred size is 32 dp, or a pixel size set by the caller, and every stroke scales
 * to the smaller side.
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
 * A spinner of twelve spokes whose bright spoke turns round while started.
 */
public class HHLoadingView extends View {
    private static final int LINE_COUNT = 12;
    /**
     * 30 degrees between neighbouring spokes.
     */
    private static final int DEGREE_PER_LINE = 360 / LINE_COUNT;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSize;
    /**
     * Index of the brightest spoke, 0 to 11.
     */
    private int mStep;
    private boolean mRunning;
    private ValueAnimator mAnimator;

    public HHLoadingView(Context context) {
        this(context, null);
    }

    public HHLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HHLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Preferred side used when measuring, until setSize replaces it.
        mSize = DensityUtils.dpToPx(context, 32);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * @param size width and height in pixels
     */
    public void setSize(int size) {
        mSize = size;
        requestLayout();
        invalidate();
    }

    public void start() {
        mRunning = true;
        startAnimator();
    }

    public void stop() {
        mRunning = false;
        stopAnimator();
    }

    private void startAnimator() {
        // There is at most one animator, so a second start while running does nothing.
        if (mAnimator != null) return;
        // Values run 0 to 11 over 600 ms, one per spoke; linear interpolation moves the bright
        // spoke at a steady pace.
        mAnimator = ValueAnimator.ofInt(0, LINE_COUNT - 1);
        mAnimator.setDuration(600);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mStep = (int) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    private void stopAnimator() {
        if (mAnimator != null) {
            // Listeners are removed first so that no late update redraws after stopping.
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) startAnimator();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animation pauses while detached and goes on if the view comes back started.
        stopAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps within EXACTLY and AT_MOST limits and uses mSize when unconstrained.
        setMeasuredDimension(resolveSize(mSize, widthMeasureSpec), resolveSize(mSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing into the smaller side keeps the wheel round in a view that is not square.
        int size = Math.min(getWidth(), getHeight());
        if (size <= 0) return;
        // For size 96: stroke 8, spoke length 16, and each spoke runs from 40 to 24 px from the
        // centre, so its round cap stays inside the edge.
        float width = size / 12f;
        float length = size / 6f;
        mPaint.setStrokeWidth(width);
        // Restoring to this count undoes the translate; each spoke's rotate is undone by its own
        // save and restore.
        int save = canvas.save();
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        for (int i = 0; i < LINE_COUNT; i++) {
            // The spoke at mStep is opaque and the ones behind it fade out.
            int age = (mStep - i + LINE_COUNT) % LINE_COUNT;
            // Alpha drops by 200/12 per step of age, using integer division: age 0 gives 255, age
            // 1 gives 239, age 11 gives 72.
            mPaint.setAlpha(255 - age * 200 / LINE_COUNT);
            canvas.save();
            canvas.rotate(i * DEGREE_PER_LINE);
            canvas.drawLine(0, -size / 2f + width, 0, -size / 2f + width + length, mPaint);
            canvas.restore();
        }
        canvas.restoreToCount(save);
    }
}
