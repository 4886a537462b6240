/*
 * Fills CommunityActivity's list and refresh-layout fields from the inflated source view and
 * clears them in unbind. Both views are required and must have the expected types, or construction
 * fails with a message naming the field. A second unbind throws IllegalStateException.
 */
package com.jalnotro.aoyuanky.modules.community.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotro.aoyuanky.R;

public class CommunityActivity_ViewBinding implements Unbinder {
  private CommunityActivity target;

  @UiThread
  public CommunityActivity_ViewBinding(CommunityActivity target, View source) {
    this.target = target;

    target.mRcCommunity = Utils.findRequiredViewAsType(source, R.id.rc_community_list, "field 'mRcCommunity'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's mRcCommunity and mRefreshLayout are null, so later callbacks must
    // not touch them.
    target.mRcCommunity = null;
    target.mRefreshLayout = null;
  }
}
