/*
 * Loads the user's default address and places article orders. Both methods use ApiRepository's
 * shared instance and deliver on the Android main thread.
 */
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
     * Article orders pass every field through unchanged; is_express goes last, the slot where
     * activity orders send "0".
     */
    public Observable<PayOrderResponse> payArticleOrder(String pay_type, String good_id, String num, String total_sum, String contact_name, String phone, String address, String is_express) {
        // The second argument fixes the good type to "article", matching the good_type
        // CommodityDetailActivity puts in its OrderInforBean.
        return ApiRepository.getInstance().getPayOrder(pay_type, "article", good_id, num,
                total_sum, contact_name, phone, address, is_express)
                .observeOn(AndroidSchedulers.mainThread());
    }

}
