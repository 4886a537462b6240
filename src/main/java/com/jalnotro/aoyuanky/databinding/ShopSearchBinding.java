/*
 * Holds the views of a search bar, tabs and refreshable list as public final fields. A concrete
 * binding finds these views in the inflated layout and hands them to the constructor. The included
 * toolbar's binding is kept as a field and registered as contained, so this binding owns it.
 */
package com.jalnotro.aoyuanky.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * These are the views of the coupon list layout: a search bar, the state tabs and a refreshable
 * list. Each final field is assigned once in the constructor.
 */
public abstract class ShopSearchBinding extends ViewDataBinding {
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final ImageView ivDeleteRecording;
    @NonNull
    public final ImageView ivDeleteSearchInput;
    @NonNull
    public final LinearLayout llSearchGroup;
    @NonNull
    public final LinearLayout llSearchOpen;
    @NonNull
    public final RecyclerView rcOrder;
    @NonNull
    public final SmartRefreshLayout smartRefresh;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final CommonToolbarBinding toolbar;

    /**
     * The local field count goes straight to ViewDataBinding, and a subclass must pass the views
     * in this parameter order.
     */
    protected ShopSearchBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , EditText etSearch
        , ImageView ivDeleteRecording
        , ImageView ivDeleteSearchInput
        , LinearLayout llSearchGroup
        , LinearLayout llSearchOpen
        , RecyclerView rcOrder
        , SmartRefreshLayout smartRefresh
        , TabLayout tabLayout
        , CommonToolbarBinding toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.etSearch = etSearch;
        this.ivDeleteRecording = ivDeleteRecording;
        this.ivDeleteSearchInput = ivDeleteSearchInput;
        this.llSearchGroup = llSearchGroup;
        this.llSearchOpen = llSearchOpen;
        this.rcOrder = rcOrder;
        this.smartRefresh = smartRefresh;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        // This marks this binding as the toolbar's container, so a rebind the toolbar requests
        // goes through this binding. It must follow the assignment above, since it reads the
        // field.
        setContainedBinding(this.toolbar);
    }
}
