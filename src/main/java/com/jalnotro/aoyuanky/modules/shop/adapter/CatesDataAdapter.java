/*
 * Binds category commodity entries into item_commodity_shop_adapter rows, showing the store name,
 * the title, a price picked by goods type, the sales count after 已售 and a thumbnail loaded through
 * GlideUtils. Tapping the store name opens that store's detail screen when UserInforBean has a
 * login instance. Otherwise it starts the login screen for a result with request code 10007.
 */
package com.jalnotro.aoyuanky.modules.shop.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.bean.CatesDatasResponse;
import com.jalnotro.aoyuanky.bean.UserInforBean;
import com.jalnotro.aoyuanky.common.utils.GlideUtils;
import com.jalnotro.aoyuanky.routing.Navigator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CatesDataAdapter extends BaseQuickAdapter<CatesDatasResponse.DataBean.ListBean,BaseViewHolder> {
    public CatesDataAdapter() {
        super(R.layout.item_commodity_shop_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, CatesDatasResponse.DataBean.ListBean item) {
        helper.setText(R.id.tv_commodity_store_name,item.getStore_name());
        // The listener is set again on every bind and replaces the one left by the row's previous
        // item, so a recycled row opens the store of the item it now shows.
        helper.getView(R.id.tv_commodity_store_name).setOnClickListener(view -> onStoreNameClick(helper, item, view));
        helper.setText(R.id.tv_commodity_name,item.getTitle());
        // getGood_type() must not be null, since equals is called on it. "activity" shows
        // getPrice() and "article" shows getSalesprice(). Any other type clears the price text.
        if(item.getGood_type().equals("activity")){
            helper.setText(R.id.tv_price,"￥" + item.getPrice());
        }else if(item.getGood_type().equals("article")){
            helper.setText(R.id.tv_price,"￥" + item.getSalesprice());
        }else{
            helper.setText(R.id.tv_price,"");
        }
        helper.setText(R.id.tv_Sales,"已售" + item.getSaletotal());
        GlideUtils.loadImage(helper.itemView.getContext(),item.getThumb_url(),(ImageView) helper.getView(R.id.iv_commodity_big_image));

    }

    /**
     * Casting the row's context to Activity needs the list to be hosted directly in an Activity,
     * or the cast throws ClassCastException. With no logged-in user the method returns after
     * starting login, so the store screen is not opened in that case.
     */
    private static void onStoreNameClick(BaseViewHolder helper, CatesDatasResponse.DataBean.ListBean item, View view) {
        if(UserInforBean.getLoginInstance() == null){
            Navigator.toLoginForResult((Activity) helper.itemView.getContext(),10007);
            return;
        }
        // Concatenating with "" turns the store id into the String that toStoreDetail takes.
        Navigator.toStoreDetail(item.getStore_id() + "");
    }
}
