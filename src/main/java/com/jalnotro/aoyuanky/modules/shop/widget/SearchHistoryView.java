/*
 * Lays out the history tags left to right and wraps to a new row when the next tag would pass the
 * usable width. setData rebuilds the child TextViews. onMeasure and onLayout each walk the
 * children with the same wrapping rule and the same spacing, so the measured height covers every
 * row the tags are placed in.
 */
package com.jalnotro.aoyuanky.modules.shop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotro.aoyuanky.R;

import java.util.List;

/**
 * Search history shown as tags that wrap onto as many rows as they need. Each tag is one saved
 * query; tapping it hands the query to the listener.
 */
public class SearchHistoryView extends ViewGroup {
    /**
     * Gap in pixels between tags in a row and between rows; it is 10dp, converted once at
     * construction.
     */
    private final int spacing;
    private OnItemClickLisenner listener;

    public SearchHistoryView(Context context) {
        this(context, null);
    }

    public SearchHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(10);
    }

    /**
     * Replaces the tags with one per entry, in list order. The list is read now and not kept.
     */
    public void setData(List<String> keys) {
        // Old tags are removed first, so a null or empty list leaves the view empty.
        removeAllViews();
        if (keys == null) {
            return;
        }
        for (String key : keys) {
            TextView tag = new TextView(getContext());
            tag.setText(key);
            tag.setSingleLine(true);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tag.setTextColor(0xFF666666);
            tag.setBackgroundResource(R.drawable.shop_bg_history_tag);
            tag.setPadding(dp(12), dp(5), dp(12), dp(5));
            // The lambda reads the field at tap time, so a listener set after setData still gets
            // clicks; with none set, a tap does nothing.
            tag.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(v, key);
                }
            });
            addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnItemClickLisenner(OnItemClickLisenner listener) {
        this.listener = listener;
    }

    public interface OnItemClickLisenner {
        void onItemClick(View v, String key);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width gives a limit of Integer.MAX_VALUE, and children are then measured
        // with no width bound.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Under AT_MOST a tag is at most one row wide; its height is unbounded.
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth == Integer.MAX_VALUE ? 0 : maxWidth,
                    maxWidth == Integer.MAX_VALUE ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            // A tag that does not fit after the previous one starts a new row.
            if (x > 0 && x + w > maxWidth) {
                // Example with maxWidth 300, spacing 20 and tags 140, 140 and 100 wide: after two
                // tags x is 300, and 300 + 100 > 300, so the third tag starts row two.
                height += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + spacing;
            // x carries a trailing spacing, so it is subtracted to get the row's right edge;
            // widest is 280 in the example above.
            widest = Math.max(widest, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Rows are closed only on a wrap, so the last row is added here; with no visible children
        // the height is 0.
        height += rowHeight;
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // This test must stay the same as in onMeasure, or tags land in rows the measured
            // height does not cover.
            if (x > 0 && x + w > maxWidth) {
                y += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    /**
     * Converts dp to pixels for this display and drops the fraction, e.g. 10dp at density 2.0 is
     * 20px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
