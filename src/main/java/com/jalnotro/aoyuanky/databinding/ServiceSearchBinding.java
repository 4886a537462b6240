/*
 * Holds the views of a service search screen: a search box with clear and search icons, group and
 * open containers, two RecyclerViews (one for service types, one for commodities), a
 * SmartRefreshLayout, a title line, and a nested toolbar binding. The fields are final and are set
 * once by the protected constructor from views that a subclass has found.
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

public abstract class ServiceSearchBinding extends ViewDataBinding {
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
    /**
     * Both lists are RecyclerViews and the constructor matches them by position, so swapping the
     * arguments would swap the lists.
     */
    @NonNull
    public final RecyclerView rcServiceCommodity;
    @NonNull
    public final RecyclerView rcServiceType;
    @NonNull
    public final RelativeLayout rlSearchInput;
    @NonNull
    public final SmartRefreshLayout smartRefresh;
    @NonNull
    public final CommonToolbarBinding toolbar;
    @NonNull
    public final View vTitleLine;

    /**
     * Parameter order matters: rcServiceCommodity comes before rcServiceType, and
     * ServiceSearchBindingImpl passes slot 11 and then slot 9 to match.
     */
    protected ServiceSearchBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , EditText etSearch
        , ImageView ivDeleteSearchInput
        , ImageView ivSearch
        , LinearLayout llSearchGroup
        , LinearLayout llSearchOpen
        , RecyclerView rcServiceCommodity
        , RecyclerView rcServiceType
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
        this.rcServiceType = rcServiceType;
        this.rlSearchInput = rlSearchInput;
        this.smartRefresh = smartRefresh;
        this.toolbar = toolbar;
        // Registers the toolbar as contained, so its rebind requests are passed up to this
        // binding.
        setContainedBinding(this.toolbar);
        this.vTitleLine = vTitleLine;
    }
}
