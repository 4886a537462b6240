/*
 * Fetches the user's attention list through ApiRepository.getMyAttention(), delivered on the
 * Android main thread.
 */
package com.jalnotro.aoyuanky.modules.mine.model;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.AttentionResponse;
import com.jalnotro.aoyuanky.net.retrofit.ApiRepository;

import rx.Observable;

public class AttentionModel extends BaseContract.BaseModel {

    public Observable<AttentionResponse> getAttentionList() {
        return ApiRepository.getInstance().getMyAttention().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

}
