package com.jalnotro.aoyuanky.modules.shop.api;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.GoodsListResponse;
import com.jalnotro.aoyuanky.net.retrofit.ApiRepository;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class GoodsTypeListRepo extends BaseContract.BaseModel {

    public Observable<GoodsListResponse> searchStoreGoods(String storeId, String search, int page, int limit) {
        // Store listing uses list mode "2" with the store id in the second slot and the search
        // text in the third; the last two sorting arguments are null.
        return ApiRepository.getInstance().getGoodsList("2",
                storeId, search, page + "", limit + "", null, null)
                .observeOn(AndroidSchedulers.mainThread());
    }

}
