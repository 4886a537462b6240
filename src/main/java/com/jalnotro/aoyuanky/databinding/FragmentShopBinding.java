package com.jalnotro.aoyuanky.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnotro.aoyuanky.R;
import com.jude.rollviewpager.RollPagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The fragment_shop layout has no binding expressions; the binding only hands out its views.
 */
public class FragmentShopBinding extends ShopFragmentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * The value -1 sets every bit, so the binding counts as pending until the constructor's
     * invalidateAll sets the value to 1.
     */
    private long dirtyFlags = -1;

    static {
        // There are 6 slots: 0 is the root and 1 to 5 are the views with ids listed below.
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.search_layout, 1);
        viewsWithIds.put(R.id.refresh_layout, 2);
        viewsWithIds.put(R.id.banner_view, 3);
        viewsWithIds.put(R.id.category_view, 4);
        viewsWithIds.put(R.id.goods_recycler_view, 5);
    }

    public FragmentShopBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 is the number of slots listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds));
    }

    private FragmentShopBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local field is observed; the casts must stay in the base constructor's order.
        super(bindingComponent, root, 0, (RollPagerView) bindings[3]
            , (RollPagerView) bindings[4]
            , (RecyclerView) bindings[5]
            , (SmartRefreshLayout) bindings[2]
            , (TextView) bindings[1]
        );
        rootLayout = (LinearLayout) bindings[0];
        // mapBindings has already read the layout tag, so it is cleared here and the view tag
        // starts empty.
        rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is flag 0, invalidate all.
            dirtyFlags = 1;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout has no expressions: a pass only clears the flags.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
