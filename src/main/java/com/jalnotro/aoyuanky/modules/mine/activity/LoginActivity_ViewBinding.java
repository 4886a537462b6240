/*
 * Connects LoginActivity to its inflated layout: the constructor looks up the account and password
 * inputs and three clickable views inside source, stores the inputs on the activity, and sends
 * every click to the activity's single onClick(View), which must tell the views apart by id. The
 * clickable views are kept in fields only so unbind() can detach their listeners later. Construct
 * it on the UI thread once the layout exists, and call unbind() at most once, since a second call
 * throws IllegalStateException.
 */
package com.jalnotro.aoyuanky.modules.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotro.aoyuanky.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewLogin;

  private View viewLoginRegister;

  private View viewLoginForgetPassword;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mETAccount = Utils.findRequiredViewAsType(source, R.id.et_login_account, "field 'mETAccount'", EditText.class);
    target.mETPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'mETPassword'", EditText.class);
    // The quoted text only says what the lookup is for; a required lookup throws an exception
    // naming it when the id is missing from source, rather than leaving a null.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_register, "method 'onClick'");
    viewLoginRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_forget_password, "method 'onClick'");
    viewLoginForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mETAccount = null;
    target.mETPassword = null;

    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewLoginRegister.setOnClickListener(null);
    viewLoginRegister = null;
    viewLoginForgetPassword.setOnClickListener(null);
    viewLoginForgetPassword = null;
  }
}
