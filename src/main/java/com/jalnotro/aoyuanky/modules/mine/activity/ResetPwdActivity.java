/*
 * Runs the password reset screen. The code button checks the phone format and asks
 * ResetPwdPresenter for a code, and the confirm button checks the new password and submits the
 * phone, the code and both passwords. Presenter callbacks either show a toast or, on success, open
 * the main tab and close the screen. A successful code request starts a countdown that locks the
 * code button until it ends, and onDestroy stops the timer and drops it.
 */
package com.jalnotro.aoyuanky.modules.mine.activity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.base.activity.BaseActivity;
import com.jalnotro.aoyuanky.common.utils.RegexUtils;
import com.jalnotro.aoyuanky.common.utils.ToastUtils;
import com.jalnotro.aoyuanky.modules.mine.contract.ResetPwdActivityContract;
import com.jalnotro.aoyuanky.modules.mine.presenter.ResetPwdPresenter;
import com.jalnotro.aoyuanky.routing.Navigator;

/**
 * @model 重置密码
 */
@Route(path = "/Mine/ResetPwdActivity")
public class ResetPwdActivity extends BaseActivity<ResetPwdPresenter> implements ResetPwdActivityContract.View {

    @BindView(R.id.tv_code_get)
    TextView tvGetCode;
    @BindView(R.id.et_phone)
    EditText eTPhone;
    @BindView(R.id.et_phone_code)
    EditText eTCode;
    @BindView(R.id.et_reset_password)
    EditText eTPassWord;
    @BindView(R.id.et_register_password_repeat)
    EditText eTPassWordRepeat;

    // Countdown shown on the "get code" button after a code was requested
    private CountDownTimer timer = new CountDownTimer(60060L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Skips the update when unbind() has left tvGetCode null. Otherwise it shows the
            // remaining whole seconds, so 30500 ms left shows (30) S, and it blocks further taps.
            if (tvGetCode != null) {
                tvGetCode.setText("(" + millisUntilFinished / 1000L + ") S");
                tvGetCode.setTextColor(Color.parseColor("#c7c7c7"));
                tvGetCode.setClickable(false);
            }
        }

        @Override
        public void onFinish() {
            if (tvGetCode != null) {
                tvGetCode.setClickable(true);
                tvGetCode.setText("获取验证码");
                tvGetCode.setTextColor(Color.parseColor("#232323"));
            }
        }
    };
    private String mPassWord, mPWDRepeat;
    private String mAccount;

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ResetPwdPresenter(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    public String getPageTitle() {
        return getResources().getString(R.string.account_forget_password);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void getCodeSuccess(String msg) {
        timer.start();
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void getCodeErro(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void resetPwdSuccess(String msg) {
        Navigator.toMainTab(0,true);
        finish();
    }

    @Override
    public void resetPwdErro(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void checkPermissionResult(int requestCode, String permission, boolean isSucess) {

    }

    @OnClick({R.id.tv_code_get, R.id.tv_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_code_get:
                //获取验证码
                mAccount = eTPhone.getText().toString();
                // Only the format check guards the request; the value kept in mAccount is not
                // reused when submitting.
                if (!RegexUtils.isMatch(mAccount)) {
                    ToastUtils.showShortToast("手机格式错误！");
                    return;
                }
                mPresenter.requestResetCode(mAccount);
                break;
            case R.id.tv_sure:
                //重置密码

                mPassWord = eTPassWord.getText().toString();
                mPWDRepeat = eTPassWordRepeat.getText().toString();

                // Empty and short passwords get separate messages: an empty field stops here,
                // abc12 (five characters) stops at the length check, and abc123 passes it.
                if (TextUtils.isEmpty(mPassWord)) {
                    ToastUtils.showShortToast("请输入密码！");
                    return;
                }

                if (mPassWord.length() < 6) {
                    ToastUtils.showShortToast("密码长度不能少于6位！");
                    return;
                }

                if(!mPassWord.equals(mPWDRepeat)){
                    ToastUtils.showShortToast("俩次密码输入不一致！");
                    return;
                }
                // The phone and code are read from their fields at submit time, so a number edited
                // after the code request is the one sent, and an empty code field is passed as an
                // empty string.
                mPresenter.resetPassword(eTPhone.getText().toString(),eTCode.getText().toString(),mPassWord,mPWDRepeat);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onFinish is called directly to restore the button and cancel stops pending ticks.
        // Nulling the field then makes the null check skip this block on any later call.
        if (timer != null) {
            timer.onFinish();
            timer.cancel();
            timer = null;
        }
    }
}
