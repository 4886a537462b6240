/*
 * Binds the order QR code layout, which has no bound expressions of its own. A 7-slot array filled
 * by mapBindings supplies the root, the included toolbar and five views found by id. A toolbar
 * change sets bit 0x1 in dirtyFlags and invalidateAll sets 0x2; executeBindings clears the flags
 * and runs the toolbar's pending bindings.
 */
package com.jalnotro.aoyuanky.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnotro.aoyuanky.R;

public class OrderQrcodeBindingImpl extends OrderQrcodeBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * This is -1 until the constructor's invalidateAll runs; after that, 0x1 means the toolbar
     * changed and 0x2 means everything was invalidated.
     */
    private long dirtyFlags = -1;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        // The toolbar binding takes slot 1 under the root; v_title_line through tv_more_order take
        // slots 2 to 6.
        includedLayouts.setIncludes(0, new String[] {"layout_common_toolbar"}, new int[] {1}, new int[] {R.layout.layout_common_toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.v_title_line, 2);
        viewsWithIds.put(R.id.tv_order_title, 3);
        viewsWithIds.put(R.id.iv_qrcode, 4);
        viewsWithIds.put(R.id.tv_order_time, 5);
        viewsWithIds.put(R.id.tv_more_order, 6);
    }

    public OrderQrcodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
    }

    private OrderQrcodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not the slot order: iv_qrcode is slot 4
        // but comes first.
        super(bindingComponent, root, 1, (ImageView) bindings[4]
            , (CommonToolbarBinding) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (View) bindings[2]
        );
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(root);
        // Forces a first binding pass, since no setter runs here to request one.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        // The included binding is invalidated too, so hasPendingBindings reports true through
        // either check.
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
            // Clearing inside the lock lets onChangeToolbar set a fresh bit for the next pass
            // while this one runs.
            this.dirtyFlags = 0;
        }
        // Runs the included toolbar's pending bindings, if it has any.
        executeBindingsOn(toolbar);
    }
}
