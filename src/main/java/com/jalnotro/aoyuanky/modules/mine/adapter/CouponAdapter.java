/*
 * Fills each item_coupon_layout row from a coupon ListBean: merchant name, discount, the fixed
 * type 代金券, the end date after the 有效期至： prefix, and a label on tv_coupon_receive that depends on
 * the use state.
 */
package com.jalnotro.aoyuanky.modules.mine.adapter;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.bean.CouponListResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CouponAdapter extends BaseQuickAdapter<CouponListResponse.DataBean.ListBean, BaseViewHolder> {

    public CouponAdapter() {
        super(R.layout.item_coupon_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponListResponse.DataBean.ListBean item) {
        helper.setText(R.id.tv_coupon_Merchant,item.getName());
        // Prepending an empty string turns the discount into a String, so the CharSequence setter
        // is used and a numeric discount is never read as a string resource id.
        helper.setText(R.id.tv_coupon_price,""+item.getDiscount());
        helper.setText(R.id.tv_coupon_type,"代金券");
        helper.setText(R.id.tv_expiration_date,"有效期至："+item.getEnd_time());

        // 0 shows 去使用 and is the only state that passes tv_coupon_receive to
        // helper.addOnClickListener. 1 and 3 only set text, and any other value sets nothing.
        switch (item.getIs_use()){
            case 0:
                helper.setText(R.id.tv_coupon_receive,"去使用");
                helper.addOnClickListener(R.id.tv_coupon_receive);
                break;
            case 1:
                helper.setText(R.id.tv_coupon_receive,"已使用");
                break;
            case 3:
                helper.setText(R.id.tv_coupon_receive,"已过期");
                break;

        }


    }
}
