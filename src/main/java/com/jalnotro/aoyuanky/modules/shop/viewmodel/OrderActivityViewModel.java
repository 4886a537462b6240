/*
 * Fetches order lists through OrderListRepo and writes each response into one orderLiveData, which
 * the first call creates and every later call returns. A new type, search or page therefore
 * replaces what observers saw before, and a failed request changes nothing.
 */
package com.jalnotro.aoyuanky.modules.shop.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.jalnotro.aoyuanky.base.mvvm.BaseViewModel;
import com.jalnotro.aoyuanky.bean.OrderListResponse;
import com.jalnotro.aoyuanky.modules.shop.api.OrderListRepo;

import rx.Subscriber;

/**
 * Order list view model. Type, search text and paging all travel to the repository as strings.
 */
public class OrderActivityViewModel extends BaseViewModel<OrderListRepo> {

    private MutableLiveData<OrderListResponse> orderLiveData;

    public OrderActivityViewModel(@NonNull Application application) {
        super(application);
        setModel(new OrderListRepo());
    }

    /**
     * The returned LiveData is the same object on every call, so a screen should attach its
     * observer once and then call this again for paging or filtering.
     */
    public MutableLiveData<OrderListResponse> loadOrders(String type, String search, String page, String limit) {
        if (orderLiveData == null) {
            orderLiveData = new MutableLiveData<>();
        }
        // setValue requires the main thread, so the repository must emit there; each value is cast
        // to OrderListResponse.
        getModel().getOrderList(type, search, page, limit)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((OrderListResponse) o);
                    }

                    public void onResult(OrderListResponse result) {
                        orderLiveData.setValue(result);
                    }
                });
        return orderLiveData;
    }
}
