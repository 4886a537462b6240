/*
 * Satisfies BaseActivity and NickNameActivityContract.View with bodies that do nothing or return 0
 * or null, so the lifecycle hooks, progress calls and toasts have no visible effect.
 */
package com.jalnotro.aoyuanky.modules.mine.activity;

import com.jalnotro.aoyuanky.base.activity.BaseActivity;
import com.jalnotro.aoyuanky.modules.mine.contract.NickNameActivityContract;
import com.jalnotro.aoyuanky.modules.mine.presenter.NickNamePresenter;

public class NickNameActivity extends BaseActivity<NickNamePresenter> implements NickNameActivityContract.View {

    @Override
    public void checkPermissionResult(int requestCode, String permission, boolean isSuccess) {

    }

    /**
     * The presenter passed in goes to attachPresenter, whose body is empty, so this class does not
     * store it anywhere.
     */
    @Override
    public void setPresenter(NickNamePresenter presenter) {
        attachPresenter(presenter);
    }

    public void attachPresenter(NickNamePresenter presenter) {

    }

    @Override
    protected int getContentViewResource() {
        return 0;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {

    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showToast(String msg) {

    }
}
