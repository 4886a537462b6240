/* Stand-in for RollViewPager 1.4.x (com.jude.rollviewpager.adapter): only the members this project calls. */
package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

/**
 * Pager adapter whose pages loop: with more than one real page the pager holds LOOPS rounds of
 * them, and page n shows real page n % getRealCount(). RollPagerView starts in the middle round.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {
    private static final int LOOPS = 1000;

    /** The pager hooks itself to this adapter in RollPagerView.setAdapter. */
    public LoopPagerAdapter(RollPagerView viewPager) {
    }

    /** Makes the view of real page position. */
    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    @Override
    public final int getCount() {
        int realCount = getRealCount();
        return realCount > 1 ? realCount * LOOPS : realCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** After notifyDataSetChanged every page is made again from the new data. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
