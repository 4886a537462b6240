package com.jalnotro.aoyuanky.modules.mine.model;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.AreaResponse;
import com.jalnotro.aoyuanky.bean.CityResponse;
import com.jalnotro.aoyuanky.bean.ProvinceResponse;
import com.jalnotro.aoyuanky.bean.Response.BaseResponse;
import com.jalnotro.aoyuanky.bean.UserInforResponse;
import com.jalnotro.aoyuanky.bean.UserProjectRespose;
import com.jalnotro.aoyuanky.net.retrofit.ApiRepository;

import rx.Observable;

public class UserProfileModel extends BaseContract.BaseModel {

    public Observable<UserInforResponse> getUserInfo() {
        return ApiRepository.getInstance().getUserInfo().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Eleven Strings passed by position, with country after city, so argument order matters.
     * Birthday, sex and idcard get no format check here.
     */
    public Observable<BaseResponse> submitUserInfo(String mobile, String realname, String sex,
                                                   String birthday, String code, String idcard,
                                                   String thumb, String province,
                                                   String city, String country, String address) {
        return ApiRepository.getInstance().changeUserInfo(mobile, realname, sex, birthday, code, idcard,
                thumb, province, city, country, address).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * These are the same province, city and area lookups as in AddressEditModel.
     */
    public Observable<ProvinceResponse> getProvinces() {
        return ApiRepository.getInstance().getProvinces().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<CityResponse> getCities(String id) {
        return ApiRepository.getInstance().getCity(id).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<AreaResponse> getAreas(String id) {
        return ApiRepository.getInstance().getArea(id).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * yk_code is passed as given. Nothing here checks it for null or empty.
     */
    public Observable<UserProjectRespose> getUserProjects(String yk_code) {
        return ApiRepository.getInstance().getProject(yk_code).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
