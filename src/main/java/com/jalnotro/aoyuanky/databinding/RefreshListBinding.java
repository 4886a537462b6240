package com.jalnotro.aoyuanky.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * These are the views of the community list layout: a pull-to-refresh list under the shared
 * toolbar; each final field is assigned once in the constructor.
 */
public abstract class RefreshListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvCommunityList;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final CommonToolbarBinding toolbar;

    protected RefreshListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RecyclerView rvCommunityList
        , SwipeRefreshLayout swipeRefresh
        , CommonToolbarBinding toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rvCommunityList = rvCommunityList;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        // This registers the included toolbar as a child binding, so its rebind requests go
        // through this binding.
        setContainedBinding(this.toolbar);
    }
}
