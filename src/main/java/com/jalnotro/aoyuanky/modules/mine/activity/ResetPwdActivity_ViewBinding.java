/*
 * Connects ResetPwdActivity to its layout. The code button is bound both as the tvGetCode field
 * and as a click source, the phone, code and two password inputs are bound as fields, and the
 * confirm view gets a click listener; both listeners call the activity's onClick(View). unbind()
 * clears the five fields and both listeners, and a second call throws IllegalStateException.
 */
package com.jalnotro.aoyuanky.modules.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotro.aoyuanky.R;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  private ResetPwdActivity target;

  private View viewCodeGet;

  private View viewSure;

  @UiThread
  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the listener, so tvGetCode and viewCodeGet refer
    // to the same view.
    view = Utils.findRequiredView(source, R.id.tv_code_get, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_code_get, "field 'tvGetCode'", TextView.class);
    viewCodeGet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.eTPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'eTPhone'", EditText.class);
    target.eTCode = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'eTCode'", EditText.class);
    target.eTPassWord = Utils.findRequiredViewAsType(source, R.id.et_reset_password, "field 'eTPassWord'", EditText.class);
    target.eTPassWordRepeat = Utils.findRequiredViewAsType(source, R.id.et_register_password_repeat, "field 'eTPassWordRepeat'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    viewSure = view;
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
    ResetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGetCode = null;
    target.eTPhone = null;
    target.eTCode = null;
    target.eTPassWord = null;
    target.eTPassWordRepeat = null;

    // Neither view keeps a listener afterwards, so taps after unbinding reach no handler and the
    // activity's onClick never runs against the nulled fields.
    viewCodeGet.setOnClickListener(null);
    viewCodeGet = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
