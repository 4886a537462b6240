package com.jalnotro.aoyuanky.modules.shop.api;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.GoodsListResponse;
import com.jalnotro.aoyuanky.net.retrofit.ApiRepository;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class GoodsSearchRepo extends BaseContract.BaseModel {

    public Observable<GoodsListResponse> getGoodsSearch(String keyword, int page, int limit, String priceOrder, String salesOrder) {
        // Search uses list mode "3" with an empty store id; page and limit become strings,
        // e.g. page 2, limit 10 → "2", "10".
        return ApiRepository.getInstance().getGoodsList("3",
                "", keyword, page + "", limit + "", priceOrder, salesOrder)
                .observeOn(AndroidSchedulers.mainThread());
    }

}
