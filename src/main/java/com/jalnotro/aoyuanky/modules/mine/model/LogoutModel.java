/*
 * Sends the logout request through ApiRepository and returns its Observable, observed on the
 * Android main thread; nothing local is cleared here.
 */
package com.jalnotro.aoyuanky.modules.mine.model;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.Response.BaseResponse;
import com.jalnotro.aoyuanky.net.retrofit.ApiRepository;

import rx.Observable;

public class LogoutModel extends BaseContract.BaseModel {

    public Observable<BaseResponse> logout() {
        return ApiRepository.getInstance().logout().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

}
