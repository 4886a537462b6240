/*
 * Holds the view references of a detail screen layout for the generated binding.
 * CommodityDetailBinding runs mapBindings over 16 slots, casts each slot, and passes the views
 * into the protected constructor. The constructor stores them in final fields and registers the
 * included toolbar as a child binding. Screens read the public fields directly after construction;
 * this class binds no data itself.
 */
package com.jalnotro.aoyuanky.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;

/**
 * These are the views of the exercise (activity) detail layout: banner, texts, the HTML
 * introduction and the join button; each final field is assigned once in the
 * constructor.
 */
public abstract class CommodityDetailBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView callView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RollPagerView rollPagerView;
    @NonNull
    public final CommonToolbarBinding toolbar;
    @NonNull
    public final TextView tvFee;
    @NonNull
    public final TextView tvJoin;
    @NonNull
    public final TextView tvJoinCount;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvPlace;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvSponsor;
    @NonNull
    public final TextView tvStoreName;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTitle;
    /**
     * The subclass fills this from slot 13, and it is stored like every other view; nothing in
     * this class loads content into it.
     */
    @NonNull
    public final WebView webView;

    /**
     * Subclass casts must follow this parameter order. The eleven TextView parameters share a
     * type, so a swap still compiles but attaches the wrong view; for example, tvFee must receive
     * slot 9 and tvJoin slot 15.
     */
    protected CommodityDetailBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView callView
        , RecyclerView recyclerView
        , RollPagerView rollPagerView
        , CommonToolbarBinding toolbar
        , TextView tvFee
        , TextView tvJoin
        , TextView tvJoinCount
        , TextView tvPhone
        , TextView tvPlace
        , TextView tvPrice
        , TextView tvSponsor
        , TextView tvStoreName
        , TextView tvTime
        , TextView tvTitle
        , WebView webView
    ) {
        // The subclass passes 1 here, the single observed local field, which belongs to the
        // toolbar.
        super(bindingComponent, root, localFieldCount);
        this.callView = callView;
        this.recyclerView = recyclerView;
        this.rollPagerView = rollPagerView;
        this.toolbar = toolbar;
        // This registers the included toolbar as a child binding, so its rebind requests go
        // through this binding.
        setContainedBinding(this.toolbar);
        this.tvFee = tvFee;
        this.tvJoin = tvJoin;
        this.tvJoinCount = tvJoinCount;
        this.tvPhone = tvPhone;
        this.tvPlace = tvPlace;
        this.tvPrice = tvPrice;
        this.tvSponsor = tvSponsor;
        this.tvStoreName = tvStoreName;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.webView = webView;
    }
}
