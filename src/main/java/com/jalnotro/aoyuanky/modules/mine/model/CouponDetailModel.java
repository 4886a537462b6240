/*
 * Fetches one coupon's details by id through ApiRepository; the id string is forwarded unchanged
 * and results arrive on the Android main thread.
 */
package com.jalnotro.aoyuanky.modules.mine.model;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.CouponDeatailResponse;
import com.jalnotro.aoyuanky.net.retrofit.ApiRepository;

import rx.Observable;

public class CouponDetailModel extends BaseContract.BaseModel {

    public Observable<CouponDeatailResponse> getCouponDetail(String id) {
        return ApiRepository.getInstance().getCouponDetail(id).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }


}
