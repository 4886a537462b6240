package com.jalnotro.aoyuanky.modules.shop.api;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.ExerciseDetailResponse;
import com.jalnotro.aoyuanky.bean.PayOrderResponse;
import com.jalnotro.aoyuanky.net.retrofit.ApiRepository;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class ExerciseRepo extends BaseContract.BaseModel {

    public Observable<ExerciseDetailResponse> getExerciseDetail(String id, String type) {
        return ApiRepository.getInstance().getExerciseDetail(id, type)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PayOrderResponse> payActivityOrder(String id, String address_id, String buy_count, String actualPrice) {
        // Activity orders send good type "activity"; the nulls fill the good_type, is_self and
        // store_id slots and "0" the coupon id, in the same order payArticleOrder uses.
        return ApiRepository.getInstance().getPayOrder(id, "activity", address_id, buy_count, actualPrice,
                null, null, null, "0")
                .observeOn(AndroidSchedulers.mainThread());
    }

}
