/*
 * Serves address editing: save, add and delete an address, and fetch province, city and area
 * lists. Every call goes to the ApiRepository singleton and comes back as an Observable that
 * delivers on the Android main thread. No method checks its arguments or subscribes.
 */
package com.jalnotro.aoyuanky.modules.mine.model;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.AreaResponse;
import com.jalnotro.aoyuanky.bean.CityResponse;
import com.jalnotro.aoyuanky.bean.ProvinceResponse;
import com.jalnotro.aoyuanky.bean.Response.BaseResponse;
import com.jalnotro.aoyuanky.net.retrofit.ApiRepository;

import rx.Observable;

public class AddressEditModel extends BaseContract.BaseModel {


    /**
     * Edits the stored address with this id. isDefault is a String and is passed through
     * unchanged.
     */
    public Observable<BaseResponse> saveAddress(String id, String name, String mobile, String province,
                                                String city, String area, String address, String isDefault) {
        return ApiRepository.getInstance().changeUserAddress(id, name, mobile, province,
                city, area, address, isDefault).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Adds a new address: unlike saveAddress, this sends no id. The arguments must stay
     * in this order to match the repository call.
     */
    public Observable<BaseResponse> addAddress(String name, String mobile, String province, String city,
                                               String area, String address, String isDefault) {
        return ApiRepository.getInstance().addUserAddress(name, mobile, province, city,
                area, address, isDefault).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The id is forwarded as given, and the server response decides what an unknown id does.
     */
    public Observable<BaseResponse> deleteAddress(String id) {
        return ApiRepository.getInstance().deleteUserAddress(id).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<ProvinceResponse> getProvinces() {
        return ApiRepository.getInstance().getProvinces().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The id is passed to getCity unchanged; the same repository call backs
     * UserProfileModel.getCities.
     */
    public Observable<CityResponse> getCities(String id) {
        return ApiRepository.getInstance().getCity(id).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same pattern with getArea. These three lookup methods match UserProfileModel's line for
     * line, so a change to one copy does not reach the other.
     */
    public Observable<AreaResponse> getAreas(String id) {
        return ApiRepository.getInstance().getArea(id).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

}
