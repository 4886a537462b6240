package com.jalnotro.aoyuanky.modules.shop.api;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.DefaultAddressResponse;
import com.jalnotro.aoyuanky.bean.PayOrderResponse;
import com.jalnotro.aoyuanky.net.retrofit.ApiRepository;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class DefaultAddressRepo extends BaseContract.BaseModel {

    public Observable<DefaultAddressResponse> getDefaultAddress() {
        return ApiRepository.getInstance().getDefaultAddress()
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Article orders pass every field through unchanged; use_coupon_id goes last, the slot where
     * activity orders send "0".
     */
    public Observable<PayOrderResponse> payArticleOrder(String good_id, String address_id, String buy_count, String actualPrice, String good_type, String is_self, String store_id, String use_coupon_id) {
        return ApiRepository.getInstance().getPayOrder(good_id, "article", address_id, buy_count,
                actualPrice, good_type, is_self, store_id, use_coupon_id)
                .observeOn(AndroidSchedulers.mainThread());
    }

}
