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

import com.jalnotro.aoyuanky.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The activity_order layout has no binding expressions; its only binding work is running the
 * included toolbar.
 */
public class CouponSearchBinding extends CouponSearchBaseBinding {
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
        // There are 9 slots: 0 is the root, 1 is the included toolbar, and 2 to 8 are the views
        // with ids listed below.
        includedLayouts = new ViewDataBinding.IncludedLayouts(9);
        includedLayouts.setIncludes(0, new String[] {"layout_common_toolbar"}, new int[] {1}, new int[] {R.layout.layout_common_toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ll_search_open, 2);
        viewsWithIds.put(R.id.ll_search_group, 3);
        viewsWithIds.put(R.id.et_search, 4);
        viewsWithIds.put(R.id.iv_delete_search_input, 5);
        viewsWithIds.put(R.id.iv_search, 6);
        viewsWithIds.put(R.id.smartRefresh, 7);
        viewsWithIds.put(R.id.rc_order, 8);
    }

    public CouponSearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 must match the size passed to IncludedLayouts, or the slot indices no
        // longer line up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewsWithIds));
    }

    private CouponSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field, id 0, which is the toolbar; the casts must stay in the base
        // constructor's order.
        super(bindingComponent, root, 1, (EditText) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[2]
            , (RecyclerView) bindings[8]
            , (SmartRefreshLayout) bindings[7]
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
