/*
 * Gives account screens four server calls through the ApiRepository singleton: send a code to a
 * mobile number, change the password, log in, and fetch the user. Each method only builds an
 * Observable and adds observeOn for the Android main thread, so subscribers get results where they
 * can update views. Subscribing is left to the caller.
 */
package com.jalnotro.aoyuanky.modules.mine.model;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.LoginResponse;
import com.jalnotro.aoyuanky.bean.RegisterCodeResponse;
import com.jalnotro.aoyuanky.bean.Response.BaseResponse;
import com.jalnotro.aoyuanky.bean.UserInforResponse;
import com.jalnotro.aoyuanky.net.retrofit.ApiRepository;

import rx.Observable;

public class AccountModel extends BaseContract.BaseModel {

    public Observable<RegisterCodeResponse> getRegisterCode(String mobile) {
        return ApiRepository.getInstance().getRegisterCode(mobile).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * password and rePassword are both forwarded, and nothing here compares them.
     */
    public Observable<BaseResponse> changePassword(String mobile, String code, String password, String rePassword) {
        return ApiRepository.getInstance().changePassword(mobile, code, password, rePassword).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<LoginResponse> login(String mobile, String password) {
        return ApiRepository.getInstance().login(mobile, password).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<UserInforResponse> getUserInfo() {
        return ApiRepository.getInstance().getUserInfo().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }


}
