/*
 * Wraps two category requests on ApiRepository's shared instance, each switched to the Android
 * main thread so subscribers can update views directly. getCategoryTypes fetches by category id;
 * getCategoryDatas fetches one page of items for a category and type with an empty search.
 */
package com.jalnotro.aoyuanky.modules.shop.api;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.CatesDatasResponse;
import com.jalnotro.aoyuanky.bean.CatesTypeDataResponse;
import com.jalnotro.aoyuanky.net.retrofit.ApiRepository;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class CategoryDataRepo extends BaseContract.BaseModel {

    public Observable<CatesTypeDataResponse> getCategoryTypes(String id){
        return ApiRepository.getInstance().getCateId(id)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CatesDatasResponse> getCategoryDatas(String cateId, String type, int page, int limit){
        // Sends an empty search value; page and limit are converted to strings, e.g. 10 → "10".
        return ApiRepository.getInstance().getCateDataList(cateId, type,"",page+"", limit+"")
                .observeOn(AndroidSchedulers.mainThread());
    }
}
