package com.jalnotro.aoyuanky.modules.mine.activity;

import com.jalnotro.aoyuanky.base.activity.BaseActivity;
import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.base.interfaces.IContract;
import com.jalnotro.aoyuanky.modules.mine.contract.NickNameActivityContract;
import com.jalnotro.aoyuanky.modules.mine.presenter.NickNamePresenter;

public class NickNameActivity extends BaseActivity implements NickNameActivityContract.View {

    @Override
    public void checkPermissionResult(int requestCode, String permission, boolean isSuccess) {

    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // Both overloads cast to NickNamePresenter, so passing any other presenter type throws
        // ClassCastException here.
        attachPresenter((NickNamePresenter) presenter);
    }

    @Override
    public void setPresenter(IContract.IPresenter presenter) {
        attachPresenter((NickNamePresenter) presenter);
    }

    /**
     * The body is empty, so the presenter passed in is not stored and no later call can reach it.
     */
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
