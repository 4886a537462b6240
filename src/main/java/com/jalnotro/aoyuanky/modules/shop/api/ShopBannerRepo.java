/*
 * Supplies the shop home page with its banners and recommended goods. Both requests go through
 * ApiRepository and deliver on the main thread.
 */
package com.jalnotro.aoyuanky.modules.shop.api;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.GoodsListResponse;
import com.jalnotro.aoyuanky.bean.ShopBannerResponse;
import com.jalnotro.aoyuanky.net.retrofit.ApiRepository;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class ShopBannerRepo extends BaseContract.BaseModel {

    public Observable<ShopBannerResponse> getShopBanners(boolean refresh) {
        // The refresh flag is passed unchanged to getShopBanner.
        return ApiRepository.getInstance().getShopBanner(refresh)
                .observeOn(AndroidSchedulers.mainThread());

    }

    public Observable<GoodsListResponse> getRecommendGoods(int page, int limit) {
        // Recommended goods use list mode "1", with empty store id and search and no sorting.
        return ApiRepository.getInstance().getGoodsList("1",
                "", "", page + "", limit + "", null, null)
                .observeOn(AndroidSchedulers.mainThread());

    }
}
