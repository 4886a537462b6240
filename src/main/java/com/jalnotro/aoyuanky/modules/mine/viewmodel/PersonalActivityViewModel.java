/*
 * Backs the personal profile screen: it loads and caches the user's profile, submits edits, and
 * fetches the province, city, area and project lists used to fill the address fields. Every method
 * lazily creates its LiveData holder, subscribes to a UserProfileModel stream and writes each
 * reply with setValue, so one holder serves all calls to the same method. loadUserInfo also stores
 * the profile as JSON under "user_info", the entry MineFragmentViewModel reads back. Only
 * updateUserInfo reports failures, as a toast; the other loads leave their last value untouched.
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
import com.jalnotro.aoyuanky.bean.UserInforBean;
import com.jalnotro.aoyuanky.bean.UserInforResponse;
import com.jalnotro.aoyuanky.bean.UserProjectRespose;
import com.jalnotro.aoyuanky.common.utils.JsonUtils;
import com.jalnotro.aoyuanky.common.utils.SpUtils;
import com.jalnotro.aoyuanky.common.utils.ToastUtils;
import com.jalnotro.aoyuanky.modules.mine.model.UserProfileModel;

import rx.Subscriber;

/**
 * @description : 个人资料
 */
public class PersonalActivityViewModel extends BaseViewModel<UserProfileModel> {

    /**
     * Holds the profile from the last successful loadUserInfo; null until that method first runs.
     */
    private MutableLiveData<UserInforBean> userInfo;
    /**
     * projectList and updateResult are public, so a screen can also observe them directly, but
     * they stay null until loadProjects or updateUserInfo first runs.
     */
    public MutableLiveData<UserProjectRespose> projectList;
    public MutableLiveData<BaseResponse> updateResult;


    public PersonalActivityViewModel(@NonNull Application application) {
        super(application);
        setModel(new UserProfileModel());
    }

    public MutableLiveData<UserInforBean> loadUserInfo() {
        if (userInfo == null) {
            userInfo = new MutableLiveData<>();
        }
        getModel().getUserInfo().subscribe(new Subscriber<UserInforResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(UserInforResponse userInforResponse) {
                // Writing the cache before setValue means an observer that reacts to the new value
                // already finds the same profile stored under "user_info".
                SpUtils.putConfig("user_info", JsonUtils.toJson(userInforResponse.getData()));
                userInfo.setValue(userInforResponse.getData());
            }
        });
        return userInfo;
    }

    /**
     * Loads projects for areaId, and each reply replaces the previous list.
     */
    public MutableLiveData<UserProjectRespose> loadProjects(String areaId) {
        if (projectList == null) {
            projectList = new MutableLiveData<>();
        }
        getModel().getUserProjects(areaId).subscribe(new Subscriber<UserProjectRespose>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(UserProjectRespose userProjectRespose) {
                projectList.setValue(userProjectRespose);
            }
        });
        return projectList;
    }

    /**
     * The reply goes only to updateResult, and the stored "user_info" copy is left untouched. Call
     * loadUserInfo afterwards to refresh it. A request that fails shows its error as a toast.
     */
    public MutableLiveData<BaseResponse> updateUserInfo(
            String nickname,
            String thumb,
            String sex,
            String birthday,
            String province,
            String city,
            String area,
            String project,
            String address,
            String buildingNo,
            String doorNo) {
        if (updateResult == null) {
            updateResult = new MutableLiveData<>();
        }
        // All eleven fields go to submitUserInfo unchanged and in this order.
        getModel().submitUserInfo(
                nickname,
                thumb,
                sex,
                birthday,
                province,
                city,
                area,
                project,
                address,
                buildingNo,
                doorNo).subscribe(new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShortToast(e.getMessage());
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                updateResult.setValue(baseResponse);
            }
        });
        return updateResult;
    }


    /**
     * Holders for the province, city and area pickers, kept for the view model's life and replaced
     * one value at a time.
     */
    private MutableLiveData<ProvinceResponse> provinceList;
    private MutableLiveData<CityResponse> cityList;
    private MutableLiveData<AreaResponse> areaList;


    /**
     * Requests the full province list with no argument; each reply replaces the stored one.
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
     * Gives the city holder without a request, so the screen can observe it before a province is
     * chosen; it shares cityList with loadCities.
     */
    public MutableLiveData<CityResponse> getCityList() {
        if (cityList == null) {
            cityList = new MutableLiveData<>();
        }
        return cityList;
    }

    /**
     * Fetches the cities of provinceId; a new province's list overwrites the old one, and a failed
     * request leaves the previous cities as the value.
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
     * Gives the area holder without a request and shares areaList with loadAreas, so observers
     * that attach early see later loads.
     */
    public MutableLiveData<AreaResponse> getAreaList() {
        if (areaList == null) {
            areaList = new MutableLiveData<>();
        }
        return areaList;
    }

    /**
     * Fetches the areas of cityId into areaList; each reply replaces the last, and a failure keeps
     * the earlier areas.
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
