package com.jalnotro.aoyuanky.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotro.aoyuanky.base.mvvm.PageState;

/**
 * These are the views of the shared toolbar layout; each final field is assigned once in the
 * constructor. The layout shows the PageState it is given.
 */
public abstract class CommonToolbarBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivLeft2Nav;
    @NonNull
    public final ImageView ivLeftNav;
    @NonNull
    public final ImageView ivRightNav;
    @NonNull
    public final TextView tvRightTitle;
    @NonNull
    public final TextView tvTitle;

    /**
     * The same instance that was set, so a screen can change it and set it again.
     */
    @Nullable
    protected PageState pageState;

    protected CommonToolbarBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ivLeft2Nav
        , ImageView ivLeftNav
        , ImageView ivRightNav
        , TextView tvRightTitle
        , TextView tvTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivLeft2Nav = ivLeft2Nav;
        this.ivLeftNav = ivLeftNav;
        this.ivRightNav = ivRightNav;
        this.tvRightTitle = tvRightTitle;
        this.tvTitle = tvTitle;
    }

    public abstract void setPageState(@Nullable PageState pageState);

    @Nullable
    public PageState getPageState() {
        return pageState;
    }
}
