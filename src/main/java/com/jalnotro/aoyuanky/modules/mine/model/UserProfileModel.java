/*
 * Supplies profile editing with server calls: load the user, submit changed fields, and fetch
 * province, city, area and project lists. Each call goes through the ApiRepository singleton and
 * returns an Observable observed on the Android main thread. Inputs are forwarded without checks,
 * and subscribing is left to the caller.
 */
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

    /**
     * Same body as getUserInfo in LoginModel, RegisterModel and AccountModel.
     */
    public Observable<UserInforResponse> getUserInfo() {
        return ApiRepository.getInstance().getUserInfo().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Eleven Strings passed by position, with project after area, so argument order matters.
     * Birthday and sex get no format check here.
     */
    public Observable<BaseResponse> submitUserInfo(String nickname, String thumb, String sex,
                                                   String birthday, String province, String city,
                                                   String area, String project,
                                                   String address, String buildingNo, String doorNo) {
        return ApiRepository.getInstance().changeUserInfo(nickname, thumb, sex, birthday, province, city,
                area, project, address, buildingNo, doorNo).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The three location lookups match AddressEditModel's; getUserProjects below also takes a
     * single id string.
     */
    public Observable<ProvinceResponse> getProvinces() {
        return ApiRepository.getInstance().getProvinces().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The id string goes to getCity unchanged.
     */
    public Observable<CityResponse> getCities(String id) {
        return ApiRepository.getInstance().getCity(id).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same shape as getCities, but backed by getArea and returning an AreaResponse.
     */
    public Observable<AreaResponse> getAreas(String id) {
        return ApiRepository.getInstance().getArea(id).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * areaId is passed as given. Nothing here checks it for null or empty.
     */
    public Observable<UserProjectRespose> getUserProjects(String areaId) {
        return ApiRepository.getInstance().getProject(areaId).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
