package com.jalnotro.aoyuanky.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * These are the views of the shop tab: a search entry and, under pull-to-refresh, the
 * banner, the category pager and the goods grid; each final field is assigned once in the
 * constructor.
 */
public abstract class ShopFragmentBinding extends ViewDataBinding {
    @NonNull
    public final RollPagerView bannerView;
    @NonNull
    public final RollPagerView categoryView;
    @NonNull
    public final RecyclerView goodsRecyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TextView searchLayout;

    protected ShopFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RollPagerView bannerView
        , RollPagerView categoryView
        , RecyclerView goodsRecyclerView
        , SmartRefreshLayout refreshLayout
        , TextView searchLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.bannerView = bannerView;
        this.categoryView = categoryView;
        this.goodsRecyclerView = goodsRecyclerView;
        this.refreshLayout = refreshLayout;
        this.searchLayout = searchLayout;
    }
}
