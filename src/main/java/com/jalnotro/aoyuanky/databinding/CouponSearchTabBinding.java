/*
 * Binds a search layout with a tab bar and two delete icons on top of ShopSearchBinding. The
 * constructor finds ten slots with mapBindings and passes nine views to ShopSearchBinding, whose
 * toolbar field is then used by every binding step. The layout has no expressions of its own, so
 * invalidation, pending checks, the lifecycle owner and each pass are forwarded to the included
 * toolbar.
 */
package com.jalnotro.aoyuanky.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnotro.aoyuanky.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CouponSearchTabBinding extends ShopSearchBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * -1 has every bit set, so hasPendingBindings is true until the first executeBindings clears
     * it.
     */
    private long dirtyFlags = -1;

    static {
        // There are 10 slots: 0 is the root, 1 is the included toolbar, and 2 to 9 are the views
        // with ids listed below.
        includedLayouts = new ViewDataBinding.IncludedLayouts(10);
        // Slot 1 receives the binding for the included layout_common_toolbar, which the root at
        // index 0 includes.
        includedLayouts.setIncludes(0, new String[] {"layout_common_toolbar"}, new int[] {1}, new int[] {R.layout.layout_common_toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ll_search_open, 2);
        viewsWithIds.put(R.id.ll_search_group, 3);
        viewsWithIds.put(R.id.et_search, 4);
        // iv_delete_recording and iv_delete_search_input take slots 5 and 6 and are passed as the
        // two ImageView arguments, in that order.
        viewsWithIds.put(R.id.iv_delete_recording, 5);
        viewsWithIds.put(R.id.iv_delete_search_input, 6);
        viewsWithIds.put(R.id.tab_layout, 7);
        viewsWithIds.put(R.id.smartRefresh, 8);
        viewsWithIds.put(R.id.rc_order, 9);
    }

    public CouponSearchTabBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 must equal the IncludedLayouts size above so the slot numbers in the constructor stay
        // valid.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds));
    }

    private CouponSearchTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments go in ShopSearchBinding's parameter order, not slot order: for example,
        // tab_layout from slot 7 comes just before the toolbar from slot 1. The 1 is the local
        // field count, for the toolbar.
        super(bindingComponent, root, 1, (EditText) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[2]
            , (RecyclerView) bindings[9]
            , (SmartRefreshLayout) bindings[8]
            , (TabLayout) bindings[7]
            , (CommonToolbarBinding) bindings[1]
        );
        rootLayout = (LinearLayout) bindings[0];
        // mapBindings has already read the tags, so they are cleared here.
        rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR, so a pending toolbar bit is replaced by the invalidate-all bit.
            dirtyFlags = 0x2L;
        }
        // The toolbar is invalidated too, because executeBindings forwards to it.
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
        // The toolbar gets the same owner, so both bindings follow the same lifecycle.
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
                    // Returning true below makes ViewDataBinding schedule a rebind.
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
            // Copying then zeroing under the lock keeps a flag set during this pass for the next
            // one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // This runs the toolbar's pass inside this one, so its views update together with this
        // screen's.
        executeBindingsOn(toolbar);
    }
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
