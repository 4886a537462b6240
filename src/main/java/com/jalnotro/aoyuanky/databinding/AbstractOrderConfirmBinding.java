/*
 * Declares the typed views of the order confirm screen's data-binding layout, which a concrete
 * binding subclass fills through this constructor. The parent receives the root view and
 * localFieldCount, the number of observable slots it tracks. Every field is public and final, so
 * screens reach a view directly, e.g. binding.tvNum, with no findViewById.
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
 * These are the views of the order confirm layout: the address, the goods, the quantity
 * and the total with the submit button; each final field is assigned once in the
 * constructor.
 */
public abstract class AbstractOrderConfirmBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnMinus;
    @NonNull
    public final TextView btnPlus;
    @NonNull
    public final TextView btnSubmit;
    @NonNull
    public final ImageView ivThumb;
    @NonNull
    public final LinearLayout llAddress;
    /**
     * toolbar is the binding of an included layout, not a view; the toolbar's own views are
     * reached through its fields.
     */
    @NonNull
    public final CommonToolbarBinding toolbar;
    @NonNull
    public final TextView tvGoodsName;
    @NonNull
    public final TextView tvNum;
    @NonNull
    public final TextView tvReceiverAddress;
    @NonNull
    public final TextView tvReceiverName;
    @NonNull
    public final TextView tvReceiverPhone;
    @NonNull
    public final TextView tvSalesPrice;
    @NonNull
    public final TextView tvStoreName;
    @NonNull
    public final TextView tvTotalPrice;
    @NonNull
    public final TextView tvUnitPrice;

    /**
     * The views arrive in the same alphabetical order as the fields. A subclass must pass them in
     * exactly this order, because most are TextViews and a swapped pair would still compile.
     */
    protected AbstractOrderConfirmBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView btnMinus
        , TextView btnPlus
        , TextView btnSubmit
        , ImageView ivThumb
        , LinearLayout llAddress
        , CommonToolbarBinding toolbar
        , TextView tvGoodsName
        , TextView tvNum
        , TextView tvReceiverAddress
        , TextView tvReceiverName
        , TextView tvReceiverPhone
        , TextView tvSalesPrice
        , TextView tvStoreName
        , TextView tvTotalPrice
        , TextView tvUnitPrice
    ) {
        // super runs first, as Java requires, so the base binding holds the root before any view
        // field is stored.
        super(bindingComponent, root, localFieldCount);
        this.btnMinus = btnMinus;
        this.btnPlus = btnPlus;
        this.btnSubmit = btnSubmit;
        this.ivThumb = ivThumb;
        this.llAddress = llAddress;
        this.toolbar = toolbar;
        // This registers the included toolbar as a child binding, so its rebind requests go
        // through this binding.
        setContainedBinding(this.toolbar);
        this.tvGoodsName = tvGoodsName;
        this.tvNum = tvNum;
        this.tvReceiverAddress = tvReceiverAddress;
        this.tvReceiverName = tvReceiverName;
        this.tvReceiverPhone = tvReceiverPhone;
        this.tvSalesPrice = tvSalesPrice;
        this.tvStoreName = tvStoreName;
        this.tvTotalPrice = tvTotalPrice;
        this.tvUnitPrice = tvUnitPrice;
    }
}
