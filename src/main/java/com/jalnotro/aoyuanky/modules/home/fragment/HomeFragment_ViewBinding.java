/*
 * Binds HomeFragment's four annotated view fields to views found in its layout and clears them
 * again on unbind. The constructor fills the fields one by one, and unbind may run only once.
 */
package com.jalnotro.aoyuanky.modules.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnotro.aoyuanky.R;
import com.jude.rollviewpager.RollPagerView;

public class HomeFragment_ViewBinding implements Unbinder{
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View view) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in the message.
        target.mRollPagerView = Utils.findRequiredViewAsType(view, R.id.rollpagerview, "field 'mRollPagerView'", RollPagerView.class);
        target.mRyServices = Utils.findRequiredViewAsType(view, R.id.rc_service, "field 'mRyServices'", RecyclerView.class);
        target.mRVCommunity = Utils.findRequiredViewAsType(view, R.id.rc_community, "field 'mRVCommunity'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind call fails here, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the fragment's references to the views.
        target.mRollPagerView = null;
        target.mRyServices = null;
        target.mRVCommunity = null;
        target.mRefreshLayout = null;
    }
}
