/*
 * Holds typed references to the views of one layout, so code can use public final fields instead
 * of looking views up by id. The class is abstract: a subclass's constructor passes in the binding
 * component, the root view, a local field count and every view, and this constructor hands the
 * first three to ViewDataBinding before storing the views. The toolbar is a nested binding rather
 * than a single view, which is why it alone is attached as a contained child. The class declares
 * no variables or setters, so it only exposes the views.
 */
package com.jalnotro.aoyuanky.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * These are the views of the order detail layout: status, delivery, goods, payment and the
 * write-off part of an activity order; each final field is assigned once in the
 * constructor.
 */
public abstract class AbstractWriteOffBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivGoodsPic;
    @NonNull
    public final ImageView ivQrcode;
    @NonNull
    public final LinearLayout llActivityInfo;
    @NonNull
    public final LinearLayout llExpressContent;
    @NonNull
    public final LinearLayout llExpressHeader;
    @NonNull
    public final LinearLayout llGoods;
    /**
     * This is the toolbar's own binding object, so its inner views are reached through its fields
     * rather than from this class.
     */
    @NonNull
    public final CommonToolbarBinding toolbar;
    @NonNull
    public final TextView tvActivityStoreName;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvBuyMoney;
    @NonNull
    public final TextView tvContactName;
    @NonNull
    public final TextView tvContactPhone;
    @NonNull
    public final TextView tvContactStore;
    @NonNull
    public final TextView tvDiscount;
    @NonNull
    public final TextView tvEndTime;
    @NonNull
    public final TextView tvGoodsName;
    @NonNull
    public final TextView tvNumber;
    @NonNull
    public final TextView tvOrderStatus;
    @NonNull
    public final TextView tvPayTime;
    @NonNull
    public final TextView tvSalesPrice;
    @NonNull
    public final TextView tvStoreName;
    @NonNull
    public final TextView tvUseStatus;

    protected AbstractWriteOffBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ivGoodsPic
        , ImageView ivQrcode
        , LinearLayout llActivityInfo
        , LinearLayout llExpressContent
        , LinearLayout llExpressHeader
        , LinearLayout llGoods
        , CommonToolbarBinding toolbar
        , TextView tvActivityStoreName
        , TextView tvAddress
        , TextView tvBuyMoney
        , TextView tvContactName
        , TextView tvContactPhone
        , TextView tvContactStore
        , TextView tvDiscount
        , TextView tvEndTime
        , TextView tvGoodsName
        , TextView tvNumber
        , TextView tvOrderStatus
        , TextView tvPayTime
        , TextView tvSalesPrice
        , TextView tvStoreName
        , TextView tvUseStatus
    ) {
        // Java requires this call first; localFieldCount goes unchanged to ViewDataBinding, which
        // sizes its per-field observer storage from it.
        super(bindingComponent, root, localFieldCount);
        this.ivGoodsPic = ivGoodsPic;
        this.ivQrcode = ivQrcode;
        this.llActivityInfo = llActivityInfo;
        this.llExpressContent = llExpressContent;
        this.llExpressHeader = llExpressHeader;
        this.llGoods = llGoods;
        // This assignment must come before setContainedBinding, which reads this field.
        this.toolbar = toolbar;
        // This registers the included toolbar as a child binding, so its rebind requests go
        // through this binding.
        setContainedBinding(this.toolbar);
        this.tvActivityStoreName = tvActivityStoreName;
        this.tvAddress = tvAddress;
        this.tvBuyMoney = tvBuyMoney;
        this.tvContactName = tvContactName;
        this.tvContactPhone = tvContactPhone;
        this.tvContactStore = tvContactStore;
        this.tvDiscount = tvDiscount;
        this.tvEndTime = tvEndTime;
        this.tvGoodsName = tvGoodsName;
        this.tvNumber = tvNumber;
        this.tvOrderStatus = tvOrderStatus;
        this.tvPayTime = tvPayTime;
        this.tvSalesPrice = tvSalesPrice;
        this.tvStoreName = tvStoreName;
        this.tvUseStatus = tvUseStatus;
    }
}
