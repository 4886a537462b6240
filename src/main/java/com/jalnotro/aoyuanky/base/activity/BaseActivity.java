package com.jalnotro.aoyuanky.base.activity;

import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalnotro.aoyuanky.application.MYApplication;
import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.common.utils.Session;
import com.jalnotro.aoyuanky.common.utils.ToastUtils;

/**
 * MVP screen under the shared toolbar: once the toolbar and the content are in place it binds
 * the views and runs the hooks in order: presenter, view, data.
 */
public abstract class BaseActivity<P extends BaseContract.BasePresenter> extends BaseTitleActivity
        implements BaseContract.BaseView<P> {

    protected P mPresenter;

    protected Context mContext;

    protected Session mSession;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mSession = MYApplication.getSession();
        // BaseTitleActivity has put the content under fl_content_root, so its views can be bound.
        unbinder = ButterKnife.bind(this);
        initPresenter();
        initView();
        initData();
    }

    protected abstract void initPresenter();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * BasePresenter's constructor hands itself over here, so mPresenter is set even before the
     * subclass assigns the new presenter.
     */
    @Override
    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
