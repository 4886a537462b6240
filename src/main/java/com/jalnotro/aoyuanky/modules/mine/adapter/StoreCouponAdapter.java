/*
 * Fills each store coupon row with the merchant name, discount, the fixed type 代金券 and the end
 * date after 有效期至：, in the same order as CouponAdapter.
 */
package com.jalnotro.aoyuanky.modules.mine.adapter;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.bean.StoreCouponResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Shares item_coupon_layout with CouponAdapter. The button text is the item's explain, and
 * tv_coupon_receive goes to helper.addOnClickListener on every row.
 */
public class StoreCouponAdapter extends BaseQuickAdapter<StoreCouponResponse.DataBean.ListBean, BaseViewHolder> {

    public StoreCouponAdapter() {
        super(R.layout.item_coupon_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreCouponResponse.DataBean.ListBean item) {
        helper.setText(R.id.tv_coupon_Merchant,item.getName());
        // The empty-string prefix makes the discount a String, so setText takes the CharSequence
        // form whatever type getDiscount returns.
        helper.setText(R.id.tv_coupon_price,""+item.getDiscount());
        helper.setText(R.id.tv_coupon_type,"代金券");
        helper.setText(R.id.tv_expiration_date,"有效期至："+item.getEnd_time());
        helper.setText(R.id.tv_coupon_receive,item.getExplain());
        helper.addOnClickListener(R.id.tv_coupon_receive);

    }
}
