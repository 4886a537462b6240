/*
 * Offers the same two category requests as CategoryDataRepo, but getCategoryDatas takes a
 * caller-supplied search text. Results are delivered on the Android main thread.
 */
package com.jalnotro.aoyuanky.modules.shop.api;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.CatesDatasResponse;
import com.jalnotro.aoyuanky.bean.CatesTypeDataResponse;
import com.jalnotro.aoyuanky.net.retrofit.ApiRepository;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class CategoryRepo extends BaseContract.BaseModel {

    public Observable<CatesTypeDataResponse> getCategoryTypes(String id) {
        return ApiRepository.getInstance().getCateId(id)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CatesDatasResponse> getCategoryDatas(String cateId, String type, String search, int page, int limit){
        // Page and limit become strings, e.g. page 1, limit 20 gives "1", "20".
        return ApiRepository.getInstance().getCateDataList(cateId,type,search,page+"",limit+"")
                .observeOn(AndroidSchedulers.mainThread());
    }

}
