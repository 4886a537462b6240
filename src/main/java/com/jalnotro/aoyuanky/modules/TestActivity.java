/*
 * Tries out data binding and LiveData with a UserInforBean, then logs into the HHDoctor SDK and,
 * on success, starts an adult call whose callbacks are all empty. initView creates the bean and
 * hands the same instance to the binding and to the view model's LiveData, and onClick later
 * changes the nickname on that instance. Login errors are only logged.
 */
package com.jalnotro.aoyuanky.modules;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.base.activity.BaseActivityMvvm;
import com.jalnotro.aoyuanky.base.mvvm.PageState;
import com.jalnotro.aoyuanky.bean.UserInforBean;
import com.jalnotro.aoyuanky.common.utils.LogUtils;
import com.jalnotro.aoyuanky.databinding.TestActivityBinding;
import com.galmenix.android.sdk.HHDoctor;
import com.galmenix.android.sdk.listener.HHCallListener;
import com.galmenix.android.sdk.listener.HHLoginListener;

@Route(path = "/Test/TestActivity")
public class TestActivity extends BaseActivityMvvm<TestActivityViewModel, TestActivityBinding> {

  private UserInforBean user;
  private int clickCount = 0;

  @Override
  protected int getContentViewResource() {
    return R.layout.activity_test;
  }

  @Override
  protected void initView() {
    user = new UserInforBean();
    user.setNickname("你好");
    // data binding方式初始化
    binding.setUser(user);
    // ViewModel的liveData初始化
    mViewModel.getUserLiveData().setValue(user);
  }

  @Override
  protected void initData() {

    // Login is asynchronous, and callForAdult is only attempted inside onSuccess, so no call
    // starts when login fails.
    HHDoctor.login(this,
        "YOUR_HH_USER_TOKEN",
        new HHLoginListener() {
          @Override public void onSuccess() {
            HHDoctor.callForAdult(TestActivity.this, new HHCallListener() {
              @Override public void onStart(String doctorName) {

              }

              @Override public void onCallSuccess() {

              }

              @Override public void onFail(int code) {

              }

              @Override public void onCancel() {

              }

              @Override public void onCalling() {

              }

              @Override public void onLineUp() {

              }

              @Override public void onInTheCall() {

              }

              @Override public void onFinish() {

              }

              @Override public void onLineUpTimeout() {

              }
            });
          }

          @Override public void onError(String s) {
            LogUtils.logText(s);
          }
        });
  }

  @Override
  protected void initTitle(PageState pageState) {

  }

  /**
   * Only the view with id tv_right_title is handled. user is created in initView, so this relies
   * on initView having run first.
   */
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_right_title:
        // Post-increment: the first click sets "John Doe0", the next "John Doe1", and so on.
        String nickName = "John Doe" + (clickCount++);
        user.setNickname(nickName);

        /**
         * 由于绑定了数据，所以更新用户姓名页面可响应。
         */
        break;
    }
  }
}
