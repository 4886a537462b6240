package com.jalnotro.aoyuanky.databinding;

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
import com.jalnotro.aoyuanky.bean.UserInforBean;

/**
 * The layout has no binding expressions: MineFragment fills the header itself, so userInfo is
 * only held and the texts the fragment set are never overwritten by a bind.
 */
public class FragmentMineBinding extends MineFragmentBinding {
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
        // There are 4 slots: 0 is the root and 1 to 3 are the views with ids listed below. The
        // layout includes nothing.
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.iv_user_Avatar, 1);
        viewsWithIds.put(R.id.tv_user_name, 2);
        viewsWithIds.put(R.id.logged_in_layout, 3);
    }

    public FragmentMineBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    private FragmentMineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local field is observed; the casts must stay in the base constructor's order.
        super(bindingComponent, root, 0, (ImageView) bindings[1]
            , (View) bindings[3]
            , (TextView) bindings[2]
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
    public void setUserInfo(@Nullable UserInforBean userInfo) {
        // No expression reads the variable, so nothing is observed or rebound.
        this.userInfo = userInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, so a change that arrives during this pass
        // sets them again for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
