/*
 * Gathers the requests a store page needs: store detail, the store's goods, its coupon list and
 * claiming a coupon. Every method calls ApiRepository's shared instance and delivers on the
 * Android main thread. The two coupon methods make the same calls as StoreCouponRepo.
 */
package com.jalnotro.aoyuanky.modules.shop.api;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.GoodsListResponse;
import com.jalnotro.aoyuanky.bean.Response.BaseResponse;
import com.jalnotro.aoyuanky.bean.StoreCouponResponse;
import com.jalnotro.aoyuanky.bean.StoreDetailResponse;
import com.jalnotro.aoyuanky.net.retrofit.ApiRepository;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class StoreRepo extends BaseContract.BaseModel {

    public Observable<StoreDetailResponse> getStoreDetail(String storeid) {
        return ApiRepository.getInstance().getStoreDetail(storeid)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Page and limit become strings, e.g. page 3, limit 10 gives "3", "10".
     */
    public Observable<GoodsListResponse> getStoreGoods(String storeid, int page, int limit) {
        // A store's goods use the same list mode "2" as GoodsTypeListRepo.searchStoreGoods, with
        // an empty search.
        return ApiRepository.getInstance().getGoodsList("2",
                storeid, "", page + "", limit + "", null, null)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<StoreCouponResponse> getStoreCouponList(String storeid, int page, int limit) {
        // The same request as StoreCouponRepo.getStoreCoupons, with page and limit converted to
        // strings.
        return ApiRepository.getInstance().getStoreCoupon(storeid, page + "", limit + "")
                .observeOn(AndroidSchedulers.mainThread());

    }

    public Observable<BaseResponse> claimCoupon(String couponId) {
        // The same receiveCoupon request as StoreCouponRepo.receiveCoupon; only a BaseResponse
        // comes back.
        return ApiRepository.getInstance().receiveCoupon(couponId)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
