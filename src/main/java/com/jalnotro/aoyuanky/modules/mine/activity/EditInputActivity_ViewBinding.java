/*
 * Connects the text editor screen's left navigation icon to onLeftNavClick through a debouncing
 * listener, and clears that listener and the target on unbind.
 */
package com.jalnotro.aoyuanky.modules.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotro.aoyuanky.R;

public class EditInputActivity_ViewBinding implements Unbinder {
  private EditInputActivity target;

  private View leftNavView;

  @UiThread
  public EditInputActivity_ViewBinding(final EditInputActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_left_nav, "method 'onLeftNavClick'");
    leftNavView = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLeftNavClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind must run once only. A second call finds target already null and throws.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    leftNavView.setOnClickListener(null);
    leftNavView = null;
  }
}
