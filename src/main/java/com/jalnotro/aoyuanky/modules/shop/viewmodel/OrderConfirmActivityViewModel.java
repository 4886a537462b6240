/*
 * Backs the order confirmation screen with two LiveData objects, both served by
 * DefaultAddressRepo. getAddressLiveData fetches the default delivery address every time it is
 * called and stores the response in addressLiveData. submitOrder sends the full goods order with
 * payment and contact data and stores the outcome in payLiveData. Each holder is created on first
 * use and reused afterwards. Address errors are ignored, while a failed order still posts a value
 * so a waiting screen is not left hanging.
 */
package com.jalnotro.aoyuanky.modules.shop.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.jalnotro.aoyuanky.base.mvvm.BaseViewModel;
import com.jalnotro.aoyuanky.bean.DefaultAddressResponse;
import com.jalnotro.aoyuanky.bean.PayOrderResponse;
import com.jalnotro.aoyuanky.modules.shop.api.DefaultAddressRepo;

import rx.Subscriber;

public class OrderConfirmActivityViewModel extends BaseViewModel<DefaultAddressRepo> {

    private MutableLiveData<DefaultAddressResponse> addressLiveData;
    private MutableLiveData<PayOrderResponse> payLiveData;

    public OrderConfirmActivityViewModel(@NonNull Application application) {
        super(application);
        setModel(new DefaultAddressRepo());
    }

    /**
     * Although it reads like a getter, each call starts a new default-address request; calling it
     * twice sends two requests into the same LiveData.
     */
    public MutableLiveData<DefaultAddressResponse> getAddressLiveData() {
        if (addressLiveData == null) {
            addressLiveData = new MutableLiveData<>();
        }
        // A failed address request leaves addressLiveData as it was, which is null if nothing has
        // loaded yet.
        getModel().getDefaultAddress()
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((DefaultAddressResponse) o);
                    }

                    public void onResult(DefaultAddressResponse result) {
                        addressLiveData.setValue(result);
                    }
                });
        return addressLiveData;
    }

    /**
     * All order fields, including quantity and total amount, go to the repository as strings. The
     * pay LiveData is reused, so observers see only the latest submission. A request that fails
     * posts an empty response, whose code 0 reads as a refused order.
     */
    public MutableLiveData<PayOrderResponse> submitOrder(String payType, String goodId, String num, String totalSum,
                                                         String contactName, String phone, String address, String isExpress) {
        if (payLiveData == null) {
            payLiveData = new MutableLiveData<>();
        }
        // Contact name, phone, address and the express flag go to the repository alongside the
        // payment fields, in this order, with no validation here.
        getModel().payArticleOrder(payType, goodId, num, totalSum, contactName, phone, address, isExpress)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        payLiveData.setValue(new PayOrderResponse());
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((PayOrderResponse) o);
                    }

                    public void onResult(PayOrderResponse result) {
                        payLiveData.setValue(result);
                    }
                });
        return payLiveData;
    }
}
