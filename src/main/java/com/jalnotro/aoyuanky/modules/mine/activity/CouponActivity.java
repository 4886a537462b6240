/*
 * Shows the user's coupons in a paged, pull-to-refresh list that can be filtered by a status tab
 * and a search keyword. The fields type, mSearch, mPage and mPageSite hold the current query, and
 * every path (first load, search, clearing the search, tab change, refresh, load-more) sets them
 * and then calls loadCoupons with all four. Every path observes the result with the same observer,
 * mCouponListResponseObserver, and it reads mPage to decide whether to replace or extend the list.
 * Because of this, each caller must set mPage before it calls loadCoupons.
 */
package com.jalnotro.aoyuanky.modules.mine.activity;

import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.application.MYApplication;
import com.jalnotro.aoyuanky.base.activity.BaseActivityMvvm;
import com.jalnotro.aoyuanky.base.mvvm.PageState;
import com.jalnotro.aoyuanky.bean.CouponListResponse;
import com.jalnotro.aoyuanky.common.widget.SpaceItemDecoration;
import com.jalnotro.aoyuanky.databinding.ShopSearchBinding;
import com.jalnotro.aoyuanky.modules.mine.adapter.CouponAdapter;
import com.jalnotro.aoyuanky.modules.mine.viewmodel.CouponActivityViewModel;
import com.jalnotro.aoyuanky.routing.Navigator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;


/**
 * 优惠券列表
 */
@Route(path = "/Mine/CouponActivity")
public class CouponActivity extends BaseActivityMvvm<CouponActivityViewModel, ShopSearchBinding> {
    /**
     * Status code sent to the server. The tab listener sets it to "0", "1" or "3", and it starts
     * at "0" to match the first tab.
     */
    String type = "0";
    String mSearch = "";
    /**
     * One-based page number. The observer reads it, so a value of 1 means the next successful
     * result replaces the list instead of being appended.
     */
    int mPage = 1;
    /**
     * Page size. The observer also compares it with the returned count to detect the last page.
     */
    int mPageSite = 10;
    private CouponAdapter mCouponAdapter;
    private InputMethodManager inputManager;

