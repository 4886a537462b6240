/*
 * Holds the views of a list screen: a RecyclerView, a SmartRefreshLayout, a title line and a
 * nested toolbar binding. A subclass passes them to the protected constructor.
 */
package com.jalnotro.aoyuanky.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class RecyclerRefreshBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rcList;
    @NonNull
    public final SmartRefreshLayout smartRefresh;
    @NonNull
    public final CommonToolbarBinding toolbar;
    @NonNull
    public final View vTitleLine;

    /**
     * localFieldCount is handed to the base class, which sizes its observed slots with it.
     */
    protected RecyclerRefreshBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RecyclerView rcList
        , SmartRefreshLayout smartRefresh
        , CommonToolbarBinding toolbar
        , View vTitleLine
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rcList = rcList;
        this.smartRefresh = smartRefresh;
        this.toolbar = toolbar;
        // Making the toolbar a contained binding routes its rebind requests to this one.
        setContainedBinding(this.toolbar);
        this.vTitleLine = vTitleLine;
    }
}
