/*
 * Declares the callbacks that the community list screen implements so that CommunityListPresenter
 * can deliver either the loaded community entries or an error message.
 */
package com.jalnotro.aoyuanky.modules.community.contract;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.CommunityListResponse;
import com.jalnotro.aoyuanky.modules.community.presenter.CommunityListPresenter;

import java.util.List;

public interface CommunityActivityContract {

    interface  View extends BaseContract.BaseView<CommunityListPresenter>{
        /**
         * Receives the data list from a response whose code is 1; any other code or a stream error
         * goes to getCommunityListFail instead.
         */
        void getCommunityListSuccess(List<CommunityListResponse.DataBean> communityListResponseDataBean);
        void getCommunityListFail(String errMsg);
    }
}
