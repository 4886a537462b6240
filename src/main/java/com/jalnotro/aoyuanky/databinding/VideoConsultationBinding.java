package com.jalnotro.aoyuanky.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * These are the views of the video consultation layout: a grid of services; each final field is assigned once in the
 * constructor.
 */
public abstract class VideoConsultationBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvService;
    @NonNull
    public final CommonToolbarBinding toolbar;

    protected VideoConsultationBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RecyclerView rvService
        , CommonToolbarBinding toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rvService = rvService;
        this.toolbar = toolbar;
        // This registers the included toolbar as a child binding, so its rebind requests go
        // through this binding.
        setContainedBinding(this.toolbar);
    }
}
