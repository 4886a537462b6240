package com.jalnotro.aoyuanky.modules.shop.adapter;

import android.widget.ImageView;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.bean.OrderListResponse;
import com.jalnotro.aoyuanky.common.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;

public class OrderListAdapter extends BaseQuickAdapter<OrderListResponse.DataBean.ListBean, BaseViewHolder> {
    public OrderListAdapter() {
        super(R.layout.item_order_detail_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListResponse.DataBean.ListBean item) {
        helper.setText(R.id.tv_store_name,item.getStore_name());
        GlideUtils.loadImage(helper.itemView.getContext(),item.getThumb(),(ImageView) helper.getView(R.id.iv_order_image_infor));
        // The label depends on both type and status. Type 3 shows 待核销/已核销 and type 4 shows 待发货/已发货
        // for status 0/1. Other statuses of those types leave it empty. Any other type passes false
        // to helper.setVisible for the label. A recycled row starts from a visible, empty label.
        helper.setText(R.id.tv_order_state,"").setVisible(R.id.tv_order_state,true);
        switch (item.getType()){
            case 3:
            switch (item.getStatus()){
                case 0:
                    helper.setText(R.id.tv_order_state,"待核销");
                    break;
                case 1:
                    helper.setText(R.id.tv_order_state,"已核销");
                    break;
                default:
                    break;
            }
            break;
            case 4:
                switch (item.getStatus()){
                    case 0:
                        helper.setText(R.id.tv_order_state,"待发货");
                        break;
                    case 1:
                        helper.setText(R.id.tv_order_state,"已发货");
                        break;
                    default:
                        break;
                }
                break;
            default:
                helper.setVisible(R.id.tv_order_state,false);
                break;

        }
        helper.setText(R.id.tv_commodity,item.getTitle());
        // The amount is rounded half-up to 2 decimals, then shown through double's toString, which
        // drops trailing zeros: 12.50 shows as "12.5". Zero gives "0.0", which is replaced by "0".
        // Values of 10^7 and up print in exponent form, e.g. "1.2345678E7".
        double value = new BigDecimal(item.getPay_money()).setScale(2, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
        String pays = value + "";
        if(pays.equals("0.0")){
            pays = "0";
        }else{
            pays = value + "";
        }
        helper.setText(R.id.tv_total_price,"实付款:" + pays);
        helper.setText(R.id.tv_time,"下单日期:" + item.getCreate_time());
    }
}
