package com.jalnotro.aoyuanky.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.modules.shop.widget.SearchHistoryView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The activity_commodity_search layout has no binding expressions; its only binding work is running the
 * included toolbar.
 */
public class SearchBindingImpl extends ActivityCommoditySearchBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * The value -1 sets every bit, so the binding counts as pending until the constructor's
     * invalidateAll sets the value to 2.
     */
    private long dirtyFlags = -1;

    static {
        // There are 16 slots: 0 is the root, 1 is the included toolbar, and 2 to 15 are the views
        // with ids listed below.
        includedLayouts = new ViewDataBinding.IncludedLayouts(16);
        includedLayouts.setIncludes(0, new String[] {"layout_common_toolbar"}, new int[] {1}, new int[] {R.layout.layout_common_toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.search_entry, 2);
        viewsWithIds.put(R.id.search_layout, 3);
        viewsWithIds.put(R.id.search_edit, 4);
        viewsWithIds.put(R.id.clear_input, 5);
        viewsWithIds.put(R.id.search_button, 6);
        viewsWithIds.put(R.id.history_layout, 7);
        viewsWithIds.put(R.id.clear_history, 8);
        viewsWithIds.put(R.id.history_tags, 9);
        viewsWithIds.put(R.id.result_layout, 10);
        viewsWithIds.put(R.id.comprehensive_tab, 11);
        viewsWithIds.put(R.id.price_tab, 12);
        viewsWithIds.put(R.id.sales_tab, 13);
        viewsWithIds.put(R.id.refresh_layout, 14);
        viewsWithIds.put(R.id.goods_list, 15);
    }

    public SearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 16 must match the size passed to IncludedLayouts, or the slot indices no
        // longer line up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includedLayouts, viewsWithIds));
    }

    private SearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field, id 0, which is the toolbar; the casts must stay in the base
        // constructor's order.
        super(bindingComponent, root, 1, (TextView) bindings[8]
            , (ImageView) bindings[5]
            , (TextView) bindings[11]
            , (RecyclerView) bindings[15]
            , (LinearLayout) bindings[7]
            , (SearchHistoryView) bindings[9]
            , (TextView) bindings[12]
            , (SmartRefreshLayout) bindings[14]
            , (LinearLayout) bindings[10]
            , (TextView) bindings[13]
            , (TextView) bindings[6]
            , (EditText) bindings[4]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[3]
            , (CommonToolbarBinding) bindings[1]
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
            // 2 is flag 1, invalidate all.
            dirtyFlags = 2;
        }
        // The toolbar is invalidated too, because executeBindings only forwards to it.
        toolbar.invalidateAll();

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The binding is still pending while the toolbar has unexecuted work.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeToolbar((CommonToolbarBinding) object, fieldId);
            }
        }
        return false;
    }
    private boolean onChangeToolbar(CommonToolbarBinding Toolbar, int fieldId) {
        // field id 0 means every property
        if (fieldId == 0) {
            synchronized (this) {
                    // 0x1 marks the toolbar as changed.
                    dirtyFlags |= 0x1;
            }
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The layout has no expressions of its own: each pass runs the toolbar's pending bindings.
        executeBindingsOn(toolbar);
    }
}
