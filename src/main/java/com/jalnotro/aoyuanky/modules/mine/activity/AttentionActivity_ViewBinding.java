/*
 * Sets AttentionActivity's mRcCommunity to the rc_community_list view, failing if it is missing
 * from the layout. unbind clears the field, and a second unbind throws.
 */
package com.jalnotro.aoyuanky.modules.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotro.aoyuanky.R;

/**
 * AttentionActivity 视图绑定类
 */
public class AttentionActivity_ViewBinding implements Unbinder
{
	private AttentionActivity target;

	@UiThread
	public AttentionActivity_ViewBinding(AttentionActivity target, View view)
	{
		this.target = target;

		target.mRcCommunity = Utils.findRequiredViewAsType(view,R.id.rc_community_list,"field 'mRcCommunity'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		AttentionActivity target = this.target;
		// A second unbind throws because the first one set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRcCommunity = null;
	}
}
