/* Stand-in for RollViewPager 1.4.x (com.jude.rollviewpager): only the members this project calls. */
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;

/**
 * A ViewPager of looping pages that moves on to the next page every PLAY_DELAY ms, with a row of
 * dots at the bottom. Each data change goes back to the first page and starts playing again
 * (when there is more than one page); pause() stops playing until then.
 */
public class RollPagerView extends RelativeLayout {
    private static final int PLAY_DELAY = 3000;

    private final ViewPager mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LoopPagerAdapter mAdapter;
    private ColorPointHintView mHintView;
    private OnItemClickListener mOnItemClickListener;

    private final Runnable mPlayNext = new Runnable() {
        @Override
        public void run() {
            int realCount = mAdapter.getRealCount();
            if (realCount < 2) {
                return;
            }
            int current = mViewPager.getCurrentItem();
            if (current + 1 >= mAdapter.getCount()) {
                // End of the last round: jump to the same page in the middle round.
                current = middle() + current % realCount;
                mViewPager.setCurrentItem(current, false);
            }
            mViewPager.setCurrentItem(current + 1, true);
            mHandler.postDelayed(this, PLAY_DELAY);
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mHintView != null && mAdapter.getRealCount() > 0) {
                    mHintView.setCurrent(position % mAdapter.getRealCount());
                }
            }
        });
        // Every page the adapter adds reports clicks on itself as the current real page.
        mViewPager.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null && mAdapter.getRealCount() > 0) {
                            mOnItemClickListener.onItemClick(mViewPager.getCurrentItem() % mAdapter.getRealCount());
                        }
                    }
                });
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    public void setAdapter(LoopPagerAdapter adapter) {
        mAdapter = adapter;
        mViewPager.setAdapter(adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                dataSetChanged();
            }
        });
        dataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Puts the dots at the bottom centre, showing the current page. */
    public void setHintView(ColorPointHintView hintView) {
        if (mHintView != null) {
            removeView(mHintView);
        }
        mHintView = hintView;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(hintView, params);
        if (mAdapter != null) {
            int realCount = mAdapter.getRealCount();
            hintView.setCount(realCount);
            if (realCount > 0) {
                hintView.setCurrent(mViewPager.getCurrentItem() % realCount);
            }
        }
    }

    /** Padding around the dots, in pixels. */
    public void setHintPadding(int left, int top, int right, int bottom) {
        mHintView.setPadding(left, top, right, bottom);
    }

    /** Stops playing; the next data change starts it again. */
    public void pause() {
        mHandler.removeCallbacks(mPlayNext);
    }

    /** First page of the middle round. */
    private int middle() {
        int realCount = mAdapter.getRealCount();
        if (realCount < 2) {
            return 0;
        }
        int half = mAdapter.getCount() / 2;
        return half - half % realCount;
    }

    private void dataSetChanged() {
        mHandler.removeCallbacks(mPlayNext);
        int realCount = mAdapter.getRealCount();
        mViewPager.setCurrentItem(middle(), false);
        if (mHintView != null) {
            mHintView.setCount(realCount);
            mHintView.setCurrent(0);
        }
        if (realCount > 1) {
            mHandler.postDelayed(mPlayNext, PLAY_DELAY);
        }
    }
}
