/*
 * Connects MainActivity's three tab TextViews to the layout. Each view is found by id,
 * type-checked and stored in the activity's field, then given a debouncing click listener that
 * calls changeTab. This class keeps its own references to those views so unbind can detach the
 * listeners and null every reference it set.
 */
package com.jalnotro.aoyuanky.modules.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotro.aoyuanky.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View homeTabView;

  private View mallTabView;

  private View meTabView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if source has no view with this id, and
    // castView fails the same way if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_main_home, "field 'mTvTabHome' and method 'changeTab'");
    target.mTvTabHome = Utils.castView(view, R.id.tv_main_home, "field 'mTvTabHome'", TextView.class);
    homeTabView = view;
    // DebouncingOnClickListener passes the click on through doClick, so all three tabs arrive at
    // changeTab with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_mall, "field 'mTvTabMall' and method 'changeTab'");
    target.mTvTabMall = Utils.castView(view, R.id.tv_main_mall, "field 'mTvTabMall'", TextView.class);
    mallTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_me, "field 'mTvTabMe' and method 'changeTab'");
    target.mTvTabMe = Utils.castView(view, R.id.tv_main_me, "field 'mTvTabMe'", TextView.class);
    meTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTab(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings can only be cleared
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields and listeners are released, so any later unbind call
    // hits the check above.
    this.target = null;

    target.mTvTabHome = null;
    target.mTvTabMall = null;
    target.mTvTabMe = null;

    homeTabView.setOnClickListener(null);
    homeTabView = null;
    mallTabView.setOnClickListener(null);
    mallTabView = null;
    meTabView.setOnClickListener(null);
    meTabView = null;
  }
}
