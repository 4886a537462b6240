/*
 * Holds the store detail views as public final fields, among them the banner pager, two lists,
 * several texts and the included toolbar binding. A concrete binding finds these in the inflated
 * layout and passes them to the constructor in parameter order. The toolbar is registered as a
 * contained binding, so its rebind requests go through this one.
 */
package com.jalnotro.aoyuanky.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;

/**
 * These are the views of the store detail layout: banner, store texts, the call button and
 * the coupon and goods previews; each final field is assigned once in the
 * constructor.
 */
public abstract class StoreDetailBinding extends ViewDataBinding {
    @NonNull
    public final RollPagerView bannerPager;
    @NonNull
    public final ImageView callPhone;
    @NonNull
    public final RecyclerView couponList;
    @NonNull
    public final RecyclerView goodsList;
    @NonNull
    public final TextView moreCommodity;
    @NonNull
    public final TextView moreCoupon;
    @NonNull
    public final CommonToolbarBinding toolbar;
    @NonNull
    public final TextView tvStoreAddress;
    @NonNull
    public final TextView tvStoreDes;
    @NonNull
    public final TextView tvStoreName;
    @NonNull
    public final TextView tvStoreTime;

    /**
     * Each view argument is stored unchanged. The local field count is handed to ViewDataBinding,
     * and the subclass must match this argument order.
     */
    protected StoreDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RollPagerView bannerPager
        , ImageView callPhone
        , RecyclerView couponList
        , RecyclerView goodsList
        , TextView moreCommodity
        , TextView moreCoupon
        , CommonToolbarBinding toolbar
        , TextView tvStoreAddress
        , TextView tvStoreDes
        , TextView tvStoreName
        , TextView tvStoreTime
    ) {
        super(bindingComponent, root, localFieldCount);
        this.bannerPager = bannerPager;
        this.callPhone = callPhone;
        this.couponList = couponList;
        this.goodsList = goodsList;
        this.moreCommodity = moreCommodity;
        this.moreCoupon = moreCoupon;
        this.toolbar = toolbar;
        // This call reads the toolbar field, so it has to come after the assignment above. The
        // text fields after it do not depend on it.
        setContainedBinding(this.toolbar);
        this.tvStoreAddress = tvStoreAddress;
        this.tvStoreDes = tvStoreDes;
        this.tvStoreName = tvStoreName;
        this.tvStoreTime = tvStoreTime;
    }
}
