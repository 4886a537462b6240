/*
 * Fetches a store's detail, its goods list and its coupon list, and claims a coupon, handing each
 * result to the screen through LiveData held by the view model. Each method creates its LiveData
 * on first use, subscribes to the matching StoreRepo Observable and returns that LiveData at once,
 * before any result has arrived. A later onNext then sets the value. Repeat calls reuse the same
 * LiveData, so an observer attached once sees every later response, for example goods page 2
 * replacing page 1.
 */
package com.jalnotro.aoyuanky.modules.shop.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.jalnotro.aoyuanky.base.mvvm.BaseViewModel;
import com.jalnotro.aoyuanky.bean.GoodsListResponse;
import com.jalnotro.aoyuanky.bean.Response.BaseResponse;
import com.jalnotro.aoyuanky.bean.StoreCouponResponse;
import com.jalnotro.aoyuanky.bean.StoreDetailResponse;
import com.jalnotro.aoyuanky.modules.shop.api.StoreRepo;

import rx.Subscriber;

public class StoreDetailActivityViewModel extends BaseViewModel<StoreRepo> {
    private MutableLiveData<StoreDetailResponse> storeDetailData;
    private MutableLiveData<GoodsListResponse> goodsListData;
    private MutableLiveData<StoreCouponResponse> couponData;
    private MutableLiveData<BaseResponse> baseResponseData;
    public StoreDetailActivityViewModel(@NonNull Application application) {
        super(application);
        setRepository(new StoreRepo());
    }

    /**
     * setValue must run on the main thread, so delivery depends on the repository's Observable
     * emitting there. onCompleted and onError do nothing, so a failed request sets no value and
     * observers keep the last one, or none on a first call.
     */
    public MutableLiveData<StoreDetailResponse> loadStoreDetail(String id) {
        if (storeDetailData == null) {
            storeDetailData = new MutableLiveData<>();
        }
        // Every call starts a new subscription. If two calls overlap, both deliver, and whichever
        // response arrives last stays in the LiveData.
        getRepository().getStoreDetail(id).subscribe(new Subscriber<StoreDetailResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(StoreDetailResponse storeDetailResponse) {
                deliver(storeDetailResponse);
            }

            private void deliver(StoreDetailResponse storeDetailResponse) {
                storeDetailData.setValue(storeDetailResponse);
            }
        });
        return storeDetailData;
    }
    /**
     * goodsListData holds only the latest page, because setValue replaces the value. A screen that
     * shows a growing list has to append each delivered page itself.
     */
    public MutableLiveData<GoodsListResponse> loadGoodsList(String store_id,int page,int pageSize) {
        if (goodsListData == null) {
            goodsListData = new MutableLiveData<>();
        }
        getRepository().getStoreGoods(store_id,page,pageSize).subscribe(new Subscriber<GoodsListResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(GoodsListResponse goodsListResponse) {
                deliver(goodsListResponse);
            }

            private void deliver(GoodsListResponse response) {
                goodsListData.setValue(response);
            }
        });
        return goodsListData;

    }
    public MutableLiveData<StoreCouponResponse> loadCoupons(String id,int page,int pageSize) {
        if (couponData == null) {
            couponData = new MutableLiveData<>();
        }
        getRepository().getStoreCouponList(id,page,pageSize).subscribe(new Subscriber<StoreCouponResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(StoreCouponResponse storeCouponResponse) {
                deliver(storeCouponResponse);
            }

            private void deliver(StoreCouponResponse response) {
                couponData.setValue(response);
            }
        });
        return couponData;

    }

    /**
     * The claim result goes into baseResponseData, which is separate from couponData. Claiming a
     * coupon therefore leaves the coupon list's LiveData as it was until loadCoupons runs again.
     */
    public MutableLiveData<BaseResponse> receiveCoupon(String id) {
        if (baseResponseData == null) {
            baseResponseData = new MutableLiveData<>();
        }
        getRepository().claimCoupon(id).subscribe(new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResponse baseResponses) {
                deliver(baseResponses);

            }

            private void deliver(BaseResponse baseResponses) {
                baseResponseData.setValue(baseResponses);

            }

        });
        return baseResponseData;
    }
}
