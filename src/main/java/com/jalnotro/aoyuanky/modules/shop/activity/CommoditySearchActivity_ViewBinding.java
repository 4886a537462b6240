/*
 * Connects the activity's left and right toolbar icons to onLeftNavClick and onRightNavClick
 * through debouncing click listeners. It keeps both views so unbind can detach their listeners and
 * drop every reference.
 */
package com.jalnotro.aoyuanky.modules.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotro.aoyuanky.R;

public class CommoditySearchActivity_ViewBinding implements Unbinder {
  private CommoditySearchActivity target;

  private View viewLeftNav;

  private View viewRightNav;

  @UiThread
  public CommoditySearchActivity_ViewBinding(final CommoditySearchActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the layout lacks this id; the string names the method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_left_nav, "method 'onLeftNavClick'");
    viewLeftNav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftNavClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_nav, "method 'onRightNavClick'");
    viewRightNav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightNavClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewLeftNav.setOnClickListener(null);
    viewLeftNav = null;
    viewRightNav.setOnClickListener(null);
    viewRightNav = null;
  }
}
