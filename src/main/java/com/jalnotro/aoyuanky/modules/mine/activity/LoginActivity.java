/*
 * Phone-and-password login screen. It checks the input locally, hands valid credentials to
 * LoginPresenter, and gets the outcome back through the contract's loginSuccess and loginErr
 * callbacks. The register and forgot-password links open those screens and close this one.
 */
package com.jalnotro.aoyuanky.modules.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.base.activity.BaseActivity;
import com.jalnotro.aoyuanky.common.utils.RegexUtils;
import com.jalnotro.aoyuanky.common.utils.ToastUtils;
import com.jalnotro.aoyuanky.modules.mine.contract.LoginActivityContract;
import com.jalnotro.aoyuanky.modules.mine.presenter.LoginPresenter;
import com.jalnotro.aoyuanky.routing.AppEventBus;
import com.jalnotro.aoyuanky.routing.Navigator;

@Route(path = "/Mine/LoginActivity")
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginActivityContract.View {

    @BindView(R.id.et_login_account)
    EditText mETAccount;
    @BindView(R.id.et_login_password)
    EditText mETPassword;

    private String mAccount;
    private String mPassWord;

    @Override
    protected void initPresenter() {
        // The presenter receives this view, so its login result comes back through loginSuccess or
        // loginErr.
        mPresenter = new LoginPresenter(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    public String getPageTitle() {
        return getResources().getString(R.string.account_login);
    }

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_login;
    }

    @OnClick({R.id.tv_login_forget_password, R.id.tv_login_register, R.id.tv_login})
    public void onClick(View view) {
        switch (view.getId()) {
            // Both links finish this screen after navigating, so going back from those screens
            // skips the login page.
            case R.id.tv_login_register:
                Navigator.toRegister();
                this.finish();
                break;
            case R.id.tv_login_forget_password:
                Navigator.toResetPwd();
                this.finish();
                break;
            case R.id.tv_login:
                // Checks run in order and the first failure returns early: the account must match
                // RegexUtils, the password must be non-empty, and it must have at least 6
                // characters. For example, "abc12" fails the length check, while "abc123" reaches
                // the presenter.
                mAccount = mETAccount.getText().toString();
                if (!RegexUtils.isMatch(mAccount)) {
                    ToastUtils.showShortToast("手机格式错误！");
                    return;
                }
                mPassWord = mETPassword.getText().toString();
                if (TextUtils.isEmpty(mPassWord)) {
                    ToastUtils.showShortToast("");
                    return;
                }
                if (mPassWord.length() < 6) {
                    ToastUtils.showShortToast("密码长度不能少于6位！");
                    return;
                }
                mPresenter.login(mAccount, mPassWord);
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void loginSuccess(String eventMsg) {
        // Success posts sticky event 10001 with a null payload, sets result code 10007 for a
        // caller that started this screen for a result, and closes the screen.
        AppEventBus.postStickyEvent(10001,null);
        setResult(10007);
        this.finish();
    }

    @Override
    public void loginErr(String str) {
        // Shows the error text from the presenter and leaves the form as it is, so the user can
        // try again.
        ToastUtils.showShortToast(str);
    }

    @Override
    public void checkPermissionResult(int requestCode, String permission, boolean granted) {

    }
}
