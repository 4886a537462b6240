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

    public Observable<PayOrderResponse> payActivityOrder(String pay_type, String good_id, String num, String total_sum) {
        // Activity orders send good type "activity"; the nulls fill the contact_name, phone and
        // address slots and "0" is_express, in the same order payArticleOrder uses.
        return ApiRepository.getInstance().getPayOrder(pay_type, "activity", good_id, num, total_sum,
                null, null, null, "0")
                .observeOn(AndroidSchedulers.mainThread());
    }

}
