package com.jalnotro.aoyuanky.modules.mine.adapter;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.bean.CouponListResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.a_2;

public class CouponAdapter extends BaseQuickAdapter<CouponListResponse.DataBean.ListBean, a_2> {

    public CouponAdapter() {
        super(R.layout.item_coupon_layout);
    }

    @Override
    protected void a(a_2 helper, CouponListResponse.DataBean.ListBean item) {
        helper.a(R.id.tv_coupon_Merchant,item.getName());
        helper.a(R.id.tv_coupon_price,""+item.getDiscount());
        helper.a(R.id.tv_coupon_type,"代金券");
        helper.a(R.id.tv_expiration_date,"有效期至："+item.getEnd_time());

        // 0 shows 去使用 and is the only state that passes tv_coupon_receive to helper.c. 1 and 3
        // only set text, and any other value sets nothing.
        switch (item.getIs_use()){
            case 0:
                helper.a(R.id.tv_coupon_receive,"去使用");
                helper.c(R.id.tv_coupon_receive);
                break;
            case 1:
                helper.a(R.id.tv_coupon_receive,"已使用");
                break;
            case 3:
                helper.a(R.id.tv_coupon_receive,"已过期");
                break;

        }


    }
}
