package com.jalnotro.aoyuanky.modules.shop.api;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.GoodsListResponse;
import com.jalnotro.aoyuanky.net.retrofit.ApiRepository;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class GoodsTypeListRepo extends BaseContract.BaseModel {

    public Observable<GoodsListResponse> getGoodsListByType(String typeCode, String order, int page, int limit) {
        // Type listing uses list mode "2" with typeCode in the second slot; the last two sorting
        // arguments are null.
        return ApiRepository.getInstance().getGoodsList("2",
                typeCode, order, page + "", limit + "", null, null)
                .observeOn(AndroidSchedulers.mainThread());
    }

}
