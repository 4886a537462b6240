package com.jalnotro.aoyuanky.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * These are the views of the address list layout; each final field is assigned once in the
 * constructor.
 */
public abstract class AddressListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvAddress;
    @NonNull
    public final CommonToolbarBinding toolbar;

    /**
     * The parameter order must match what the Impl passes; the same-typed parameters can be
     * swapped without a compile error.
     */
    protected AddressListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RecyclerView rvAddress
        , CommonToolbarBinding toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rvAddress = rvAddress;
        this.toolbar = toolbar;
        // This registers the included toolbar as a child binding, so its rebind requests go
        // through this binding.
        setContainedBinding(this.toolbar);
    }
}
