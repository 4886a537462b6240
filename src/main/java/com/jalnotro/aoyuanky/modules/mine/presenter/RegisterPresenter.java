/*
 * Runs the registration flow for RegisterActivity through RegisterModel: a verification code
 * request, the registration itself, then an automatic login and profile load. register,
 * loginAfterRegister and loadUserInfo form a chain in which each step starts the next only from
 * its success branch, so registerAndLoginSuccess fires only after the token and profile are both
 * stored. loadUserAgreement is separate and delivers the agreement text to getUserAgreeSuccess.
 * Most failures surface through setRegisterErr; the profile and agreement steps use showToast
 * instead.
 */
package com.jalnotro.aoyuanky.modules.mine.presenter;

import android.text.TextUtils;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.AgreementResponse;
import com.jalnotro.aoyuanky.bean.LoginResponse;
import com.jalnotro.aoyuanky.bean.RegisterCodeResponse;
import com.jalnotro.aoyuanky.bean.RegisterResponse;
import com.jalnotro.aoyuanky.bean.UserInforBean;
import com.jalnotro.aoyuanky.bean.UserInforResponse;
import com.jalnotro.aoyuanky.common.utils.JsonUtils;
import com.jalnotro.aoyuanky.common.utils.LogUtils;
import com.jalnotro.aoyuanky.common.utils.SpUtils;
import com.jalnotro.aoyuanky.modules.mine.activity.RegisterActivity;
import com.jalnotro.aoyuanky.modules.mine.model.RegisterModel;

import rx.Subscriber;

public class RegisterPresenter extends BaseContract.BasePresenter<RegisterModel, RegisterActivity> {

    public RegisterPresenter(RegisterActivity view) {
        super(new RegisterModel(), view);
    }

    /**
     * 请求获取验证码
     *
     * @param phone 手机号
     */
    public void requestRegisterCode(String phone) {
        // Code request results go to getRegisterCodeSuccess on code 1 and otherwise to
        // setRegisterErr, the same error callback the registration steps use.
        model.getRegisterCode(phone)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleCodeResponse((RegisterCodeResponse) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error here is logged and shown as a code request error.
                        LogUtils.logText(e.getMessage());
                        view.setRegisterErr(e.getMessage());
                    }

                    private void handleCodeResponse(RegisterCodeResponse response) {
                        if (response.getCode() == 1) {
                            view.getRegisterCodeSuccess("验证码已发送，请注意查收");
                        } else {
                            view.setRegisterErr(response.getMessage());
                        }
                    }
                });
    }

    /**
     * 注册提交
     *  @param phone    手机号
     * @param code     验证码
     * @param password 密码
     * @param rePassword 二次密码确认
     */
    public void register(String phone, String code, String password, String rePassword) {
        // All four fields go to the model unchanged; phone and password are captured by the
        // anonymous subscriber for the login that follows a successful registration.
        model.register(phone, code, password, rePassword)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleRegisterResponse((RegisterResponse) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.setRegisterErr(e.getMessage());
                    }

                    private void handleRegisterResponse(RegisterResponse response) {
                        // Success needs both code 1 and empty data: code 1 with data null or ""
                        // starts the login, while code 1 with a non-empty data string shows that
                        // string through setRegisterErr, so data carries a message rather than a
                        // payload here.
                        if (response.getCode() != 1) {
                            view.setRegisterErr(response.getMessage());
                        } else if (TextUtils.isEmpty(response.getData())) {
                            loginAfterRegister(phone, password);
                        } else {
                            view.setRegisterErr(response.getData());
                        }
                    }
                });
    }

    /**
     * 注册成功后，直接登陆
     */
    private void loginAfterRegister(String phone, String password) {
        // Logs in with the same phone and password just registered, reporting failures through
        // setRegisterErr as the registration step does.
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
                        view.setRegisterErr(e.getMessage());
                    }

                    private void handleLoginResponse(LoginResponse response) {
                        if (response.getCode() != 1) {
                            view.setRegisterErr(response.getMessage());
                        } else {
                            String token = response.getData().getToken();
                            // The token is stored under "token" before the profile request starts;
                            // the login and reset presenters use the same key.
                            SpUtils.putConfig("token", token);
                            loadUserInfo();
                        }
                    }
                });
    }

    /**
     * 注册成功之后，获取用户信息
     */
    private void loadUserInfo() {
        // Private and called only from loginAfterRegister, so it runs only after this flow has
        // stored a token.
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
                            // Profile failures are shown with showToast, not setRegisterErr,
                            // although the account exists and a token is already stored.
                            view.showToast(response.getMessage());
                        } else {
                            SpUtils.putConfig("user_info", JsonUtils.toJson(response.getData()));
                            UserInforBean.getLoginInstance();//实体对象单例保存
                            // registerAndLoginSuccess is reached only here, after the profile JSON
                            // is stored.
                            view.registerAndLoginSuccess("登录成功");
                        }
                    }
                });
    }

    /**
     * 加载用户协议
     */
    public void loadUserAgreement() {
        // Not part of the registration chain; it uses only the model's agreement request.
        model.getAgreement()
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleAgreementResponse((AgreementResponse) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showToast(e.getMessage());
                    }

                    private void handleAgreementResponse(AgreementResponse response) {
                        // Only code 1 reaches the view, passing the data string to
                        // getUserAgreeSuccess; other codes produce no callback, while transport
                        // errors go to showToast.
                        if (response.getCode() == 1) {
                            view.getUserAgreeSuccess(response.getData());
                        }
                    }
                });
    }
}
