/*
 * Contract types for MVP: empty model and presenter markers, and a view that shows progress and
 * toasts and receives its presenter.
 */
package com.jalnotro.aoyuanky.base.interfaces;

/**
 * MVP 统一管理契约(协议)接口 【仅仅提供普遍约束】
 */
public interface IContract {

    interface IModel<T> {
    }

    interface IView<P extends IPresenter> {
        void showProgress();

        void hideProgress();
        void showToast(String message);

        void setPresenter(P presenter);
    }

    interface IPresenter {
    }

}
