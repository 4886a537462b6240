/*
 * Backs the store coupon screen with StoreCouponRepo through two LiveData objects. loadCoupons
 * publishes pages of a store's coupons in couponLiveData, and exchangeCoupon publishes the outcome
 * of claiming one coupon in baseLiveData. Each holder is created on first use, reused afterwards
 * and left unchanged on error, so a failed claim sends observers nothing.
 */
package com.jalnotro.aoyuanky.modules.shop.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.jalnotro.aoyuanky.base.mvvm.BaseViewModel;
import com.jalnotro.aoyuanky.bean.Response.BaseResponse;
import com.jalnotro.aoyuanky.bean.StoreCouponResponse;
import com.jalnotro.aoyuanky.modules.shop.api.StoreCouponRepo;

import rx.Subscriber;

public class StoreCouponActivityViewModel extends BaseViewModel<StoreCouponRepo> {

    private MutableLiveData<StoreCouponResponse> couponLiveData;
    private MutableLiveData<BaseResponse> baseLiveData;

    public StoreCouponActivityViewModel(@NonNull Application application) {
        super(application);
        setModel(new StoreCouponRepo());
    }

    /**
     * Returns the same LiveData on every call, so each new store or page replaces the list that
     * observers saw.
     */
    public MutableLiveData<StoreCouponResponse> loadCoupons(String storeId, int page, int pageSize) {
        if (couponLiveData == null) {
            couponLiveData = new MutableLiveData<>();
        }
        getModel().getStoreCoupons(storeId, page, pageSize)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((StoreCouponResponse) o);
                    }

                    public void onResult(StoreCouponResponse result) {
                        couponLiveData.setValue(result);
                    }
                });
        return couponLiveData;
    }

    /**
     * Claims the coupon with the given id through the repository's receiveCoupon. The screen
     * should observe the returned LiveData once, since later claims reuse it.
     */
    public MutableLiveData<BaseResponse> exchangeCoupon(String id) {
        if (baseLiveData == null) {
            baseLiveData = new MutableLiveData<>();
        }
        // The result is stored as a plain BaseResponse, so observers see only the fields common to
        // every response; it must arrive on the main thread for setValue.
        getModel().receiveCoupon(id)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((BaseResponse) o);
                    }

                    public void onResult(BaseResponse result) {
                        baseLiveData.setValue(result);
                    }
                });
        return baseLiveData;
    }
}
