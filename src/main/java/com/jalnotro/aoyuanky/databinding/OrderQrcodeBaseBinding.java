/*
 * Holds the views of an order QR code screen: the QR image, the title, time and more-orders texts,
 * a title line, and a nested toolbar binding. A subclass supplies them through the protected
 * constructor.
 */
package com.jalnotro.aoyuanky.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class OrderQrcodeBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivQrcode;
    @NonNull
    public final CommonToolbarBinding toolbar;
    @NonNull
    public final TextView tvMoreOrder;
    @NonNull
    public final TextView tvOrderTime;
    @NonNull
    public final TextView tvOrderTitle;
    @NonNull
    public final View vTitleLine;

    /**
     * OrderQrcodeBindingImpl passes 1 as localFieldCount; its one observed slot is the toolbar.
     */
    protected OrderQrcodeBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ivQrcode
        , CommonToolbarBinding toolbar
        , TextView tvMoreOrder
        , TextView tvOrderTime
        , TextView tvOrderTitle
        , View vTitleLine
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivQrcode = ivQrcode;
        this.toolbar = toolbar;
        // Registers the toolbar as contained here, so its rebind requests go to this binding.
        setContainedBinding(this.toolbar);
        this.tvMoreOrder = tvMoreOrder;
        this.tvOrderTime = tvOrderTime;
        this.tvOrderTitle = tvOrderTitle;
        this.vTitleLine = vTitleLine;
    }
}
