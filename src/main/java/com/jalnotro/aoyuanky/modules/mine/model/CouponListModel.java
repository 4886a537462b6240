package com.jalnotro.aoyuanky.modules.mine.model;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.CouponListResponse;
import com.jalnotro.aoyuanky.net.retrofit.ApiRepository;

import rx.Observable;

public class CouponListModel extends BaseContract.BaseModel {

    /**
     * page and limit are Strings, so callers format numbers themselves, for example
     * page "1" and limit "10".
     */
    public Observable<CouponListResponse> getCouponList(String type, String search, String page, String limit) {
        return ApiRepository.getInstance().getCouponList(type, search, page, limit).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
