/*
 * Runs the registration screen. It validates the typed phone, verification code and passwords,
 * asks RegisterPresenter to send a code or to register, and reacts to the presenter's callbacks.
 * initPresenter creates the presenter, and initData asks it for the user agreement text, which
 * getUserAgreeSuccess stores for the agreement link. A successful code request starts a countdown
 * that disables the code button while it ticks, and after registering and logging in the screen
 * posts a sticky event, opens the main screen and closes itself.
 */
package com.jalnotro.aoyuanky.modules.mine.activity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.base.activity.BaseActivity;
import com.jalnotro.aoyuanky.common.utils.RegexUtils;
import com.jalnotro.aoyuanky.common.utils.ToastUtils;
import com.jalnotro.aoyuanky.modules.mine.contract.RegisterActivityContract;
import com.jalnotro.aoyuanky.modules.mine.presenter.RegisterPresenter;
import com.jalnotro.aoyuanky.routing.AppEventBus;
import com.jalnotro.aoyuanky.routing.Navigator;

@Route(path = "/Mine/RegisterActivity")
public class RegisterActivity extends BaseActivity<RegisterPresenter> implements
        RegisterActivityContract.Views {

    @BindView(R.id.et_register_phone)
    EditText mEtInputRegisterPhone;
    @BindView(R.id.et_register_phone_code)
    EditText mEtInputRegisterPhoneCode;
    @BindView(R.id.et_register_password)
    EditText mEtRegisterPassword;
    @BindView(R.id.et_register_password_repeat)
    EditText eTPassWordRepeat;
    @BindView(R.id.ck_user_agreement)
    CheckBox mCbAgreenment;
    @BindView(R.id.tv_register_code_get)
    TextView mTvGetPhoneCode;
    // Countdown shown on the "get code" button after a code was requested
    private CountDownTimer timer = new CountDownTimer(60060L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The null check keeps a tick from touching the button after unbind() has cleared the
            // field. With a 60060 ms span the first tick computes 60060 / 1000 = 60 and shows (60)
            // S; the next tick comes at about 59059 ms and shows (59) S.
            if (mTvGetPhoneCode != null) {
                mTvGetPhoneCode.setText("(" + millisUntilFinished / 1000L + ") S");
                mTvGetPhoneCode.setTextColor(Color.parseColor("#c7c7c7"));
                mTvGetPhoneCode.setClickable(false);
            }
        }

        @Override
        public void onFinish() {
            // Makes the button clickable again and restores its label and color; onDestroy also
            // calls this directly.
            if (mTvGetPhoneCode != null) {
                mTvGetPhoneCode.setClickable(true);
                mTvGetPhoneCode.setText("获取验证码");
                mTvGetPhoneCode.setTextColor(Color.parseColor("#232323"));
            }
        }
    };
    private String mAgreeMentContent;

    private String mPhone, mCode, mPWD, mPWDRepeat;

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_register;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new RegisterPresenter(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    public String getPageTitle() {
        return getResources().getString(R.string.account_register);
    }

    @Override
    protected void initData() {
        // The agreement text arrives later through getUserAgreeSuccess; until then
        // mAgreeMentContent is null and tapping the agreement link does nothing.
        mPresenter.loadUserAgreement();
    }

    @Override
    public void getRegisterCodeSuccess(String msg) {
        timer.start();
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void setRegisterSuccess(String msg) {

    }

    @Override
    public void setRegisterErr(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void registerAndLoginSuccess(String msg) {
        // The sticky event is posted before navigating, and finish() then removes this screen from
        // the back stack.
        AppEventBus.postStickyEvent(10001, null);
        Navigator.toMain();
        finish();
    }

    @Override
    public void getUserAgreeSuccess(String userAgreeContent) {
        mAgreeMentContent = userAgreeContent;
    }

    @Override
    public void checkPermissionResult(int requestCode, String permission, boolean isSucess) {

    }

    @OnClick({R.id.tv_register, R.id.tv_register_code_get, R.id.tv_login, R.id.tv_user_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_register:
                mPhone = mEtInputRegisterPhone.getText().toString();
                mCode = mEtInputRegisterPhoneCode.getText().toString();
                mPWD = mEtRegisterPassword.getText().toString();
                mPWDRepeat = eTPassWordRepeat.getText().toString();

                // Checks run in a fixed order (code, password, phone, agreement box, matching
                // repeat), and the first failure shows its toast and returns, so one tap shows at
                // most one message. A five-character password such as 12345 fails the length
                // check, while 123456 passes.
                if (TextUtils.isEmpty(mCode)) {
                    ToastUtils.showShortToast("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(mPWD) || mPWD.length() < 6) {
                    ToastUtils.showShortToast("密码长度不能少于6位");
                    return;
                }
                if (TextUtils.isEmpty(mPhone)) {
                    ToastUtils.showShortToast("请输入手机号码");
                    return;
                }
                if (!mCbAgreenment.isChecked()) {
                    ToastUtils.showShortToast("请阅读并同意用户协议");
                    return;
                }
                // mPWD is non-empty by this point, so an empty or different repeat value fails
                // here.
                if(!mPWD.equals(mPWDRepeat)){
                    ToastUtils.showShortToast("俩次密码输入不一致！");
                    return;
                }
                mPresenter.register(mPhone, mCode, mPWD, mPWDRepeat);
                break;
            case R.id.tv_register_code_get:
                mPhone = mEtInputRegisterPhone.getText().toString();
                // The format check comes first and returns on a mismatch; the emptiness test below
                // only guards the presenter call.
                if (!RegexUtils.isMatch(mPhone)) {
                    ToastUtils.showShortToast("手机格式错误！");
                    return;
                }
                if (!TextUtils.isEmpty(mPhone)) {
                    mPresenter.requestRegisterCode(mPhone);
                } else {
                    return;
                }
                break;
            case R.id.tv_login:
                Navigator.toLogin();
                finish();
                break;
            case R.id.tv_user_agreement:
                if (!TextUtils.isEmpty(mAgreeMentContent)) {
                    Navigator.toWeb(null, "用户协议", null, mAgreeMentContent);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calling onFinish directly restores the button before cancel stops any pending ticks; the
        // null checks inside skip the view work if unbind() has already cleared the field.
        if (timer != null) {
            timer.onFinish();
            timer.cancel();
        }
    }
}
