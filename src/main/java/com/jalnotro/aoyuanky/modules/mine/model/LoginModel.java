/*
 * Offers two calls, log in and fetch the user, both forwarded to ApiRepository and observed on the
 * Android main thread.
 */
package com.jalnotro.aoyuanky.modules.mine.model;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.LoginResponse;
import com.jalnotro.aoyuanky.bean.UserInforResponse;
import com.jalnotro.aoyuanky.net.retrofit.ApiRepository;

import rx.Observable;

public class LoginModel extends BaseContract.BaseModel {

    public Observable<LoginResponse> login(String mobile, String password) {
        return ApiRepository.getInstance().login(mobile, password).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments, so ApiRepository decides which user is fetched.
     */
    public Observable<UserInforResponse> getUserInfo() {
        return ApiRepository.getInstance().getUserInfo().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
