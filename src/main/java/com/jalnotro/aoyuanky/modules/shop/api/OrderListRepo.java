package com.jalnotro.aoyuanky.modules.shop.api;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.OrderListResponse;
import com.jalnotro.aoyuanky.net.retrofit.ApiRepository;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class OrderListRepo extends BaseContract.BaseModel {

    /**
     * Type, search text and paging are strings and go to the request as given; paging values are
     * neither converted nor checked here.
     */
    public Observable<OrderListResponse> getOrderList(String type, String search, String page, String limit) {
        return ApiRepository.getInstance().getOrderList(type, search, page, limit)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
