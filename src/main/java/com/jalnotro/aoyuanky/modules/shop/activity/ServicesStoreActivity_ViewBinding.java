/*
 * Binds the iv_left_nav view of ServicesStoreActivity to its onLeftNavClick method through a
 * debouncing click listener; unbind removes that listener and drops both references.
 */
package com.jalnotro.aoyuanky.modules.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotro.aoyuanky.R;

public class ServicesStoreActivity_ViewBinding implements Unbinder {
  private ServicesStoreActivity target;

  private View leftNavView;

  @UiThread
  public ServicesStoreActivity_ViewBinding(final ServicesStoreActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no iv_left_nav; the string names this binding in
    // that error.
    view = Utils.findRequiredView(source, R.id.iv_left_nav, "method 'onLeftNavClick'");
    leftNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftNavClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // A second unbind throws, since target is already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    leftNavView.setOnClickListener(null);
    leftNavView = null;
  }
}
