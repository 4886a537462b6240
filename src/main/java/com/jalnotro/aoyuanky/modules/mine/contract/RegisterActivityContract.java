/*
 * Declares the callbacks RegisterPresenter drives through code request, registration, automatic
 * login, profile loading and agreement loading; setRegisterErr receives failure text from the
 * first three steps.
 */
package com.jalnotro.aoyuanky.modules.mine.contract;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.modules.mine.presenter.RegisterPresenter;

public interface RegisterActivityContract {
    interface Views extends BaseContract.BaseView<RegisterPresenter> {
        void setRegisterSuccess(String toastText);
        void setRegisterErr(String toastText);
        void getRegisterCodeSuccess(String toastText);
        void getUserAgreeSuccess(String html);
        void registerAndLoginSuccess(String toastText);
    }
}
