/*
 * Declares the callbacks AttentionPresenter drives for the followed-items list: getData receives
 * the list on a code 1 response, and respError receives server or transport error text.
 */
package com.jalnotro.aoyuanky.modules.mine.contract;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.AttentionResponse;
import com.jalnotro.aoyuanky.modules.mine.presenter.AttentionPresenter;

import java.util.List;

public interface AttentionActivityContract {
    interface View extends BaseContract.BaseView<AttentionPresenter>{

        void respSuccess(String toastText);
        void respError(String toastText);

        /**获取到数据后进行处理*/
        void getData(List<AttentionResponse.DataBean> data);
    }
}
