/*
 * Holds the search layout's views as public final fields, filled once by a subclass constructor;
 * the constructor also makes the included toolbar a child of this binding. The search bar, edit
 * box, refresh layout and list are plain views with no binding logic here.
 */
package com.jalnotro.aoyuanky.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * These are the views of the order list layout: a search bar and a refreshable order list; each final field is assigned once in the
 * constructor.
 */
public abstract class CouponSearchBaseBinding extends ViewDataBinding {
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final ImageView ivDeleteSearchInput;
    @NonNull
    public final ImageView ivSearch;
    @NonNull
    public final LinearLayout llSearchGroup;
    @NonNull
    public final LinearLayout llSearchOpen;
    @NonNull
    public final RecyclerView rcOrder;
    @NonNull
    public final SmartRefreshLayout smartRefresh;
    /**
     * The toolbar is kept as its binding, so its title and icons are reached through it, such as
     * toolbar.tvTitle.
     */
    @NonNull
    public final CommonToolbarBinding toolbar;

    protected CouponSearchBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , EditText etSearch
        , ImageView ivDeleteSearchInput
        , ImageView ivSearch
        , LinearLayout llSearchGroup
        , LinearLayout llSearchOpen
        , RecyclerView rcOrder
        , SmartRefreshLayout smartRefresh
        , CommonToolbarBinding toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.etSearch = etSearch;
        this.ivDeleteSearchInput = ivDeleteSearchInput;
        this.ivSearch = ivSearch;
        this.llSearchGroup = llSearchGroup;
        this.llSearchOpen = llSearchOpen;
        this.rcOrder = rcOrder;
        this.smartRefresh = smartRefresh;
        this.toolbar = toolbar;
        // Called after the toolbar is assigned; it sets this binding as the toolbar's container,
        // so rebinds the toolbar asks for go through this one.
        setContainedBinding(this.toolbar);
    }
}
