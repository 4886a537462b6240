/*
 * Resets a forgotten password through AccountModel and then signs the user in with the new
 * password. requestResetCode asks for a verification code through the model's getRegisterCode call
 * and stands apart from the rest. resetPassword, loginAfterReset and loadUserInfo run as a chain,
 * each starting the next from its success branch, and the token and profile JSON end up under the
 * same keys the login and registration presenters use.
 */
package com.jalnotro.aoyuanky.modules.mine.presenter;

import com.jalnotro.aoyuanky.base.interfaces.BaseContract;
import com.jalnotro.aoyuanky.bean.LoginResponse;
import com.jalnotro.aoyuanky.bean.RegisterCodeResponse;
import com.jalnotro.aoyuanky.bean.Response.BaseResponse;
import com.jalnotro.aoyuanky.bean.UserInforBean;
import com.jalnotro.aoyuanky.bean.UserInforResponse;
import com.jalnotro.aoyuanky.common.utils.JsonUtils;
import com.jalnotro.aoyuanky.common.utils.SpUtils;
import com.jalnotro.aoyuanky.modules.mine.activity.ResetPwdActivity;
import com.jalnotro.aoyuanky.modules.mine.model.AccountModel;

import rx.Subscriber;

public class ResetPwdPresenter extends BaseContract.BasePresenter<AccountModel, ResetPwdActivity> {
    public ResetPwdPresenter(ResetPwdActivity view) {
        super(new AccountModel(), view);
    }

    /**
     * 获取重置密码的验证码
     *
     * @param phone 手机号
     */
    public void requestResetCode(String phone) {
        // The reset flow reuses the model's registration code request; on code 1 the view gets the
        // fixed sent message, otherwise the server message.
        model.getRegisterCode(phone)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The response is cast to RegisterCodeResponse, the same type the
                        // registration presenter's code request uses.
                        handleCodeResponse((RegisterCodeResponse) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // e.getMessage() may be null, so getCodeErro can receive null text.
                        view.getCodeErro(e.getMessage());
                    }

                    private void handleCodeResponse(RegisterCodeResponse response) {
                        if (response.getCode() != 1) {
                            view.getCodeErro(response.getMessage());
                        } else {
                            view.getCodeSuccess("验证码已发送，请注意查收");
                        }
                    }
                });
    }

    /**
     * 重置新密码
     *
     * @param phone       手机号
     * @param code        验证码
     * @param password    密码
     * @param rePwd 二次密码确认
     */
    public void resetPassword(String phone, String code, String password,String rePwd) {
        // This method does not compare password with rePwd. Both are passed to changePassword.
        model.changePassword(phone, code, password,rePwd)
                .subscribe(new Subscriber() {
                    // onCompleted does nothing; each outcome of the request is handled in onNext
                    // or onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Object o) {
                        // The reset response is read only as a BaseResponse, so only its code and
                        // message are used.
                        handleResetResponse((BaseResponse) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.resetPwdErro(e.getMessage());
                    }

                    private void handleResetResponse(BaseResponse response) {
                        // phone and password here are the arguments of resetPassword captured by
                        // the subscriber, so the login uses the password just set.
                        if (response.getCode() != 1) {
                            view.resetPwdErro(response.getMessage());
                        } else {
                            //重置成功直接登陆
                            loginAfterReset(phone,password);
                        }
                    }
                });
    }

    /**
     * 重置密码成功后，直接登陆，拿到token
     */
    private void loginAfterReset(String phone, String password) {
        // Transport failures here are reported through resetPwdErro, although this step runs only
        // after the reset returned code 1.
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
                        view.resetPwdErro(e.getMessage());
                    }

                    private void handleLoginResponse(LoginResponse response) {
                        // Only code 1 continues; other codes show the server message. As a
                        // result, resetPwdSuccess is reported only after both login and the
                        // profile load succeed.
                        if (response.getCode() == 1) {
                            // getData() is read only on the code 1 branch; the token is saved
                            // under "token" before the profile request starts.
                            String token = response.getData().getToken();
                            SpUtils.putConfig("token", token);
                            loadUserInfo();
                        } else {
                            view.resetPwdErro(response.getMessage());
                        }
                    }
                });
    }

    /**
     * 重置密码之后获取用户信息
     */
    private void loadUserInfo() {
        // Private and called only from loginAfterReset, so it runs only after this flow has stored
        // a token.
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
                            // The profile is serialized to JSON and stored under "user_info"
                            // before the singleton accessor runs and resetPwdSuccess is sent.
                            SpUtils.putConfig("user_info", JsonUtils.toJson(response.getData()));
                            UserInforBean.getLoginInstance();//实体对象单例保存
                            view.resetPwdSuccess("密码修改成功");
                        }
                    }
                });
    }

}
