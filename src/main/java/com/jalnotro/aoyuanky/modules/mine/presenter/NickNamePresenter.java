/*
 * Presenter for NickNameActivity that declares no requests; its constructor only passes null to
 * the base presenter.
 */
package com.jalnotro.aoyuanky.modules.mine.presenter;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.modules.mine.activity.NickNameActivity;

public class NickNamePresenter extends BaseContract.BasePresenter<BaseContract.BaseModel ,NickNameActivity> {
    protected NickNamePresenter() {
        super(null);
    }
}
