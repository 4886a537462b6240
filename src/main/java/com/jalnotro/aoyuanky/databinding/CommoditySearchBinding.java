/*
 * Holds the views of a commodity search screen as final fields: a search box with clear and search
 * icons, group and open containers, a RecyclerView, a SmartRefreshLayout, a title line, and a
 * nested binding for the shared toolbar layout. A subclass finds these views in the inflated tree
 * and passes them to the protected constructor in a fixed order.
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
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class CommoditySearchBinding extends ViewDataBinding {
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
    public final RecyclerView rcServiceCommodity;
    @NonNull
    public final RelativeLayout rlSearchInput;
    @NonNull
    public final SmartRefreshLayout smartRefresh;
    @NonNull
    public final CommonToolbarBinding toolbar;
    @NonNull
    public final View vTitleLine;

    /**
     * localFieldCount sets how many observed slots the base class allocates;
     * CommoditySearchBindingImpl passes 1, for the toolbar.
     */
    protected CommoditySearchBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , EditText etSearch
        , ImageView ivDeleteSearchInput
        , ImageView ivSearch
        , LinearLayout llSearchGroup
        , LinearLayout llSearchOpen
        , RecyclerView rcServiceCommodity
        , RelativeLayout rlSearchInput
        , SmartRefreshLayout smartRefresh
        , CommonToolbarBinding toolbar
        , View vTitleLine
    ) {
        super(bindingComponent, root, localFieldCount);
        this.etSearch = etSearch;
        this.ivDeleteSearchInput = ivDeleteSearchInput;
        this.ivSearch = ivSearch;
        this.llSearchGroup = llSearchGroup;
        this.llSearchOpen = llSearchOpen;
        this.rcServiceCommodity = rcServiceCommodity;
        this.rlSearchInput = rlSearchInput;
        this.smartRefresh = smartRefresh;
        this.toolbar = toolbar;
        // Marks the toolbar as contained in this binding, so any rebind it requests is forwarded
        // to this outer binding.
        setContainedBinding(this.toolbar);
        this.vTitleLine = vTitleLine;
    }
}
