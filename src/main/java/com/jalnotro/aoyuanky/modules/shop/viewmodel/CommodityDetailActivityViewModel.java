/*
 * Loads one goods detail for the detail screen and keeps it in a single LiveData, which
 * getDetailLiveData or loadDetail creates on first use. loadDetail passes the goods id and type to
 * CommodityDetailRepo and writes each emitted response into that LiveData. A screen can therefore
 * observe first and load later, or use the instance that loadDetail returns. Errors are ignored,
 * so a failed load leaves the previous detail in place.
 */
package com.jalnotro.aoyuanky.modules.shop.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.jalnotro.aoyuanky.base.mvvm.BaseViewModel;
import com.jalnotro.aoyuanky.bean.CommondityDetailResponse;
import com.jalnotro.aoyuanky.modules.shop.api.CommodityDetailRepo;

import rx.Subscriber;

public class CommodityDetailActivityViewModel extends BaseViewModel<CommodityDetailRepo> {

    private MutableLiveData<CommondityDetailResponse> detailLiveData;

    public CommodityDetailActivityViewModel(@NonNull Application application) {
        super(application);
        setModel(new CommodityDetailRepo());
    }

    /**
     * Creates the holder without starting a request, so an observer can attach before loadDetail
     * runs.
     */
    public MutableLiveData<CommondityDetailResponse> getDetailLiveData() {
        if (detailLiveData == null) {
            detailLiveData = new MutableLiveData<>();
        }
        return detailLiveData;
    }

    public MutableLiveData<CommondityDetailResponse> loadDetail(String goodsId, String goodType) {
        if (detailLiveData == null) {
            detailLiveData = new MutableLiveData<>();
        }
        // setValue only works on the main thread, so the repository's observable must emit there.
        // Each emitted value is cast to the detail response type before it is stored.
        getModel().getCommodityDetail(goodsId, goodType)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((CommondityDetailResponse) o);
                    }

                    public void onResult(CommondityDetailResponse result) {
                        detailLiveData.setValue(result);
                    }
                });
        return detailLiveData;
    }
}
