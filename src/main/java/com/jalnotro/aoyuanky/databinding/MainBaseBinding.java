package com.jalnotro.aoyuanky.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * The main screen's binding: only its toolbar, which shows the title of the selected tab. The tabs
 * and the fragment container are found by id.
 */
public abstract class MainBaseBinding extends ViewDataBinding {
    @NonNull
    public final CommonToolbarBinding toolbar;

    protected MainBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CommonToolbarBinding toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        // This registers the included toolbar as a child binding, so its rebind requests go
        // through this binding.
        setContainedBinding(this.toolbar);
    }
}
