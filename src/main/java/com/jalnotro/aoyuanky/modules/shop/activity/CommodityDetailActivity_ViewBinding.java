/*
 * Butter Knife binding that connects the activity's iv_left_nav view to onLeftNavClick. The
 * constructor finds the required view and keeps it so unbind can remove the listener. The
 * debouncing listener ignores rapid repeat clicks. unbind clears both references, and a second
 * call throws IllegalStateException.
 */
package com.jalnotro.aoyuanky.modules.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotro.aoyuanky.R;

public class CommodityDetailActivity_ViewBinding implements Unbinder {
  private CommodityDetailActivity activityTarget;

  private View leftNavView;

  @UiThread
  public CommodityDetailActivity_ViewBinding(CommodityDetailActivity target, View source) {
    this.activityTarget = target;

    View view;
    // The description string is used in the error raised when the view is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_left_nav, "method 'onLeftNavClick'");
    leftNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftNavClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (activityTarget == null) throw new IllegalStateException("Bindings already cleared.");
    activityTarget = null;

    leftNavView.setOnClickListener(null);
    leftNavView = null;
  }
}
