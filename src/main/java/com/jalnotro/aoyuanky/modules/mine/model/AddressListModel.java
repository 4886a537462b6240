/*
 * Fetches the user's address list from ApiRepository as an Observable that delivers on the Android
 * main thread.
 */
package com.jalnotro.aoyuanky.modules.mine.model;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.AddressListResponse;
import com.jalnotro.aoyuanky.net.retrofit.ApiRepository;

import rx.Observable;

public class AddressListModel extends BaseContract.BaseModel {

    public Observable<AddressListResponse> getAddressList() {
        return ApiRepository.getInstance().getAddressList().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }


}
