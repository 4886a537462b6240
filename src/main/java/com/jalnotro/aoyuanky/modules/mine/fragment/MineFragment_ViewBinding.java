/*
 * Connects MineFragment to its inflated views and later disconnects it. The constructor must run
 * on the UI thread, and it throws if a required view is missing, using the quoted description in
 * the message. The click views are kept in fields so that unbind can detach their listeners.
 * unbind nulls the target, so a second call fails at once instead of clearing twice.
 */
package com.jalnotro.aoyuanky.modules.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotro.aoyuanky.R;

/**
 * Created when MineFragment is bound. It fills the three view fields and sends clicks on nine
 * views to onClick.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as its already-unbound
   * marker.
   */
  private MineFragment target;

  /**
   * This field and the eight below exist only so that unbind can reach each click view again and
   * detach its listener.
   */
  private View ll1View;

  private View ll2View;

  private View ll3View;

  private View ll4View;

  private View userInfoView;

  private View couponView;

  private View attentionView;

  private View addressView;

  private View exitView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // One local is reused for every lookup, and each view is copied to its own field before the
    // next lookup overwrites it.
    View view;
    // Also casts to ImageView, so the layout's view with this id must be of that type.
    target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_Avatar, "field 'mIvUserAvatar'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvLoginState = Utils.findRequiredViewAsType(source, R.id.tv_title_exit, "field 'mTvLoginState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_1, "method 'onClick'");
    ll1View = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view on, since onClick tells the nine sources apart by id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_2, "method 'onClick'");
    ll2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_3, "method 'onClick'");
    ll3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_4, "method 'onClick'");
    ll4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_infor, "method 'onClick'");
    userInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_coupon, "method 'onClick'");
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_mine_attention, "method 'onClick'");
    attentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_mine_address, "method 'onClick'");
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_exit, "method 'onClick'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws here before it touches any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released, so the binding counts as unbound from this point on.
    this.target = null;

    // Nulling these leaves the fragment with no references to the old views.
    target.mIvUserAvatar = null;
    target.mTvUserName = null;
    target.mTvLoginState = null;

    // Each listener reaches the fragment through target, so clearing the listener breaks the link
    // from the view back to the fragment.
    ll1View.setOnClickListener(null);
    ll1View = null;
    ll2View.setOnClickListener(null);
    ll2View = null;
    ll3View.setOnClickListener(null);
    ll3View = null;
    ll4View.setOnClickListener(null);
    ll4View = null;
    userInfoView.setOnClickListener(null);
    userInfoView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    attentionView.setOnClickListener(null);
    attentionView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
