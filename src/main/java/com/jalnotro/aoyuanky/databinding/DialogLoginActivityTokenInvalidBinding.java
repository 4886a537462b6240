package com.jalnotro.aoyuanky.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnotro.aoyuanky.R;

/**
 * The layout has no binding expressions and no include; the binding only hands out its views.
 */
public class DialogLoginActivityTokenInvalidBinding extends TokenInvalidDialogActivityBinding {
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
        // There are 2 slots: 0 is the root and 1 is the confirm button, found by its id.
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.confirm_button, 1);
    }

    public DialogLoginActivityTokenInvalidBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
    }

    private DialogLoginActivityTokenInvalidBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local field is observed.
        super(bindingComponent, root, 0, (TextView) bindings[1]
        );
        rootLayout = (LinearLayout) bindings[0];
        // mapBindings has already read the layout tag, so it is cleared here.
        rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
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
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
