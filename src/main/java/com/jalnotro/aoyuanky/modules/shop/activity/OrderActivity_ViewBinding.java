/*
 * Connects OrderActivity's two toolbar icons to its onLeftNavClick and onRightNavClick handlers
 * through debounced click listeners, and undoes both bindings in unbind.
 */
package com.jalnotro.aoyuanky.modules.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotro.aoyuanky.R;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  private View rightNavView;

  private View leftNavView;

  @UiThread
  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the bound method if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.iv_left_nav, "method 'onLeftNavClick'");
    leftNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftNavClick();
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_right_nav, "method 'onRightNavClick'");
    rightNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightNavClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the activity.
    leftNavView.setOnClickListener(null);
    leftNavView = null;

    rightNavView.setOnClickListener(null);
    rightNavView = null;
  }
}
