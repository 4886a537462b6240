package com.jalnotro.aoyuanky.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotro.aoyuanky.bean.UserInforBean;

/**
 * These are the views of the Mine tab header; each final field is assigned once in the
 * constructor. The userInfo variable holds the user the tab shows.
 */
public abstract class MineFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final View loggedInLayout;
    @NonNull
    public final TextView tvUserName;

    @Nullable
    protected UserInforBean userInfo;

    /**
     * The parameter order must match what the Impl passes; the same-typed parameters can be
     * swapped without a compile error.
     */
    protected MineFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ivAvatar
        , View loggedInLayout
        , TextView tvUserName
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivAvatar = ivAvatar;
        this.loggedInLayout = loggedInLayout;
        this.tvUserName = tvUserName;
    }

    public abstract void setUserInfo(@Nullable UserInforBean userInfo);
}
