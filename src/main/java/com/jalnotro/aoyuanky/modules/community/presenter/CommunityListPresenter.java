/*
 * Presenter for the community list screen: it asks CommunityListModel for one type of list and
 * routes the outcome to CommunityActivity's success or failure callback. The model is built in the
 * constructor, and results arrive on the main thread.
 */
package com.jalnotro.aoyuanky.modules.community.presenter;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.CommunityListResponse;
import com.jalnotro.aoyuanky.modules.community.activity.CommunityActivity;
import com.jalnotro.aoyuanky.modules.community.model.CommunityListModel;

import java.util.List;

import rx.Subscriber;

public class CommunityListPresenter extends BaseContract.BasePresenter<CommunityListModel, CommunityActivity> {
    public CommunityListPresenter(CommunityActivity communityActivity) {
        super(new CommunityListModel(),communityActivity);
    }
    /**
     * A response with code 1 goes to getCommunityListSuccess, and any other code goes to
     * getCommunityListFail with the server message. A stream error goes to getCommunityListFail
     * with the error's message.
     */
    public void loadCommunityList(String type, boolean refresh) {
        model.requestCommunityList(type, refresh).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                view.getCommunityListFail(e.getMessage());
            }
            @Override
            public void onNext(Object o) {
                // The raw Subscriber receives Object, so each item is cast to
                // CommunityListResponse before the code check.
                handleResponse((CommunityListResponse) o);
            }

            public void handleResponse(CommunityListResponse communityListResponse) {
                if (communityListResponse.getCode() != 1) {
                    view.getCommunityListFail(communityListResponse.getMessage());
                } else {
                    List<CommunityListResponse.DataBean> dataBeans = communityListResponse.getData();
                    view.getCommunityListSuccess(dataBeans);
                }
            }
        });
    }
}
