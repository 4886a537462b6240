package com.jalnotro.aoyuanky.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The dialog_pay_result layout has no binding expressions and no bound views; its views are
 * found by id.
 */
public class DialogPayResultBinding extends ViewDataBinding {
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
        // There is 1 slot, the root; the layout includes nothing and no view is found by its id.
        includedLayouts = null;
        viewsWithIds = null;
    }

    public DialogPayResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 is the number of slots listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, viewsWithIds));
    }

    private DialogPayResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local field is observed and no view is handed out.
        super(bindingComponent, root, 0);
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
