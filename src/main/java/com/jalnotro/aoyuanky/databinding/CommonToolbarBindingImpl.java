package com.jalnotro.aoyuanky.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnotro.aoyuanky.BR;
import com.jalnotro.aoyuanky.base.mvvm.PageState;

/**
 * Binds the shared toolbar to its PageState: title, the two left icons, the right icon and the
 * right text. The layout variable is registered under BR.titleBrRes.
 */
public class CommonToolbarBindingImpl extends CommonToolbarBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * The value -1 sets every bit, so the binding counts as pending until the constructor's
     * invalidateAll sets the value to 2.
     */
    private long dirtyFlags = -1;

    static {
        // There are 6 slots: 0 is the root and 1 to 5 are the views with binding tags. The layout
        // includes nothing and no view is found by its id alone.
        includedLayouts = null;
        viewsWithIds = null;
    }

    public CommonToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds));
    }

    private CommonToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local field is observed: PageState is a plain object, so a change shows only when it
        // is set again. The casts must stay in the base constructor's order.
        super(bindingComponent, root, 0, (ImageView) bindings[2]
            , (ImageView) bindings[1]
            , (ImageView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
        );
        rootLayout = (RelativeLayout) bindings[0];
        // mapBindings has already read the tags, so they are cleared here.
        rootLayout.setTag(null);
        ivLeft2Nav.setTag(null);
        ivLeftNav.setTag(null);
        ivRightNav.setTag(null);
        tvRightTitle.setTag(null);
        tvTitle.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPageState(@Nullable PageState pageState) {
        this.pageState = pageState;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.titleBrRes);
        // This only schedules a pass; the views change when executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PageState pageState = this.pageState;
        // Without a PageState the texts are cleared and every view shows.
        String title = null;
        String rightText = null;
        int leftNavIcon = 0;
        int leftNavVisibility = 0;
        int left2NavVisibility = 0;
        int rightNavIcon = 0;
        int rightNavVisibility = 0;
        int rightTextVisibility = 0;

        // 0x3 = 0x1 | 0x2: a PageState set, or invalidate all.
        if ((dirtyFlags & 0x3L) != 0) {
            if (pageState != null) {
                title = pageState.getTitle();
                rightText = pageState.getRightText();
                leftNavIcon = pageState.getLeftNavIcon();
                leftNavVisibility = pageState.getLeftNavVisibility();
                left2NavVisibility = pageState.getLeft2NavVisibility();
                rightNavIcon = pageState.getRightNavIcon();
                rightNavVisibility = pageState.getRightNavVisibility();
                rightTextVisibility = pageState.getRightTextVisibility();
            }
            TextViewBindingAdapter.setText(this.tvTitle, title);
            // An icon of 0 keeps the one the layout shows (back on the left, close on the right).
            if (leftNavIcon != 0) {
                this.ivLeftNav.setImageResource(leftNavIcon);
            }
            this.ivLeftNav.setVisibility(leftNavVisibility);
            this.ivLeft2Nav.setVisibility(left2NavVisibility);
            if (rightNavIcon != 0) {
                this.ivRightNav.setImageResource(rightNavIcon);
            }
            this.ivRightNav.setVisibility(rightNavVisibility);
            TextViewBindingAdapter.setText(this.tvRightTitle, rightText);
            this.tvRightTitle.setVisibility(rightTextVisibility);
        }
    }
    /* flag mapping
        flag 0 (0x1L): pageState
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
