/*
 * Runs goods searches through GoodsSearchRepo and writes each emitted result into one
 * searchLiveData, which the first call creates. Every call returns the same instance, so observers
 * attached after an earlier search keep receiving later ones, and each new page or sort replaces
 * the previous list. Because a LiveData holds only its latest value, a slower earlier search that
 * completes last would overwrite a newer one.
 */
package com.jalnotro.aoyuanky.modules.shop.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.jalnotro.aoyuanky.base.mvvm.BaseViewModel;
import com.jalnotro.aoyuanky.bean.GoodsListResponse;
import com.jalnotro.aoyuanky.modules.shop.api.GoodsSearchRepo;

import rx.Subscriber;

public class CommoditySearchActivityViewModel extends BaseViewModel<GoodsSearchRepo> {

    private MutableLiveData<GoodsListResponse> searchLiveData;

    public CommoditySearchActivityViewModel(@NonNull Application application) {
        super(application);
        setModel(new GoodsSearchRepo());
    }

    /**
     * Keyword, paging and sort orders go to the repository unchanged. The shared LiveData changes
     * only when a result arrives, never on error.
     */
    public MutableLiveData<GoodsListResponse> searchGoods(String keyword, int page, int pageSize, String priceOrder, String salesOrder) {
        if (searchLiveData == null) {
            searchLiveData = new MutableLiveData<>();
        }
        // Each emitted response is cast to GoodsListResponse and stored with setValue, which
        // requires the repository to emit on the main thread.
        getModel().getGoodsSearch(keyword, page, pageSize, priceOrder, salesOrder)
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
                        searchLiveData.setValue(result);
                    }
                });
        return searchLiveData;
    }
}
