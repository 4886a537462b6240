/*
 * Loads one coupon's details through CouponDetailModel and keeps them in a single LiveData holder.
 * getCouponDetail and loadCouponDetail both create that holder lazily from the same field, so a
 * screen can observe it first and then trigger loads. Each reply replaces the last one through
 * setValue, which runs on the main thread.
 */
package com.jalnotro.aoyuanky.modules.mine.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.jalnotro.aoyuanky.base.mvvm.BaseViewModel;
import com.jalnotro.aoyuanky.bean.CouponDeatailResponse;
import com.jalnotro.aoyuanky.modules.mine.model.CouponDetailModel;

import rx.Subscriber;

/**
 * @description : 优惠券详情
 */
public class CouponDetailActivityViewModel extends BaseViewModel<CouponDetailModel> {

    private MutableLiveData<CouponDeatailResponse> couponDetail;

    public CouponDetailActivityViewModel(@NonNull Application application) {
        super(application);
        setModel(new CouponDetailModel());
    }

    /**
     * Returns the holder without sending a request; whichever of the two methods runs first
     * creates it, and both hand back the same instance.
     */
    public MutableLiveData<CouponDeatailResponse> getCouponDetail() {
        if (couponDetail == null) {
            couponDetail = new MutableLiveData<>();
        }
        return couponDetail;
    }

    /**
     * couponId is passed on unchanged. A failed request emits nothing, so the last loaded coupon
     * stays the current value.
     */
    public MutableLiveData<CouponDeatailResponse> loadCouponDetail(String couponId) {
        if (couponDetail == null) {
            couponDetail = new MutableLiveData<>();
        }
        getModel().getCouponDetail(couponId).subscribe(new Subscriber<CouponDeatailResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(CouponDeatailResponse couponData) {
                couponDetail.setValue(couponData);
            }
        });
        return couponDetail;
    }

}
