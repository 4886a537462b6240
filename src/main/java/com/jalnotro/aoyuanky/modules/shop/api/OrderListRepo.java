package com.jalnotro.aoyuanky.modules.shop.api;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.OrderListResponse;
import com.jalnotro.aoyuanky.net.retrofit.ApiRepository;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class OrderListRepo extends BaseContract.BaseModel {

    /**
     * All four filters are strings and go to the request as given; paging values are neither
     * converted nor checked here.
     */
    public Observable<OrderListResponse> getOrderList(String order_status, String limit, String page, String good_type) {
        return ApiRepository.getInstance().getOrderList(order_status, limit, page, good_type)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
