/*
 * Requests one commodity's detail by id and type from ApiRepository and delivers the response on
 * the Android main thread.
 */
package com.jalnotro.aoyuanky.modules.shop.api;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.CommondityDetailResponse;
import com.jalnotro.aoyuanky.net.retrofit.ApiRepository;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class CommodityDetailRepo extends BaseContract.BaseModel {


    public Observable<CommondityDetailResponse> getCommodityDetail(String id, String type) {
        return ApiRepository.getInstance().getCommondityDetail(id, type)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
