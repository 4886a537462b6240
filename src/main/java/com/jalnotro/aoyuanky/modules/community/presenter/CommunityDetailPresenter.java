/*
 * Presenter for the community detail screen: it loads a community's detail and toggles its
 * collection state through CommunityDetailModel, then reports the results to
 * CommunityDetailActivity. Both requests use raw Subscribers that cast each emitted item to the
 * expected response type. Only responses with code 1 reach the view, and error callbacks are
 * empty, so failed requests produce no view call.
 */
package com.jalnotro.aoyuanky.modules.community.presenter;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.CommunityDetailResponse;
import com.jalnotro.aoyuanky.bean.Response.BaseResponse;
import com.jalnotro.aoyuanky.modules.community.activity.CommunityDetailActivity;
import com.jalnotro.aoyuanky.modules.community.model.CommunityDetailModel;

import rx.Subscriber;

public class CommunityDetailPresenter extends BaseContract.BasePresenter<CommunityDetailModel, CommunityDetailActivity> {
    public CommunityDetailPresenter(CommunityDetailActivity activity) {
        super(new CommunityDetailModel(), activity);
    }
    /**
     * Calls getCommunityDetail on the view only when the response code is 1; the refresh flag is
     * passed through to the repository.
     */
    public void loadCommunityDetail(String communityId, boolean refresh) {
        model.requestCommunityDetail(communityId, refresh)
             .subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                handleResponse((CommunityDetailResponse) o);
            }
            public void handleResponse(CommunityDetailResponse communityDetailResponse) {
                if (communityDetailResponse.getCode() == 1) {
                    CommunityDetailResponse.DataBean detailBean = communityDetailResponse.getData();
                    view.getCommunityDetailSuccess(detailBean);
                }
            }
        });
    }
    /**
     * The id and type are turned into strings by concatenating them with "", so for example 42 and
     * 1 are sent as "42" and "1".
     */
    public void toggleCollection(int communityId,int type){
       model.collectCommunity("" + communityId,"" + type)
        .subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {

            }
            @Override
            public void onNext(Object o) {
              handleResponse((BaseResponse) o);
            }

            public void handleResponse(BaseResponse baseResponse) {
                if (baseResponse.getCode() ==1) {
                    // Type 0 maps to cancellCollection and type 1 to setCollection; any other type
                    // still sends the request, but with a code-1 response it leads to no view
                    // call.
                    switch (type){
                        case 0:
                           view.cancellCollection(baseResponse.getMessage());
                            break;
                        case 1:
                           view.setCollection(baseResponse.getMessage());
                            break;
                    }
                }
            }
        });
    }
}
