/*
 * Claims a coupon by id and lists a store's coupons one page at a time. Both requests go through
 * ApiRepository and deliver on the Android main thread.
 */
package com.jalnotro.aoyuanky.modules.shop.api;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.Response.BaseResponse;
import com.jalnotro.aoyuanky.bean.StoreCouponResponse;
import com.jalnotro.aoyuanky.net.retrofit.ApiRepository;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class StoreCouponRepo extends BaseContract.BaseModel {

    public Observable<BaseResponse> receiveCoupon(String couponId) {
        return ApiRepository.getInstance().receiveCoupon(couponId)
                .observeOn(AndroidSchedulers.mainThread());

    }

    public Observable<StoreCouponResponse> getStoreCoupons(String storeId, int page, int limit) {
        // Page and limit become strings, e.g. page 2, limit 20 gives "2", "20".
        return ApiRepository.getInstance().getStoreCoupon(storeId, page + "", limit + "")
                .observeOn(AndroidSchedulers.mainThread());
    }
}
