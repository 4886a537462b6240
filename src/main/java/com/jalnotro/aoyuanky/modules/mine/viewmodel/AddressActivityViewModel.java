/*
 * Fetches the address list through AddressListModel and exposes it as one LiveData holder that
 * lives as long as the view model. Every loadAddressList call starts a new request but hands back
 * the same holder, so an observer attached once sees each later reply.
 */
package com.jalnotro.aoyuanky.modules.mine.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.jalnotro.aoyuanky.base.mvvm.BaseViewModel;
import com.jalnotro.aoyuanky.bean.AddressListResponse;
import com.jalnotro.aoyuanky.modules.mine.model.AddressListModel;

import rx.Subscriber;

/**
 * @description : 地址列表
 */
public class AddressActivityViewModel extends BaseViewModel<AddressListModel> {


    /**
     * Created on the first loadAddressList call and kept afterwards; null until then.
     */
    private MutableLiveData<AddressListResponse> addressList;

    public AddressActivityViewModel(@NonNull Application application) {
        super(application);
        setModel(new AddressListModel());
    }

    public MutableLiveData<AddressListResponse> loadAddressList() {
        if (addressList == null) {
            addressList = new MutableLiveData<>();
        }
        getModel().getAddressList().subscribe(new Subscriber<AddressListResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(AddressListResponse addressListResponse) {
                // setValue must run on the main thread, so the model's stream has to deliver its
                // reply there.
                addressList.setValue(addressListResponse);
            }
        });
        return addressList;
    }
}
