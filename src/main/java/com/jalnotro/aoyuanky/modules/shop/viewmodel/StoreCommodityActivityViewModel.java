/*
 * Fetches one page of a store's goods, filtered by search text, through GoodsTypeListRepo, and
 * publishes it in a single goodsLiveData that the first call creates. Each later call reuses that
 * holder, so observers see the newest page only, and a failed request leaves the last value
 * unchanged.
 */
package com.jalnotro.aoyuanky.modules.shop.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.jalnotro.aoyuanky.base.mvvm.BaseViewModel;
import com.jalnotro.aoyuanky.bean.GoodsListResponse;
import com.jalnotro.aoyuanky.modules.shop.api.GoodsTypeListRepo;

import rx.Subscriber;

/**
 * A store's goods filtered by search text.
 */
public class StoreCommodityActivityViewModel extends BaseViewModel<GoodsTypeListRepo> {

    private MutableLiveData<GoodsListResponse> goodsLiveData;

    public StoreCommodityActivityViewModel(@NonNull Application application) {
        super(application);
        setModel(new GoodsTypeListRepo());
    }

    /**
     * Every call uses the same LiveData, so a new store, search or page replaces the earlier list.
     * Nothing is set on error.
     */
    public MutableLiveData<GoodsListResponse> loadGoods(String storeId, String search, int page, int pageSize) {
        if (goodsLiveData == null) {
            goodsLiveData = new MutableLiveData<>();
        }
        // Store id, search text, page and page size go to the repository in that order; each
        // emitted value is cast to GoodsListResponse and must arrive on the main thread for
        // setValue.
        getModel().searchStoreGoods(storeId, search, page, pageSize)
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
