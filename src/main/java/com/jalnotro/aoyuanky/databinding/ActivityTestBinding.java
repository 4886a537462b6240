package com.jalnotro.aoyuanky.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnotro.aoyuanky.BR;
import com.jalnotro.aoyuanky.bean.UserInforBean;

/**
 * Binds the user's nickname to the TextView tagged binding_1. The user is observed, so a
 * setNickname on the same bean shows without setting it again.
 */
public class ActivityTestBinding extends TestActivityBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView tvNickname;
    /**
     * The value -1 sets every bit, so the binding counts as pending until the constructor's
     * invalidateAll sets the value to 4.
     */
    private long dirtyFlags = -1;

    static {
        // There are 2 slots: 0 is the root and 1 is the nickname view with its binding tag. The
        // layout includes nothing and no view is found by its id alone.
        includedLayouts = null;
        viewsWithIds = null;
    }

    public ActivityTestBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
    }

    private ActivityTestBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field, id 0: the user bean.
        super(bindingComponent, root, 1);
        rootLayout = (LinearLayout) bindings[0];
        tvNickname = (TextView) bindings[1];
        // mapBindings has already read the tags, so they are cleared here.
        rootLayout.setTag(null);
        tvNickname.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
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
    public void setUser(@Nullable UserInforBean user) {
        // This moves local field 0 to the new bean, so later nickname changes reach onChangeUser.
        updateRegistration(0, user);
        this.user = user;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        // This only schedules a pass; the text changes when executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeUser((UserInforBean) object, fieldId);
            }
        }
        return false;
    }
    private boolean onChangeUser(UserInforBean User, int fieldId) {
        // Field id 0 means the whole bean changed, which counts the same as setting a new bean.
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.nickname) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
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
        String userNickname = null;
        UserInforBean user = this.user;

        // 0x7 = 0x1 | 0x2 | 0x4: a new bean, a nickname change or invalidate all.
        if ((dirtyFlags & 0x7L) != 0) {
            if (user != null) {
                userNickname = user.getNickname();
            }
            TextViewBindingAdapter.setText(this.tvNickname, userNickname);
        }
    }
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): user.nickname
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
