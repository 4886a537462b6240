/*
 * Binds the iv_left_nav view of a StoreDetailActivity so that a debounced click calls
 * onLeftNavClick. unbind clears the listener and both references, and may be called only once.
 */
package com.jalnotro.aoyuanky.modules.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotro.aoyuanky.R;

public class StoreDetailActivity_ViewBinding implements Unbinder {
  private StoreDetailActivity target;

  private View leftNavView;

  @UiThread
  public StoreDetailActivity_ViewBinding(final StoreDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_left_nav, "method 'onLeftNavClick'");
    leftNavView = view;
    // The anonymous listener captures target, which is why unbind must take it off the view.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    leftNavView.setOnClickListener(null);
    leftNavView = null;
  }
}
