/*
 * Loads one order's details through OrderDetailRepo and keeps the latest result in a single
 * detailLiveData, which the first call creates. Later calls with another order id replace the
 * value seen by existing observers, and errors are ignored.
 */
package com.jalnotro.aoyuanky.modules.shop.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.jalnotro.aoyuanky.base.mvvm.BaseViewModel;
import com.jalnotro.aoyuanky.bean.OrderDetailResponse;
import com.jalnotro.aoyuanky.modules.shop.api.OrderDetailRepo;

import rx.Subscriber;

public class OrderDetailsViewModel extends BaseViewModel<OrderDetailRepo> {

    private MutableLiveData<OrderDetailResponse> detailLiveData;

    public OrderDetailsViewModel(@NonNull Application application) {
        super(application);
        setModel(new OrderDetailRepo());
    }

    /**
     * The order id goes to the repository unchanged. The method returns the same LiveData every
     * time, so observing the first returned instance is enough for every later reload.
     */
    public MutableLiveData<OrderDetailResponse> loadDetail(String orderId) {
        if (detailLiveData == null) {
            detailLiveData = new MutableLiveData<>();
        }
        getModel().getOrderDetail(orderId)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((OrderDetailResponse) o);
                    }

                    public void onResult(OrderDetailResponse result) {
                        detailLiveData.setValue(result);
                    }
                });
        return detailLiveData;
    }
}
