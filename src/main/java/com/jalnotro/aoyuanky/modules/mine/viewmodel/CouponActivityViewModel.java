package com.jalnotro.aoyuanky.modules.mine.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.jalnotro.aoyuanky.base.mvvm.BaseViewModel;
import com.jalnotro.aoyuanky.bean.CouponListResponse;
import com.jalnotro.aoyuanky.modules.mine.model.CouponListModel;

import rx.Subscriber;

/**
 * @description : 优惠券列表
 */
public class CouponActivityViewModel extends BaseViewModel<CouponListModel> {

    private MutableLiveData<CouponListResponse> couponList;

    public CouponActivityViewModel(@NonNull Application application) {
        super(application);
        setModel(new CouponListModel());
    }

    /**
     * page and pageSize are sent as decimal strings, so 2 and 10 become "2" and "10". Each
     * reply replaces the stored value; pages are not merged here, so the observer must append them
     * if needed.
     */
    public MutableLiveData<CouponListResponse> loadCoupons(String type, String search, int page, int pageSize) {
        if (couponList == null) {
            couponList = new MutableLiveData<>();
        }
        getModel().getCouponList(
                type,
                search,
                page + "",
                pageSize + "").subscribe(new Subscriber<CouponListResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(CouponListResponse couponListResponse) {
                couponList.setValue(couponListResponse);
            }
        });
        return couponList;
    }

}
