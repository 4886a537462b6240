package com.jalnotro.aoyuanky.modules.mine.contract;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.modules.mine.presenter.ResetPwdPresenter;

public interface ResetPwdActivityContract {
    /**
     * Errors are split by step into getCodeErro and resetPwdErro. The later login and profile
     * steps report through neither.
     */
    interface View extends BaseContract.BaseView<ResetPwdPresenter>{
        void getCodeErro(String toastText);
        void getCodeSuccess(String toastText);
        void resetPwdErro(String toastText);
        void resetPwdSuccess(String toastText);
    }
}
