package com.jalnotro.aoyuanky.modules.mine.model;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.CouponListResponse;
import com.jalnotro.aoyuanky.net.retrofit.ApiRepository;

import rx.Observable;

public class CouponListModel extends BaseContract.BaseModel {

    /**
     * page, pageSize and store_id are Strings, so callers format numbers themselves, for example
     * page "1" and pageSize "10".
     */
    public Observable<CouponListResponse> getCouponList(String status, String page, String pageSize, String store_id) {
        return ApiRepository.getInstance().getCouponList(status, page, pageSize, store_id).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