    @Override
    protected void initView() {
        final CouponActivity activity = this;

        // The search bar starts collapsed. Tapping it swaps the collapsed row for the input group,
        // focuses the field and opens the keyboard. Each tap installs the editor listener again,
        // which replaces the earlier one.
        binding.llSearchOpen.setOnClickListener(view -> {
            binding.llSearchOpen.setVisibility(View.GONE);
            binding.llSearchGroup.setVisibility(View.VISIBLE);
            binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // 判断是否是“搜索”键
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // A search always restarts at page 1 so that the filtered result replaces
                        // the old list.
                        mSearch = binding.etSearch.getText().toString();
                        mPage = 1;
                        mViewModel.loadCoupons(type, mSearch, mPage, mPageSite).observe(activity, mCouponListResponseObserver);
                       hideKeyBorad();
                        return true;
                    }
                    return false;
                }
            });
            binding.etSearch.setFocusable(true);
            binding.etSearch.setFocusableInTouchMode(true);
            binding.etSearch.requestFocus();

            // 获取系统的InputMethodManager服务
            InputMethodManager inputManager = (InputMethodManager) binding.etSearch.getContext().getSystemService(INPUT_METHOD_SERVICE);

            // 让InputMethodManager显示软键盘
            inputManager.showSoftInput(binding.etSearch, 0);
        });


        // Clearing the search collapses the bar and reloads page 1 with an empty keyword, which
        // keeps the current tab's type.
        binding.ivDeleteSearchInput.setOnClickListener(view -> {
            binding.llSearchOpen.setVisibility(View.VISIBLE);
            binding.llSearchGroup.setVisibility(View.GONE);

            mSearch = "";
            mPage = 1;
            mViewModel.loadCoupons(type, mSearch, mPage, mPageSite).observe(activity, mCouponListResponseObserver);
        });
        // Runs the same search as the keyboard's search key, taking the keyword from the field's
        // current text.
        binding.ivDeleteRecording.setOnClickListener(view -> {
            mSearch = binding.etSearch.getText().toString();
            mPage = 1;
            mViewModel.loadCoupons(type, mSearch, mPage, mPageSite).observe(activity, mCouponListResponseObserver);
            hideKeyBorad();
        });


        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Maps tab position to status code, and the codes are not contiguous: position 2
                // sends "3". For any other position the type stays as it was, but the page still
                // resets to 1.
                switch (tab.getPosition()) {
                    case 0:
                        type = "0";
                        break;
                    case 1:
                        type = "1";
                        break;
                    case 2:
                        type = "3";
                        break;
                    default:
                        break;
                }
                mPage = 1;
                mViewModel.loadCoupons(type, mSearch, mPage, mPageSite).observe(activity, mCouponListResponseObserver);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        LinearLayoutManager full = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mCouponAdapter = new CouponAdapter();
        // Item taps and child-view taps both open the detail page, passing the tapped item's
        // numeric id as a string.
        mCouponAdapter.setOnItemClickListener((adapter, view, i) -> {
            Navigator.toCouponDetail(mCouponAdapter.getData().get(i).getId() + "");
        });
        mCouponAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                Navigator.toCouponDetail(mCouponAdapter.getData().get(i).getId() + "");
            }
        });
        binding.rcOrder.setLayoutManager(full);
        // The empty view must be set before getEmptyView is called on the next two lines, because
        // they look up its icon and text views.
        mCouponAdapter.setEmptyView(R.layout.layout_empty_rv, binding.rcOrder);
        ((ImageView) mCouponAdapter.getEmptyView().findViewById(R.id.iv_icon)).setImageResource(R.mipmap.ic_search_empty);
        ((TextView) mCouponAdapter.getEmptyView().findViewById(R.id.tv_tip)).setText("没有获取到内容！");
        binding.rcOrder.setAdapter(mCouponAdapter);
        // Converts 15dp to pixels for the last spacing argument. At a display density of 2.0 this
        // gives 30, and the int cast truncates any fraction.
        binding.rcOrder.addItemDecoration(new SpaceItemDecoration(MYApplication.getInstance(), 0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, mContext.getResources().getDisplayMetrics())));
        binding.smartRefresh.setRefreshHeader(new ClassicsHeader(this));
        binding.smartRefresh.setRefreshFooter(new ClassicsFooter(this));
        // Load-more asks for the next page. If that load fails, the observer winds mPage back.
        binding.smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPage++;
                mViewModel.loadCoupons(type, mSearch, mPage, mPageSite).observe(activity, mCouponListResponseObserver);
            }
        });
        binding.smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                mViewModel.loadCoupons(type, mSearch, mPage, mPageSite).observe(activity, mCouponListResponseObserver);
            }
        });
    }


    /**
     * Hides the keyboard only when the window's soft-input mode is not already state-hidden and
     * some view has focus, because the window token comes from that focused view.
     */
    final void hideKeyBorad() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void initTitle(PageState state) {
        // Clears the title and hides the second-left and right navigation items before the state
        // is handed to the toolbar.
        state.setTitle("");
        state.setLeft2NavVisibility(View.GONE);
        state.setRightNavVisibility(View.GONE);
        binding.toolbar.setPageState(state);
    }

    @Override
    protected void initData() {
        // Initial load, with type "0", an empty keyword and page 1 of 10.
        mViewModel.loadCoupons(type, mSearch, mPage, mPageSite).observe(this, mCouponListResponseObserver);
    }

    @OnClick(R.id.iv_left_nav)
    public void onLeftNavClick() {
        onBackPressed();
    }

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_coupon;
    }


    /**
     * Shared by every load path. It stops whichever refresh or load-more indicator is running and
     * then applies the page to the adapter.
     */
    Observer<CouponListResponse> mCouponListResponseObserver = new Observer<CouponListResponse>() {
        @Override
        public void onChanged(@Nullable CouponListResponse couponListResponse) {
            onCouponsLoaded(couponListResponse);
        }

        public void onCouponsLoaded(@Nullable CouponListResponse response) {
            // Error code 10000 is treated as success. Any other code counts as a failure, and the
            // list is left unchanged.
            if (response.getError_code() == 10000) {
                binding.smartRefresh.finishLoadMore(true);
                binding.smartRefresh.finishRefresh(true);
                // Page 1 replaces the adapter data, as after a refresh, search or tab change.
                // Later pages are appended.
                if (mPage == 1) {
                    mCouponAdapter.setNewData(response.getData().getList());
                } else {
                    mCouponAdapter.addData(response.getData().getList());
                }
                // The no-more-data flag is cleared first so a refresh can turn load-more back on.
                // It is then set again if the page is short: with mPageSite 10, a page of 7 items
                // ends paging, while a page of exactly 10 leaves load-more on.
                binding.smartRefresh.resetNoMoreData();
                if (response.getData().getList().size() < mPageSite) {
                    binding.smartRefresh.finishLoadMoreWithNoMoreData();
                }
            } else {
                binding.smartRefresh.finishLoadMore(false);
                binding.smartRefresh.finishRefresh(false);
                // The page that failed is asked for again by the next load-more.
                if (mPage > 1) {
                    mPage--;
                }
            }
        }
    };

}
