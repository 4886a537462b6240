/*
 * Holds the views of a search screen, which has a search bar, a history panel and a result list
 * with sort tabs, so a subclass can pass them in once and callers can use the public fields. The
 * subclass supplies the binding component, the root, the local field count and each view; this
 * constructor starts ViewDataBinding with the first three, then stores the views and attaches the
 * toolbar binding as a child. No bound variable or setter is declared, so this class holds view
 * references and nothing more.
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
import android.widget.TextView;

import com.jalnotro.aoyuanky.modules.shop.widget.SearchHistoryView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * These are the views of the commodity search layout: the search bar, the search history
 * and the sortable result list; each final field is assigned once in the
 * constructor.
 */
public abstract class ActivityCommoditySearchBinding extends ViewDataBinding {
    @NonNull
    public final TextView clearHistory;
    @NonNull
    public final ImageView clearInput;
    @NonNull
    public final TextView comprehensiveTab;
    @NonNull
    public final RecyclerView goodsList;
    @NonNull
    public final LinearLayout historyLayout;
    /**
     * SearchHistoryView is the app's own widget type, so the subclass must pass an instance of it,
     * not a plain ViewGroup.
     */
    @NonNull
    public final SearchHistoryView historyTags;
    @NonNull
    public final TextView priceTab;
    /**
     * SmartRefreshLayout is the third-party refresh container that wraps the result list.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final LinearLayout resultLayout;
    @NonNull
    public final TextView salesTab;
    @NonNull
    public final TextView searchButton;
    @NonNull
    public final EditText searchEdit;
    @NonNull
    public final TextView searchEntry;
    @NonNull
    public final LinearLayout searchLayout;
    @NonNull
    public final CommonToolbarBinding toolbar;

    /**
     * The arguments map to fields by position only, and seven are TextViews, so a swapped pair
     * compiles but binds the wrong view to a name.
     */
    protected ActivityCommoditySearchBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView clearHistory
        , ImageView clearInput
        , TextView comprehensiveTab
        , RecyclerView goodsList
        , LinearLayout historyLayout
        , SearchHistoryView historyTags
        , TextView priceTab
        , SmartRefreshLayout refreshLayout
        , LinearLayout resultLayout
        , TextView salesTab
        , TextView searchButton
        , EditText searchEdit
        , TextView searchEntry
        , LinearLayout searchLayout
        , CommonToolbarBinding toolbar
    ) {
        // The base class must be set up first, because setContainedBinding at the end attaches the
        // toolbar to this instance.
        super(bindingComponent, root, localFieldCount);
        this.clearHistory = clearHistory;
        this.clearInput = clearInput;
        this.comprehensiveTab = comprehensiveTab;
        this.goodsList = goodsList;
        this.historyLayout = historyLayout;
        this.historyTags = historyTags;
        this.priceTab = priceTab;
        this.refreshLayout = refreshLayout;
        this.resultLayout = resultLayout;
        this.salesTab = salesTab;
        this.searchButton = searchButton;
        this.searchEdit = searchEdit;
        this.searchEntry = searchEntry;
        this.searchLayout = searchLayout;
        // This assignment must come before the next call, which reads the field.
        this.toolbar = toolbar;
        // This registers the included toolbar as a child binding, so its rebind requests go
        // through this binding.
        setContainedBinding(this.toolbar);
    }
}
