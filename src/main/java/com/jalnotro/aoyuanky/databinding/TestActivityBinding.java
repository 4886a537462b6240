package com.jalnotro.aoyuanky.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.jalnotro.aoyuanky.bean.UserInforBean;

/**
 * The test screen's binding: its layout shows the nickname of the user it is given, and follows
 * later changes of that nickname.
 */
public abstract class TestActivityBinding extends ViewDataBinding {

    @Nullable
    protected UserInforBean user;

    protected TestActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setUser(@Nullable UserInforBean user);
}
