/* Stand-in for SmartRefreshLayout 1.x: only the members this project calls. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps one content view (the child declared in the layout). A drag down while the content
 * cannot scroll up any further, released after {@link #triggerDistance}, refreshes. A drag up
 * while the content cannot scroll down any further, released after the same distance, or a
 * scroll of a RecyclerView content that ends at its bottom, loads more, unless load-more is
 * disabled, "no more data" was set, or a refresh or load is still running.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private final int touchSlop;
    private final int triggerDistance;

    private View content;
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;

    private float downY;
    private int pull = PULL_NONE;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The trigger here is a fixed 60 dp, and showPull moves the content by the whole finger
        // distance; the library damps the drag and scales its trigger from the header's height.
        triggerDistance = Math.round(60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only a RecyclerView content loads more on its own in this stub, and only on
                    // a downward scroll that ends at its bottom; any other content loads more only
                    // by a pull, while the library's automatic load-more is not tied to
                    // RecyclerView.
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    public void setRefreshHeader(ClassicsHeader newHeader) {
        if (header != null) {
            removeView(header);
        }
        header = newHeader;
        header.setVisibility(INVISIBLE);
        addView(header);
    }

    public void setRefreshFooter(ClassicsFooter newFooter) {
        if (footer != null) {
            removeView(footer);
        }
        footer = newFooter;
        footer.setVisibility(INVISIBLE);
        addView(footer);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public void finishRefresh(boolean success) {
        refreshing = false;
        // The content snaps back and the header hides at once, so the finished text set below is
        // never seen; the library shows the finished state for a moment and animates the content
        // back.
        content.setTranslationY(0);
        if (header != null) {
            header.setText(success ? "Refresh finished" : "Refresh failed");
            header.setVisibility(INVISIBLE);
        }
    }

    public void finishLoadMore(boolean success) {
        loading = false;
        // As in finishRefresh, the footer hides at once, with no delay or animation as the library
        // has.
        content.setTranslationY(0);
        if (footer != null) {
            footer.setText(success ? "Load finished" : "Load failed");
            footer.setVisibility(INVISIBLE);
        }
    }

    public void finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        noMoreData = true;
        if (footer != null) {
            footer.setText("No more data");
        }
    }

    public void resetNoMoreData() {
        noMoreData = false;
        if (footer != null) {
            footer.setText("Pull up to load more");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int anyHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (content != null) {
            content.measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (header != null) {
            header.measure(exactWidth, anyHeight);
        }
        if (footer != null) {
            footer.measure(exactWidth, anyHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (content != null) {
            content.layout(0, 0, width, height);
        }
        // The header sits at the top and the footer at the bottom; both stay invisible until a
        // pull, a refresh or a load shows them.
        if (header != null) {
            header.layout(0, 0, width, header.getMeasuredHeight());
        }
        if (footer != null) {
            footer.layout(0, height - footer.getMeasuredHeight(), width, height);
        }
    }

    /**
     * Watches every touch before the children see it, so that a drag which the content cannot
     * follow any further becomes a pull of this layout (the content then gets a cancel).
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pull = PULL_NONE;
            super.dispatchTouchEvent(ev);
            return true;
        }
        if (content == null) {
            return super.dispatchTouchEvent(ev);
        }
        float dy = ev.getY() - downY;
        if (action == MotionEvent.ACTION_MOVE) {
            if (pull == PULL_NONE) {
                if (dy > touchSlop && !refreshing && !loading && !content.canScrollVertically(-1)) {
                    pull = PULL_DOWN;
                } else if (-dy > touchSlop && canLoadMore() && !content.canScrollVertically(1)) {
                    pull = PULL_UP;
                }
                if (pull == PULL_NONE) {
                    return super.dispatchTouchEvent(ev);
                }
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
            showPull(dy);
            return true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (pull == PULL_NONE) {
                return super.dispatchTouchEvent(ev);
            }
            boolean released = action == MotionEvent.ACTION_UP;
            int pulled = pull;
            pull = PULL_NONE;
            // On release the content jumps straight back to rest; the library animates it to rest
            // or to the refreshing or loading position.
            content.setTranslationY(0);
            if (pulled == PULL_DOWN) {
                if (header != null) {
                    header.setVisibility(INVISIBLE);
                }
                if (released && dy >= triggerDistance) {
                    startRefresh();
                }
            } else {
                if (footer != null) {
                    footer.setVisibility(INVISIBLE);
                }
                if (released && -dy >= triggerDistance) {
                    startLoadMore();
                }
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void showPull(float dy) {
        if (pull == PULL_DOWN) {
            float offset = Math.max(dy, 0);
            content.setTranslationY(offset);
            if (header != null) {
                header.setText(offset >= triggerDistance ? "Release to refresh" : "Pull down to refresh");
                header.setTranslationY(offset - header.getHeight());
                header.setVisibility(VISIBLE);
            }
        } else {
            float offset = Math.min(dy, 0);
            content.setTranslationY(offset);
            if (footer != null) {
                footer.setText(-offset >= triggerDistance ? "Release to load more" : "Pull up to load more");
                footer.setTranslationY(offset + footer.getHeight());
                footer.setVisibility(VISIBLE);
            }
        }
    }

    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData && !loading && !refreshing;
    }

    private void startRefresh() {
        refreshing = true;
        if (header != null) {
            header.setText("Refreshing");
            header.setTranslationY(0);
            header.setVisibility(VISIBLE);
            content.setTranslationY(header.getHeight());
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (!canLoadMore()) {
            return;
        }
        loading = true;
        if (footer != null) {
            footer.setText("Loading");
            footer.setTranslationY(0);
            footer.setVisibility(VISIBLE);
            content.setTranslationY(-footer.getHeight());
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }
}
