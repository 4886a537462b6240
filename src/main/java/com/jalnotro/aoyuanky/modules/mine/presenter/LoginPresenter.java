/*
 * Logs a user in and then loads the profile, as two requests chained through LoginModel. login
 * sends the phone and password; on a code 1 response it stores the returned token under "token"
 * and calls loadUserInfo, which stores the profile JSON under "user_info" and only then reports
 * loginSuccess. Login failures go to loginErr, while profile failures go to showToast instead, and
 * the token saved by the first step stays stored.
 */
package com.jalnotro.aoyuanky.modules.mine.presenter;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.LoginResponse;
import com.jalnotro.aoyuanky.bean.UserInforBean;
import com.jalnotro.aoyuanky.bean.UserInforResponse;
import com.jalnotro.aoyuanky.common.utils.JsonUtils;
import com.jalnotro.aoyuanky.common.utils.SpUtils;
import com.jalnotro.aoyuanky.modules.mine.activity.LoginActivity;
import com.jalnotro.aoyuanky.modules.mine.model.LoginModel;

import rx.Subscriber;

public class LoginPresenter extends BaseContract.BasePresenter<LoginModel, LoginActivity> {
    public LoginPresenter(LoginActivity view) {
        super(new LoginModel(), view);
    }

    /**
     * 用户登录
     *
     * @param phone    手机号
     * @param password 密码
     */
    public void login(final String phone, String password) {
        model.login(phone, password)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleLoginResponse((LoginResponse) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.loginErr(e.getMessage());
                    }

                    private void handleLoginResponse(LoginResponse response) {
                        // Any code other than 1 ends the chain here with the server message, so
                        // the profile request is never started.
                        if (response.getCode() != 1) {
                            view.loginErr(response.getMessage());
                        } else {
                            // getData() is dereferenced only on this code 1 branch.
                            String token = response.getData().getToken();
                            SpUtils.putConfig("token", token);
                            loadUserInfo();
                        }
                    }

                });
    }


    /**
     * 登录之后加载用户信息
     */
    public void loadUserInfo() {
        // loginSuccess is the only success callback of this presenter and is reached only from
        // here, after the profile has been written.
        model.getUserInfo()
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleUserInfoResponse((UserInforResponse) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showToast(e.getMessage());
                    }

                    private void handleUserInfoResponse(UserInforResponse response) {
                        if (response.getCode() != 1) {
                            view.showToast(response.getMessage());
                        } else {
                            // The profile is serialized with JsonUtils and stored under
                            // "user_info" before the singleton accessor and the success callback
                            // run.
                            SpUtils.putConfig("user_info", JsonUtils.toJson(response.getData()));
                            UserInforBean.getLoginInstance();//实体对象单例保存
                            view.loginSuccess("登录成功");
                        }
                    }
                });
    }
}
