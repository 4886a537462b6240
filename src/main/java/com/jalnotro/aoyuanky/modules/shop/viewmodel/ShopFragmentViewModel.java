/*
 * Supplies ShopFragment with banner data and recommended goods from ShopBannerRepo through two
 * LiveData objects. Each is created on the first call of its loader and returned unchanged on
 * every call after that, so the fragment's observers keep receiving results from later reloads.
 * Responses are written with setValue as they arrive, errors are dropped, and the two loads are
 * independent.
 */
package com.jalnotro.aoyuanky.modules.shop.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.jalnotro.aoyuanky.base.mvvm.BaseViewModel;
import com.jalnotro.aoyuanky.bean.GoodsListResponse;
import com.jalnotro.aoyuanky.bean.ShopBannerResponse;
import com.jalnotro.aoyuanky.modules.shop.api.ShopBannerRepo;

import rx.Subscriber;

public class ShopFragmentViewModel extends BaseViewModel<ShopBannerRepo> {

    /**
     * Carries both banners and categories; ShopFragment splits them when a response arrives.
     */
    private MutableLiveData<ShopBannerResponse> bannerLiveData;
    /**
     * Holds only the most recent goods page; ShopFragment always asks for page 1 with ten items.
     */
    private MutableLiveData<GoodsListResponse> goodsLiveData;

    public ShopFragmentViewModel(@NonNull Application application) {
        super(application);
        setModel(new ShopBannerRepo());
    }

    /**
     * The refresh flag is passed straight to the repository, where true drops the cached banner;
     * ShopFragment sends true on refresh and false on first load. The same LiveData is returned on every call.
     */
    public MutableLiveData<ShopBannerResponse> loadBanner(boolean refresh) {
        if (bannerLiveData == null) {
            bannerLiveData = new MutableLiveData<>();
        }
        getModel().getShopBanners(refresh)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((ShopBannerResponse) o);
                    }

                    public void onResult(ShopBannerResponse result) {
                        bannerLiveData.setValue(result);
                    }
                });
        return bannerLiveData;
    }

    /**
     * Page and page size go to the repository as given. A new call overwrites the value observers
     * saw, so this holder does not build up pages.
     */
    public MutableLiveData<GoodsListResponse> loadGoods(int page, int pageSize) {
        if (goodsLiveData == null) {
            goodsLiveData = new MutableLiveData<>();
        }
        // Each emitted value is cast to GoodsListResponse and stored with setValue, which requires
        // the repository to emit on the main thread.
        getModel().getRecommendGoods(page, pageSize)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((GoodsListResponse) o);
                    }

                    public void onResult(GoodsListResponse result) {
                        goodsLiveData.setValue(result);
                    }
                });
        return goodsLiveData;
    }
}
