/*
 * Binds goods-list entries into the same item_commodity_shop_adapter layout as the category list.
 * The price always comes from getSalesprice and the image from getThumb. Store-name taps are gated
 * on UserInforBean's login instance: a missing login opens the login screen for request code
 * 10007, and otherwise the store detail screen opens.
 */
package com.jalnotro.aoyuanky.modules.shop.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.bean.GoodsListResponse;
import com.jalnotro.aoyuanky.bean.UserInforBean;
import com.jalnotro.aoyuanky.common.utils.GlideUtils;
import com.jalnotro.aoyuanky.routing.Navigator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GoodsListAdapter extends BaseQuickAdapter<GoodsListResponse.DataBean.ListBean, BaseViewHolder> {
    public GoodsListAdapter() {
        super(R.layout.item_commodity_shop_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListResponse.DataBean.ListBean item) {
        helper.setText(R.id.tv_commodity_store_name,item.getStore_name());
        helper.setText(R.id.tv_commodity_name,item.getTitle());
        helper.setText(R.id.tv_price,"￥" + item.getSalesprice());
        helper.setText(R.id.tv_Sales,"已售" + item.getSaletotal());
        GlideUtils.loadImage(helper.itemView.getContext(),item.getThumb(),(ImageView)helper.getView(R.id.iv_commodity_big_image));
        // The listener is reset on each bind, so a recycled row always opens the store of its
        // current item.
        helper.getView(R.id.tv_commodity_store_name).setOnClickListener(view -> onStoreNameClick(helper,item,view));
    }

    /**
     * The row's context must be an Activity for the login cast to succeed. The early return keeps
     * a logged-out tap from reaching the store screen.
     */
    private static void onStoreNameClick(BaseViewHolder helper, GoodsListResponse.DataBean.ListBean item, View view) {
        if(UserInforBean.getLoginInstance() == null){
            Navigator.toLoginForResult((Activity) helper.itemView.getContext(),10007);
            return;
        }
        // The id is converted to a String by concatenating it with "".
        Navigator.toStoreDetail(item.getStore_id() + "");
    }
}
