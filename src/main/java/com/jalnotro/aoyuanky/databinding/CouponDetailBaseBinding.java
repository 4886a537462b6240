/*
 * Holds the coupon detail layout's views as public final fields that screens read directly. A
 * subclass constructor finds the views and passes them in once, and this constructor links the
 * included toolbar binding to this one as its child.
 */
package com.jalnotro.aoyuanky.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * These are the views of the coupon detail layout; each final field is assigned once in the
 * constructor.
 */
public abstract class CouponDetailBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivQrcode;
    /**
     * The included toolbar is held as its binding, not as a view; its own views are reached
     * through it, such as toolbar.tvTitle.
     */
    @NonNull
    public final CommonToolbarBinding toolbar;
    @NonNull
    public final TextView tvCouponDes;
    @NonNull
    public final TextView tvCouponDiscount;
    @NonNull
    public final TextView tvCouponEndTime;
    @NonNull
    public final TextView tvCouponName;
    @NonNull
    public final TextView tvCouponOrder;
    @NonNull
    public final TextView tvCouponState;
    @NonNull
    public final TextView tvCouponStoreName;
    @NonNull
    public final TextView tvUse;

    protected CouponDetailBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ivQrcode
        , CommonToolbarBinding toolbar
        , TextView tvCouponDes
        , TextView tvCouponDiscount
        , TextView tvCouponEndTime
        , TextView tvCouponName
        , TextView tvCouponOrder
        , TextView tvCouponState
        , TextView tvCouponStoreName
        , TextView tvUse
    ) {
        // localFieldCount sets how many observed local fields ViewDataBinding tracks;
        // CouponDetailBinding passes 1, for the toolbar.
        super(bindingComponent, root, localFieldCount);
        this.ivQrcode = ivQrcode;
        this.toolbar = toolbar;
        // This needs toolbar already assigned; it makes this binding the toolbar's containing
        // binding, so a rebind the toolbar requests is scheduled through this one.
        setContainedBinding(this.toolbar);
        this.tvCouponDes = tvCouponDes;
        this.tvCouponDiscount = tvCouponDiscount;
        this.tvCouponEndTime = tvCouponEndTime;
        this.tvCouponName = tvCouponName;
        this.tvCouponOrder = tvCouponOrder;
        this.tvCouponState = tvCouponState;
        this.tvCouponStoreName = tvCouponStoreName;
        this.tvUse = tvUse;
    }
}
