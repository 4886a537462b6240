/*
 * Connects RegisterActivity to its layout. The constructor fills the activity's four text inputs,
 * the agreement checkbox and the code button, and routes clicks from the code button and the
 * register, login and agreement views to the activity's single onClick(View). Clicked views are
 * also kept in fields so unbind() can remove their listeners; unbind() nulls every bound field on
 * the activity and throws if it is called a second time.
 */
package com.jalnotro.aoyuanky.modules.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotro.aoyuanky.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View viewRegisterCodeGet;

  private View viewLogin;

  private View viewUserAgreement;

  private View viewRegister;

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mEtInputRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'mEtInputRegisterPhone'", EditText.class);
    target.mEtInputRegisterPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_register_phone_code, "field 'mEtInputRegisterPhoneCode'", EditText.class);
    target.mEtRegisterPassword = Utils.findRequiredViewAsType(source, R.id.et_register_password, "field 'mEtRegisterPassword'", EditText.class);
    target.eTPassWordRepeat = Utils.findRequiredViewAsType(source, R.id.et_register_password_repeat, "field 'eTPassWordRepeat'", EditText.class);
    // The code button is both a field and a click target, so it is found once as a plain View,
    // cast to TextView for the field the countdown timer writes to, and that same reference gets
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_register_code_get, "field 'mTvGetPhoneCode' and method 'onClick'");
    target.mTvGetPhoneCode = Utils.castView(view, R.id.tv_register_code_get, "field 'mTvGetPhoneCode'", TextView.class);
    viewRegisterCodeGet = view;
    // Every listener calls onClick(v) with the tapped view, and the activity's switch sorts the
    // calls by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCbAgreenment = Utils.findRequiredViewAsType(source, R.id.ck_user_agreement, "field 'mCbAgreenment'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onClick'");
    viewUserAgreement = view;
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
    RegisterActivity target = this.target;
    // Clearing this.target before the fields means any second unbind() sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtInputRegisterPhone = null;
    target.mEtInputRegisterPhoneCode = null;
    target.mEtRegisterPassword = null;
    target.eTPassWordRepeat = null;
    // From here on the activity's countdown callbacks find mTvGetPhoneCode null and skip updating
    // it.
    target.mTvGetPhoneCode = null;
    target.mCbAgreenment = null;

    viewRegisterCodeGet.setOnClickListener(null);
    viewRegisterCodeGet = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
  }
}
