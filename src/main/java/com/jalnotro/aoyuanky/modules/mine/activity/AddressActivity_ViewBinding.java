/*
 * Binds AddressActivity's iv_left_nav view to onLeftNavClick through a debouncing click listener;
 * unbind removes that listener and drops both references.
 */
package com.jalnotro.aoyuanky.modules.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnotro.aoyuanky.R;

public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  private View leftNavView;

  @UiThread
  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_left_nav, "method 'onLeftNavClick'");
    leftNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftNavClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind has already run, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    leftNavView.setOnClickListener(null);
    leftNavView = null;
  }
}
