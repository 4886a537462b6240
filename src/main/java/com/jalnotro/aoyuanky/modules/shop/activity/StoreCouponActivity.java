/*
 * Shows a store's coupons in a paged pull-to-refresh list and lets the user open or claim each
 * coupon. initData reads the store id from the launching intent and loads page 1. A pull-down
 * resets to page 1 and a pull-up moves to the next page, and both feed the same observer, which
 * reads the shared mPage to decide whether to replace or append the list. A claim goes through the
 * view model's exchange call, and a success code of 10000 resets paging, asks for another load and
 * shows a toast. Back navigation goes through onLeftNavClick.
 */
package com.jalnotro.aoyuanky.modules.shop.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.application.MYApplication;
import com.jalnotro.aoyuanky.base.activity.BaseActivityMvvm;
import com.jalnotro.aoyuanky.base.mvvm.PageState;
import com.jalnotro.aoyuanky.bean.Response.BaseResponse;
import com.jalnotro.aoyuanky.bean.StoreCouponResponse;
import com.jalnotro.aoyuanky.common.utils.ToastUtils;
import com.jalnotro.aoyuanky.common.widget.SpaceItemDecoration;
import com.jalnotro.aoyuanky.databinding.RecyclerRefreshBinding;
import com.jalnotro.aoyuanky.modules.mine.adapter.StoreCouponAdapter;
import com.jalnotro.aoyuanky.modules.shop.viewmodel.StoreCouponActivityViewModel;
import com.jalnotro.aoyuanky.routing.Navigator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * @des 商店优惠券列表
 */
@Route(path = "/Shop/StoreCouponActivity")
public class StoreCouponActivity extends BaseActivityMvvm<StoreCouponActivityViewModel, RecyclerRefreshBinding> {


    private StoreCouponAdapter couponAdapter;
    private String mStoreID;
    /**
     * Current page, counted from 1. The coupon observer reads it when a response arrives to choose
     * between replacing and appending.
     */
    private int mPage = 1;
    /**
     * Page size sent with each load, and also the count below which a page is taken as the last
     * one.
     */
    private int mPageSite = 10;

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_store_coupon;
    }

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        couponAdapter = new StoreCouponAdapter();
        couponAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes the adapter's current data, and the coupon id is turned into a
            // string for the route.
            Navigator.toCouponDetail(couponAdapter.getData().get(position).getId() + "");
        });
        couponAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_coupon_receive:
                    mViewModel.exchangeCoupon(couponAdapter.getData().get(position).getId() + "").observe(this, mReceiveObserver);
                    break;
            }
        });
        binding.rcList.setLayoutManager(manager);
        couponAdapter.setEmptyView(R.layout.layout_empty_rv, binding.rcList);
        ((ImageView) couponAdapter.getEmptyView().findViewById(R.id.iv_icon)).setImageResource(R.mipmap.ic_search_empty);
        ((TextView) couponAdapter.getEmptyView().findViewById(R.id.tv_tip)).setText("没有获取到内容！");
        binding.rcList.setAdapter(couponAdapter);
        // 15dp is converted to pixels for the screen density and passed as the decoration's last
        // spacing value. For example, at density 2.0 this gives 30 px.
        binding.rcList.addItemDecoration(new SpaceItemDecoration(MYApplication.getInstance(), 0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics())));
        binding.rcList.setHasFixedSize(true);
        binding.rcList.setNestedScrollingEnabled(false);
        binding.smartRefresh.setRefreshHeader(new ClassicsHeader(this));
        binding.smartRefresh.setRefreshFooter(new ClassicsFooter(this));
        binding.smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, so the first pull-up after page 1 asks
                // for page 2 and the observer appends it.
                mPage++;
                mViewModel.loadCoupons(mStoreID, mPage, mPageSite).observe(StoreCouponActivity.this, mCouponObserver);
            }
        });
        binding.smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The page is reset before the request so the observer replaces the list instead
                // of appending.
                mPage = 1;
                mViewModel.loadCoupons(mStoreID, mPage, mPageSite).observe(StoreCouponActivity.this, mCouponObserver);
            }
        });
    }

    /**
     * One observer for every receive: observing again with it adds nothing, so a result is not
     * replayed to an earlier tap's observer.
     */
    private final Observer<BaseResponse> mReceiveObserver = response -> {
        if (response.getError_code() == 10000) {
            // Paging returns to page 1 before the reload, so any result that reaches
            // mCouponObserver replaces the list.
            mPage = 1;
            mViewModel.loadCoupons(mStoreID, mPage, mPageSite);
            ToastUtils.showShortToast("领取成功");
        }
    };

    private Observer<StoreCouponResponse> mCouponObserver = response -> {
        if (response.getError_code() == 10000) {
            // Both indicators are finished because the observer cannot tell which gesture started
            // the load.
            binding.smartRefresh.finishLoadMore(true);
            binding.smartRefresh.finishRefresh(true);
            if (mPage == 1) {
                couponAdapter.setNewData(response.getData().getList());
            } else {
                couponAdapter.addData(response.getData().getList());
            }
            binding.smartRefresh.resetNoMoreData();//取消没有更多数据提示
            // A short page ends paging. With mPageSite at 10, a page of 7 items turns off further
            // pull-up loads, while a full page of 10 leaves them on. The reset above turns them
            // back on after a refresh.
            if (response.getData().getList().size() < mPageSite) {
                binding.smartRefresh.finishLoadMoreWithNoMoreData();
            }
        }
    };

    @OnClick(R.id.iv_left_nav)
    public void onLeftNavClick() {
        onBackPressed();
    }

    @Override
    protected void initTitle(PageState baseTitleBarRes) {
        baseTitleBarRes.setTitle("商店优惠券");
        baseTitleBarRes.setLeft2NavVisibility(View.GONE);
        baseTitleBarRes.setRightNavVisibility(View.GONE);
        binding.toolbar.setPageState(baseTitleBarRes);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without an id extra, mStoreID stays null and no first page is requested.
        if (intent != null && intent.hasExtra("id")) {
            mStoreID = intent.getStringExtra("id");
            mViewModel.loadCoupons(mStoreID, mPage, mPageSite).observe(this, mCouponObserver);
        }
    }
}
