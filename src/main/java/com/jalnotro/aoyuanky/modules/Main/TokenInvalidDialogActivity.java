/*
 * Shows a dialog-style screen whose confirm button opens the login route through Navigator.toLogin
 * and then finishes this activity, removing it from the back stack. initData and initTitle do
 * nothing, and the onPause and onDestroy overrides only call through to super.
 */
package com.jalnotro.aoyuanky.modules.Main;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.base.activity.BaseActivityMvvm;
import com.jalnotro.aoyuanky.base.mvvm.BaseViewModel;
import com.jalnotro.aoyuanky.base.mvvm.PageState;
import com.jalnotro.aoyuanky.databinding.TokenInvalidDialogActivityBinding;
import com.jalnotro.aoyuanky.routing.Navigator;

@Route(path = "/Main/TokenInvalidDialogActivity")
public class TokenInvalidDialogActivity
    extends BaseActivityMvvm<BaseViewModel, TokenInvalidDialogActivityBinding> {

  private String deviceName;
  private int type = 0;
  private boolean mIsRestart = false;

  @Override public void onPause() {
    super.onPause();
  }

  @Override
  protected int getContentViewResource() {
    return R.layout.dialog_login_activity_token_invalid;
  }

  @Override
  protected void initView() {
    binding.confirmButton.setOnClickListener(v -> {
      Navigator.toLogin();
      finish();
    });
  }

  @Override
  protected void initData() {
  }

  @Override
  protected void initTitle(PageState pageState) {

  }

  @Override public void onDestroy() {
    super.onDestroy();
  }
}
