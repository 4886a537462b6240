/*
 * Wraps ApiRepository calls for one community's detail and for toggling its collection state. Each
 * method returns the repository's Observable with delivery moved to the Android main thread, so
 * subscribers can update views directly.
 */
package com.jalnotro.aoyuanky.modules.community.model;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.CommunityDetailResponse;
import com.jalnotro.aoyuanky.bean.Response.BaseResponse;
import com.jalnotro.aoyuanky.net.retrofit.ApiRepository;

import rx.Observable;

public class CommunityDetailModel extends BaseContract.BaseModel {
    public Observable<CommunityDetailResponse> requestCommunityDetail(String communityId, boolean refresh) {
        return ApiRepository.getInstance()
                .getCommunityDetail(communityId, refresh)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
    /**
     * isCol is passed through as a string; CommunityDetailPresenter builds it from an int, sending
     * "1" or "0".
     */
    public Observable<BaseResponse> collectCommunity(String communityId, String isCol){
        return ApiRepository.getInstance()
                .setCollection(communityId, isCol)
               .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
