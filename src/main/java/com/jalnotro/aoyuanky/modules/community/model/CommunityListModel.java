/*
 * Fetches the community list of a given type from ApiRepository and delivers the results on the
 * Android main thread; refresh is passed through unchanged.
 */
package com.jalnotro.aoyuanky.modules.community.model;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.CommunityListResponse;
import com.jalnotro.aoyuanky.net.retrofit.ApiRepository;

import rx.Observable;

public class CommunityListModel extends BaseContract.BaseModel {
    public Observable<CommunityListResponse> requestCommunityList(String type, boolean refresh) {
        return ApiRepository.getInstance()
                .getCommunityList(type, refresh)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
