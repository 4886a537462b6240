/*
 * Connects AddressEditActivity's back icon and right title text to its two click methods through
 * debouncing listeners. It keeps both views so unbind can detach them and drop the activity
 * reference.
 */
package com.jalnotro.aoyuanky.modules.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnotro.aoyuanky.R;

/**
 * AddressEditActivity 视图绑定类
 */
public class AddressEditActivity_ViewBinding implements Unbinder
{
	private AddressEditActivity target;

	@UiThread
	public AddressEditActivity_ViewBinding(AddressEditActivity target, View view)
	{
		this.target = target;

		View view2;
		// findRequiredView throws if the id is missing from the layout, and the description string
		// is used in that error.
		view2 = Utils.findRequiredView(view, R.id.iv_left_nav, "method 'onLeftNavClick'");
		this.view2131296556 = view2;
		view2.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0)
			{
				target.onLeftNavClick(); }
		});
		view2 = Utils.findRequiredView(view, R.id.tv_right_title, "method 'onRightNavClick'");
		this.view2131296919 = view2;
		view2.setOnClickListener( new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0)
			{
				target.onRightNavClick(); }
		});
	}

	@Override
	@CallSuper
	public void unbind()
	{
		AddressEditActivity target = this.target;
		// Only one unbind is allowed; a second call throws because target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		view2131296556.setOnClickListener(null);
		view2131296556 = null;
		view2131296919.setOnClickListener(null);
		view2131296919 = null;
	}

	private View view2131296556;
	private View view2131296919;
}
