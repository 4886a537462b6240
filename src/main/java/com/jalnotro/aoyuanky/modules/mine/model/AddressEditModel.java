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
     * isDefault is a String and is passed through unchanged. Province and city each travel with
     * their display name.
     */
    public Observable<BaseResponse> saveAddress(String name, String mobile, String province, String provinceName,
                                                String city, String cityName, String address, String isDefault) {
        return ApiRepository.getInstance().changeUserAddress(name, mobile, province, provinceName,
                city, cityName, address, isDefault).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Unlike saveAddress, this sends no province name and no default flag. The arguments must stay
     * in this order to match the repository call.
     */
    public Observable<BaseResponse> updateAddress(String address_id, String name, String mobile, String province,
                                                  String city, String cityName, String address) {
        return ApiRepository.getInstance().addUserAddress(address_id, name, mobile, province,
                city, cityName, address).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<BaseResponse> deleteAddress(String id) {
        return ApiRepository.getInstance().deleteUserAddress(id).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<ProvinceResponse> getProvinces() {
        return ApiRepository.getInstance().getProvinces().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Cities and areas are looked up by an id passed as a String. Null or empty ids are not
     * checked here.
     */
    public Observable<CityResponse> getCities(String id) {
        return ApiRepository.getInstance().getCity(id).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<AreaResponse> getAreas(String id) {
        return ApiRepository.getInstance().getArea(id).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

}
