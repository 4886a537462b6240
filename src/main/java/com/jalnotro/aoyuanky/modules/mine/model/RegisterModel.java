/*
 * Backs registration with five calls on ApiRepository: send a code, register, log in, fetch the
 * user, and load the user agreement. Each Observable is switched to the Android main thread with
 * observeOn. Callers subscribe and choose the order of the calls.
 */
package com.jalnotro.aoyuanky.modules.mine.model;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.AgreementResponse;
import com.jalnotro.aoyuanky.bean.LoginResponse;
import com.jalnotro.aoyuanky.bean.RegisterCodeResponse;
import com.jalnotro.aoyuanky.bean.RegisterResponse;
import com.jalnotro.aoyuanky.bean.UserInforResponse;
import com.jalnotro.aoyuanky.net.retrofit.ApiRepository;

import rx.Observable;

public class RegisterModel extends BaseContract.BaseModel {

    /**
     * Same repository call as AccountModel.getRegisterCode, with the mobile passed unchanged.
     */
    public Observable<RegisterCodeResponse> getRegisterCode(String mobile) {
        return ApiRepository.getInstance().getRegisterCode(mobile).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * All four values, including rePassword, are passed as given. Nothing here checks them for null
     * or empty.
     */
    public Observable<RegisterResponse> register(String mobile, String code, String password, String rePassword) {
        return ApiRepository.getInstance().register(mobile, code, password, rePassword).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * login and getUserInfo repeat LoginModel's method bodies exactly, so each copy must be
     * changed on its own.
     */
    public Observable<LoginResponse> login(String mobile, String password) {
        return ApiRepository.getInstance().login(mobile, password).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<UserInforResponse> getUserInfo() {
        return ApiRepository.getInstance().getUserInfo().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments and reads the agreement through getUserAgreement.
     */
    public Observable<AgreementResponse> getAgreement() {
        return ApiRepository.getInstance().getUserAgreement().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

}
