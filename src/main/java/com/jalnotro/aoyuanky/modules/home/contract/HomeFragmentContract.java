/*
 * Declares the callbacks the home presenter drives on its view: banner and menu data, the two
 * community lists, and the signal that loading has finished.
 */
package com.jalnotro.aoyuanky.modules.home.contract;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.BannerResponse;
import com.jalnotro.aoyuanky.bean.CommunityListResponse;
import com.jalnotro.aoyuanky.modules.home.presenter.HomePresenter;

import java.util.List;

public interface HomeFragmentContract {
    interface View extends BaseContract.BaseView<HomePresenter> {
        void getBannerSucces(BannerResponse response);

        void getCommunityListSuccess(List<CommunityListResponse> responses);

        void loadDataComplete();
    }
}
