package com.jalnotro.aoyuanky.modules.mine.contract;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.modules.mine.presenter.ResetPwdPresenter;

public interface ResetPwdActivityContract {
    /**
     * Errors are split by step into getCodeErro and resetPwdErro; the login after the reset also
     * reports through resetPwdErro. The later profile step reports through neither.
     */
    interface View extends BaseContract.BaseView<ResetPwdPresenter>{
        void getCodeErro(String toastText);
        void getCodeSuccess(String toastText);
        void resetPwdErro(String toastText);
        void resetPwdSuccess(String toastText);
    }
}
