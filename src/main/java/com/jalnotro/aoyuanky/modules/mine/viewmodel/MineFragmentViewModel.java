/*
 * Backs the mine screen: it reads the cached user profile from the "user_info" config entry and
 * performs logout through LogoutModel. getUserInfo decodes the stored JSON into the userInfo
 * holder. Logout blanks both "token" and "user_info", drops the login instance and pushes null to
 * the same holder on success and on failure alike, so the screen shows a logged-out state either
 * way.
 */
package com.jalnotro.aoyuanky.modules.mine.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalnotro.aoyuanky.base.mvvm.BaseViewModel;
import com.jalnotro.aoyuanky.bean.Response.BaseResponse;
import com.jalnotro.aoyuanky.bean.UserInforBean;
import com.jalnotro.aoyuanky.common.utils.JsonUtils;
import com.jalnotro.aoyuanky.common.utils.SpUtils;
import com.jalnotro.aoyuanky.modules.mine.model.LogoutModel;

import rx.Subscriber;

/**
 * @description : 我的
 */
public class MineFragmentViewModel extends BaseViewModel<LogoutModel> {

    private MutableLiveData<UserInforBean> userInfo = null;

    public MineFragmentViewModel(@NonNull Application application) {
        super(application);
        setModel(new LogoutModel());
    }

    /**
     * The callbacks write to userInfo, which only getUserInfo creates, so getUserInfo must run
     * before the logout reply arrives.
     */
    public void logout() {
        getModel().logout().subscribe(new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                SpUtils.putConfig("token", "");
                SpUtils.putConfig("user_info", "");
                //清除用户信息
               UserInforBean.clearLoginInstance();
                userInfo.setValue(null);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                SpUtils.putConfig("token", "");
                SpUtils.putConfig("user_info", "");
                //清除用户信息
                UserInforBean.clearLoginInstance();
                userInfo.setValue(null);
            }
        });
    }

    /**
     * @description 获取用户信息
     */
    public MutableLiveData<UserInforBean> getUserInfo() {
        if (userInfo == null) {
            userInfo = new MutableLiveData<>();
        }
        String info = SpUtils.getConfig("user_info");
        // TextUtils.isEmpty is true for a missing entry and for an empty one, so after logout
        // stores "" here the holder gets null; any other text is parsed as UserInforBean JSON.
        if (!TextUtils.isEmpty(info)) {
            UserInforBean userInforBean = JsonUtils.fromJson(info, UserInforBean.class);
            userInfo.setValue(userInforBean);
        } else {
            userInfo.setValue(null);
        }

        return userInfo;
    }

}
