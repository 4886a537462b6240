/*
 * Adds pixel offsets around grid items, alternating the horizontal gaps by position parity as for
 * a two-column layout. Top and bottom offsets are the same for every item.
 */
package com.jalnotro.aoyuanky.modules.shop.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private Context context;
    private int leftSpacing;
    private int topSpacing;
    private int rightSpacing;
    private int bottomSpacing;
    @Override
    public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
        // Super zeroes outRect, and every side is then overwritten below.
        super.getItemOffsets(outRect, itemPosition, parent);
        // Even positions get rightSpacing on the right and 2 on the left, and odd positions the
        // reverse. With 10 for both spacings, items 0 and 1 get left 2/right 10 and left 10/right
        // 2. That leaves a gap of 20 between the columns and 2 at each outer edge.
        if (itemPosition % 2 == 0) {//需要每个position对应设置
            outRect.right = rightSpacing;
            outRect.left = 2;
        } else {
            outRect.right = 2;
            outRect.left = leftSpacing;
        }
        outRect.bottom = bottomSpacing;
        outRect.top = topSpacing;

    }

    public SpacingItemDecoration(Context context, int leftSpacing, int topSpacing, int rightSpacing, int bottomSpacing) {
        this.context = context;
        this.leftSpacing = leftSpacing;
        this.topSpacing = topSpacing;
        this.rightSpacing = rightSpacing;
        this.bottomSpacing = bottomSpacing;
    }
}
