/*
 * Requests one order's detail by order id from ApiRepository and delivers the response on the
 * Android main thread.
 */
package com.jalnotro.aoyuanky.modules.shop.api;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.OrderDetailResponse;
import com.jalnotro.aoyuanky.net.retrofit.ApiRepository;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class OrderDetailRepo extends BaseContract.BaseModel {

    public Observable<OrderDetailResponse> getOrderDetail(String order_id) {
        return ApiRepository.getInstance().getOrderDetail(order_id)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
