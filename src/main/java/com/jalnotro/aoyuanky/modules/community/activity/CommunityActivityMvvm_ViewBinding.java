/*
 * Connects the toolbar's left navigation icon, found by id in the given source view, to
 * CommunityActivityMvvm.onLeftNavClick, and removes that link in unbind. The view is required: if
 * it is missing, construction fails with a message naming the method.
 */
package com.jalnotro.aoyuanky.modules.community.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotro.aoyuanky.R;

public class CommunityActivityMvvm_ViewBinding implements Unbinder {
  private CommunityActivityMvvm target;

  private View mLeftNavView;

  @UiThread
  public CommunityActivityMvvm_ViewBinding(final CommunityActivityMvvm target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_left_nav, "method 'onLeftNavClick'");
    mLeftNavView = view;
    // DebouncingOnClickListener ignores repeat clicks until the first one has been handled, so a
    // quick double tap does not go back twice.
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
    CommunityActivityMvvm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind fails on the check above with
    // IllegalStateException.
    this.target = null;

    mLeftNavView.setOnClickListener(null);
    mLeftNavView = null;
  }
}
