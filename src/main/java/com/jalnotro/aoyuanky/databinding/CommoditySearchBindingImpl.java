/*
 * Binds the commodity search layout, whose only dynamic part is the included toolbar. Static
 * tables give each view a slot in an array of 11; the public constructor has mapBindings fill that
 * array from the view tree, then the private one casts each slot to its field. dirtyFlags records
 * what changed, hasPendingBindings and invalidateAll combine it with the toolbar's state, and
 * executeBindings clears it and rebinds only the toolbar.
 */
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
import android.widget.RelativeLayout;

import com.jalnotro.aoyuanky.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommoditySearchBindingImpl extends CommoditySearchBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 2, and bit 0x1
     * marks a toolbar change.
     */
    private long dirtyFlags = -1;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(11);
        // Slot 0, the root, includes layout_common_toolbar, whose binding goes to slot 1; the ids
        // in viewsWithIds take slots 2 to 10.
        includedLayouts.setIncludes(0, new String[] {"layout_common_toolbar"}, new int[] {1}, new int[] {R.layout.layout_common_toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.v_title_line, 2);
        viewsWithIds.put(R.id.ll_search_group, 3);
        viewsWithIds.put(R.id.rl_search_input, 4);
        viewsWithIds.put(R.id.et_search, 5);
        viewsWithIds.put(R.id.iv_delete_search_input, 6);
        viewsWithIds.put(R.id.iv_search, 7);
        viewsWithIds.put(R.id.ll_search_open, 8);
        viewsWithIds.put(R.id.smartRefresh, 9);
        viewsWithIds.put(R.id.rc_service_commodity, 10);
    }

    public CommoditySearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds));
    }

    private CommoditySearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers come from the tables above; for example, et_search is 5 and
        // rc_service_commodity is 10. The 1 is the single observed field, the toolbar at local id
        // 0.
        super(bindingComponent, root, 1, (EditText) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[8]
            , (RecyclerView) bindings[10]
            , (RelativeLayout) bindings[4]
            , (SmartRefreshLayout) bindings[9]
            , (CommonToolbarBinding) bindings[1]
            , (View) bindings[2]
        );
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);

        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is a plain assignment, not an OR, so any bits already set are replaced by the
            // invalidate-all bit.
            dirtyFlags = 2;
        }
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
        // Bindings also count as pending when only the included toolbar has work left.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar is a separate binding, so it needs the owner passed on as well.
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
        // Flags are read and cleared under the lock, so a change that arrives during binding sets
        // new bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // No expressions depend on the flags here, so the pass only runs the toolbar's pending
        // bindings.
        executeBindingsOn(toolbar);
    }
}
