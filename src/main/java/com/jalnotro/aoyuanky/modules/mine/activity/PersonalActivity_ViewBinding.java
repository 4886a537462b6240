/*
 * Connects PersonalActivity to its layout: four display views (the avatar image and the phone,
 * user name and birthday texts) are looked up in source and written onto the activity, and six
 * clickable views get listeners. The left navigation and right title views call handlers that take
 * no arguments. The birthday, address, user name and avatar rows all share onClick(View), which
 * receives the tapped row so it can branch on its id. unbind() clears the display fields and
 * detaches all six listeners, and it may run only once.
 */
package com.jalnotro.aoyuanky.modules.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotro.aoyuanky.R;

public class PersonalActivity_ViewBinding implements Unbinder {
  private PersonalActivity target;

  private View viewLeftNav;

  private View viewRightTitle;

  private View viewAddress;

  private View viewPersonalBirth;

  private View viewUserName;

  private View viewUserAvatar;

  @UiThread
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    target.iv_Avatar = Utils.findRequiredViewAsType(source, R.id.iv_user_Avatar, "field 'iv_Avatar'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_mine_personal_phone, "field 'tvPhone'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tVBirthday = Utils.findRequiredViewAsType(source, R.id.tv_mine_personal_birth, "field 'tVBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left_nav, "method 'onLeftNavClick'");
    viewLeftNav = view;
    // DebouncingOnClickListener forwards to doClick only when no other debounced click is pending
    // in the same main-thread cycle, so a fast double tap produces one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftNavClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_title, "method 'onRightNavClick'");
    viewRightTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightNavClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_personal_birth, "method 'onClick'");
    viewPersonalBirth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_address, "method 'onClick'");
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_user_name, "method 'onClick'");
    viewUserName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_Avatar, "method 'onClick'");
    viewUserAvatar = view;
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
    // The target is copied to a local and the field cleared before anything else, so a repeated
    // unbind() meets null and throws instead of clearing the views twice.
    PersonalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_Avatar = null;
    target.tvPhone = null;
    target.tvUserName = null;
    target.tVBirthday = null;

    // Removing the listeners drops the views' references to the anonymous listeners, each of which
    // captured target, so the views no longer hold the activity.
    viewLeftNav.setOnClickListener(null);
    viewLeftNav = null;
    viewRightTitle.setOnClickListener(null);
    viewRightTitle = null;
    viewPersonalBirth.setOnClickListener(null);
    viewPersonalBirth = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewUserName.setOnClickListener(null);
    viewUserName = null;
    viewUserAvatar.setOnClickListener(null);
    viewUserAvatar = null;
  }
}
