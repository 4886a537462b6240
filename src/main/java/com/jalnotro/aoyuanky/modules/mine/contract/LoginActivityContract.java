/*
 * Declares the two outcomes of LoginPresenter's chain: loginSuccess after token and profile are
 * stored, loginErr when the login request fails.
 */
package com.jalnotro.aoyuanky.modules.mine.contract;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.modules.mine.presenter.LoginPresenter;

public interface LoginActivityContract {
    interface View extends BaseContract.BaseView<LoginPresenter> {
        void loginSuccess(String toastText);
        void loginErr(String toastText);
    }
}
