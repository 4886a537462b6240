/*
 * Declares the callbacks the community detail screen implements to receive the loaded detail data
 * and the server messages for adding or removing a collection mark.
 */
package com.jalnotro.aoyuanky.modules.community.contract;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.CommunityDetailResponse;
import com.jalnotro.aoyuanky.modules.community.presenter.CommunityDetailPresenter;

public interface CommunityDetailActivityContract {

    interface  View extends BaseContract.BaseView<CommunityDetailPresenter>{
        void getCommunityDetailSuccess(CommunityDetailResponse.DataBean detailsBean);
        /**
         * Called after a successful request with type 1; the cancelling callback below is called
         * after type 0, each with the server message.
         */
        void setCollection(String msg);
        void cancellCollection(String msg);
    }
}
