/*
 * Connects OrderConfirmActivity's left toolbar icon to onLeftNavClick through a debounced click
 * listener, and removes that listener in unbind.
 */
package com.jalnotro.aoyuanky.modules.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotro.aoyuanky.R;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
  private OrderConfirmActivity target;

  private View leftNavView;

  @UiThread
  public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming onLeftNavClick if the layout has no iv_left_nav view.
    view = Utils.findRequiredView(source, R.id.iv_left_nav, "method 'onLeftNavClick'");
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
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    leftNavView.setOnClickListener(null);
    leftNavView = null;
  }
}
