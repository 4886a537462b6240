/*
 * Fills CommunityDetailActivity's web view, title, time and follow-button fields from the source
 * view. Clicks on the follow and call views go to its onClick, which tells them apart by view id.
 * Every lookup is required and typed, so a missing view or wrong type stops construction with a
 * message naming the field or method. unbind clears the fields and both listeners and may run only
 * once.
 */
package com.jalnotro.aoyuanky.modules.community.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.web.ObservableWebView;

public class CommunityDetailActivity_ViewBinding implements Unbinder {
  private CommunityDetailActivity target;

  private View mAttentionView;

  private View mCallView;

  @UiThread
  public CommunityDetailActivity_ViewBinding(final CommunityDetailActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", ObservableWebView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_community_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // The follow view is looked up once. It serves both as the tvAttention field, after a checked
    // cast to TextView, and as a click source.
    view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tvAttention' and method 'onClick'");
    target.tvAttention = Utils.castView(view, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    mAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The call view has no field in the activity. It is kept here only so that unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.tv_call, "method 'onClick'");
    mCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing anything makes a second unbind fail on the check above
    // instead of clearing again.
    this.target = null;

    target.webView = null;
    target.mTvTitle = null;
    target.mTvTime = null;
    target.tvAttention = null;

    // Removing the listeners drops their references to the activity, which they hold through the
    // captured target.
    mAttentionView.setOnClickListener(null);
    mAttentionView = null;
    mCallView.setOnClickListener(null);
    mCallView = null;
  }
}
