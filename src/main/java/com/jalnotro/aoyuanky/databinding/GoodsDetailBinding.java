/*
 * Holds the commodity detail screen's views for GoodsDetailBindingImpl, which finds them in the
 * inflated layout and passes them to the protected constructor in one fixed order. The toolbar is
 * a nested binding that runs together with this one.
 */
package com.jalnotro.aoyuanky.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;

/**
 * These are the views of the commodity detail layout: banner, texts, the HTML
 * description and the call and buy buttons; each final field is assigned once in the
 * constructor.
 */
public abstract class GoodsDetailBinding extends ViewDataBinding {
    @NonNull
    public final RollPagerView rollPagerBanner;
    /**
     * The included toolbar layout's own binding rather than a view; the subclass observes it as
     * local field 0.
     */
    @NonNull
    public final CommonToolbarBinding toolbar;
    @NonNull
    public final TextView tvBuy;
    @NonNull
    public final TextView tvCall;
    @NonNull
    public final TextView tvCommodityName;
    @NonNull
    public final TextView tvCommodityPrice;
    @NonNull
    public final TextView tvCommoditySales;
    @NonNull
    public final TextView tvStoreName;
    @NonNull
    public final WebView webCommodityDetail;

    /**
     * GoodsDetailBindingImpl passes 1 as localFieldCount, for the toolbar. Six arguments share the
     * type TextView, so a swapped order still compiles but binds the wrong views.
     */
    protected GoodsDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RollPagerView rollPagerBanner
        , CommonToolbarBinding toolbar
        , TextView tvBuy
        , TextView tvCall
        , TextView tvCommodityName
        , TextView tvCommodityPrice
        , TextView tvCommoditySales
        , TextView tvStoreName
        , WebView webCommodityDetail
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rollPagerBanner = rollPagerBanner;
        this.toolbar = toolbar;
        // Registering the toolbar as contained routes its rebind requests through this binding.
        setContainedBinding(this.toolbar);
        this.tvBuy = tvBuy;
        this.tvCall = tvCall;
        this.tvCommodityName = tvCommodityName;
        this.tvCommodityPrice = tvCommodityPrice;
        this.tvCommoditySales = tvCommoditySales;
        this.tvStoreName = tvStoreName;
        this.webCommodityDetail = webCommodityDetail;
    }
}
