/*
 * Declares an empty view contract binding the nickname screen to NickNamePresenter; it adds no
 * callbacks.
 */
package com.jalnotro.aoyuanky.modules.mine.contract;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.modules.mine.presenter.NickNamePresenter;

public interface NickNameActivityContract {
    interface View extends BaseContract.BaseView<NickNamePresenter>{}
}
