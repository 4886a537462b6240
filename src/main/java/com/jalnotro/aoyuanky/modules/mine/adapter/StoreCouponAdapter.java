package com.jalnotro.aoyuanky.modules.mine.adapter;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.bean.StoreCouponResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.a_2;

/**
 * Shares item_coupon_layout with CouponAdapter. The button text is the item's explain, and
 * tv_coupon_receive goes to helper.c on every row.
 */
public class StoreCouponAdapter extends BaseQuickAdapter<StoreCouponResponse.DataBean.ListBean, a_2> {

    public StoreCouponAdapter() {
        super(R.layout.item_coupon_layout);
    }

    @Override
    protected void a(a_2 helper, StoreCouponResponse.DataBean.ListBean item) {
        helper.a(R.id.tv_coupon_Merchant,item.getName());
        helper.a(R.id.tv_coupon_price,""+item.getDiscount());
        helper.a(R.id.tv_coupon_type,"代金券");
        helper.a(R.id.tv_expiration_date,"有效期至："+item.getEnd_time());
        helper.a(R.id.tv_coupon_receive,item.getExplain());
        helper.c(R.id.tv_coupon_receive);

    }
}
