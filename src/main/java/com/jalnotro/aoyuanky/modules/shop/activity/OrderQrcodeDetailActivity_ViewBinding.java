/*
 * Wires the QR detail screen's back arrow with ButterKnife. The constructor finds iv_left_nav and
 * attaches a debouncing listener that forwards taps to onLeftNavClick. unbind clears the target
 * and detaches the listener, and it may be called once only.
 */
package com.jalnotro.aoyuanky.modules.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotro.aoyuanky.R;

public class OrderQrcodeDetailActivity_ViewBinding implements Unbinder {
  private OrderQrcodeDetailActivity target;

  private View leftNavView;

  @UiThread
  public OrderQrcodeDetailActivity_ViewBinding(final OrderQrcodeDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout lacks iv_left_nav.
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
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    leftNavView.setOnClickListener(null);
    leftNavView = null;
  }
}
