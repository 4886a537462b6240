/*
 * Backs an address editing screen: it sends save, add and delete requests through AddressEditModel
 * and loads the province, city and area lists used to pick a location. Each request method lazily
 * creates its own LiveData holder, subscribes to the model's stream and writes each reply into
 * that holder with setValue, so replies must arrive on the main thread. Save and add failures show
 * a toast, while delete and the location loads ignore failures and leave the last value in place.
 * The location lists follow the chain province, then city by province id, then area by city id.
 */
package com.jalnotro.aoyuanky.modules.mine.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.jalnotro.aoyuanky.base.mvvm.BaseViewModel;
import com.jalnotro.aoyuanky.bean.AreaResponse;
import com.jalnotro.aoyuanky.bean.CityResponse;
import com.jalnotro.aoyuanky.bean.ProvinceResponse;
import com.jalnotro.aoyuanky.bean.Response.BaseResponse;
import com.jalnotro.aoyuanky.common.utils.ToastUtils;
import com.jalnotro.aoyuanky.modules.mine.model.AddressEditModel;

import rx.Subscriber;

/**
 * @description : 编辑地址
 */
public class AddressEditActivityViewModel extends BaseViewModel<AddressEditModel> {


    /**
     * Each operation has its own LiveData, so save, delete and add results never
     * overwrite each other, and an observer can tell which request answered.
     */
    public MutableLiveData<BaseResponse> saveResult;
    /**
     * Created on the first deleteAddress call; every later call returns this same holder.
     */
    private MutableLiveData<BaseResponse> deleteResult;
    private MutableLiveData<BaseResponse> addResult;

    private MutableLiveData<BaseResponse> baseResult = null;

    public AddressEditActivityViewModel(@NonNull Application application) {
        super(application);
        setModel(new AddressEditModel());
    }

    /**
     * Every call sends one save request and returns the same saveResult holder, so each new reply
     * reaches observers that are already attached. id and isDefault are passed on unchanged as
     * strings. A request that fails shows its error as a toast, as addAddress does.
     */
    public MutableLiveData<BaseResponse> saveAddress(
            String id,
            String relateName,
            String relatePhone,
            String province,
            String city,
            String area,
            String address,
            String isDefault) {
        // Lazy creation keeps one holder for the view model's life, so repeated saves reach
        // observers attached after the first call.
        if (saveResult == null) {
            saveResult = new MutableLiveData<>();
        }
        getModel().saveAddress(id, relateName, relatePhone, province, city, area, address, isDefault).subscribe(new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShortToast(e.getMessage());
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                saveResult.setValue(baseResponse);
            }
        });
        return saveResult;
    }


    /**
     * Sends only the address id, and the reply lands on deleteResult. A failed delete emits
     * nothing, so an observer sees no change and no toast appears, unlike save and add.
     */
    public MutableLiveData<BaseResponse> deleteAddress(String id) {
        if (deleteResult == null) {
            deleteResult = new MutableLiveData<>();
        }
        getModel().deleteAddress(id).subscribe(new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                deleteResult.setValue(baseResponse);
            }
        });
        return deleteResult;
    }


    /**
     * Sends the new address's fields to addAddress and publishes the reply on
     * addResult; a failed request shows its error as a toast. No id is passed
     * here.
     */
    public MutableLiveData<BaseResponse> addAddress(
            String relateName,
            String relatePhone,
            String province,
            String city,
            String area,
            String address,
            String isDefault) {
        if (addResult == null) {
            addResult = new MutableLiveData<>();
        }
        getModel().addAddress(relateName, relatePhone, province, city, area, address, isDefault).subscribe(new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShortToast(e.getMessage());
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                addResult.setValue(baseResponse);
            }
        });
        return addResult;
    }

    /**
     * One holder for each level of the province, city and area choice; each is filled by its load
     * method and kept across calls.
     */
    private MutableLiveData<ProvinceResponse> provinceList;
    private MutableLiveData<CityResponse> cityList;
    private MutableLiveData<AreaResponse> areaList;


    /**
     * Asks for the full province list with no argument; each reply replaces the stored one.
     */
    public MutableLiveData<ProvinceResponse> loadProvinces() {
        if (provinceList == null) {
            provinceList = new MutableLiveData<>();
        }
        getModel().getProvinces().subscribe(new Subscriber<ProvinceResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ProvinceResponse baseResponse) {
                provinceList.setValue(baseResponse);
            }
        });
        return provinceList;
    }

    /**
     * Returns the city holder without sending a request, so a screen can observe it before any
     * province is picked; it shares the field with loadCities, and whichever runs first creates
     * it.
     */
    public MutableLiveData<CityResponse> getCityList() {
        if (cityList == null) {
            cityList = new MutableLiveData<>();
        }
        return cityList;
    }

    /**
     * Fetches the cities of provinceId into the same holder getCityList returns, so switching
     * provinces replaces the list rather than adding to it. A failure keeps the previous
     * province's cities as the value.
     */
    public MutableLiveData<CityResponse> loadCities(String provinceId) {
        if (cityList == null) {
            cityList = new MutableLiveData<>();
        }
        getModel().getCities(provinceId).subscribe(new Subscriber<CityResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CityResponse cityResponse) {
                cityList.setValue(cityResponse);
            }
        });
        return cityList;
    }

    /**
     * Like getCityList, hands out the area holder with no request so observers can attach early.
     */
    public MutableLiveData<AreaResponse> getAreaList() {
        if (areaList == null) {
            areaList = new MutableLiveData<>();
        }
        return areaList;
    }

    /**
     * Fetches the areas of cityId into areaList; each reply replaces the previous city's areas,
     * and a failure leaves them in place.
     */
    public MutableLiveData<AreaResponse> loadAreas(String cityId) {
        if (areaList == null) {
            areaList = new MutableLiveData<>();
        }
        getModel().getAreas(cityId).subscribe(new Subscriber<AreaResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AreaResponse response) {
                areaList.setValue(response);
            }
        });
        return areaList;
    }
}
