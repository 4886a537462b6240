/*
 * Wraps the API repository calls for the home screen and returns them as RxJava observables. Only
 * the banner call is switched to the main thread here; the presenter does that switch for the
 * community lists.
 */
package com.jalnotro.aoyuanky.modules.home.model;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.BannerResponse;
import com.jalnotro.aoyuanky.bean.CommunityListResponse;
import com.jalnotro.aoyuanky.net.retrofit.ApiRepository;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class HomeModel extends BaseContract.BaseModel{
    public Observable<BannerResponse> loadBanner(boolean refresh) {
        return ApiRepository.getInstance().getBanner(refresh)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 加载社区(小微课和科普社区列表)
     */
    public Observable<CommunityListResponse> loadCommunityList(String type,boolean refresh){
        // The type string selects which community list the repository fetches; the presenter uses
        // ky_klsq and ky_slgz.
        return ApiRepository.getInstance().getCommunityList(type,refresh);
    }
}
