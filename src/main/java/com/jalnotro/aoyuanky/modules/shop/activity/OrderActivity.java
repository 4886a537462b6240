/*
 * Shows a paged, pull-to-refresh list of orders, filtered by an order type and optional search
 * text. Every request goes through mViewModel.loadOrders and is observed with the single shared
 * mResponseObserve. That observer reads mPage to decide whether to replace or append rows, so each
 * caller sets mPage before requesting. Refresh and search reset the page to 1, load-more advances
 * it, and a failed response steps it back. initData takes the type from the launching intent and
 * makes the first request after initView has built the adapter and refresh layout.
 */
package com.jalnotro.aoyuanky.modules.shop.activity;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import com.jalnotro.aoyuanky.bean.OrderListResponse;
import com.jalnotro.aoyuanky.common.widget.SpaceItemDecoration;
import com.jalnotro.aoyuanky.databinding.CouponSearchBaseBinding;
import com.jalnotro.aoyuanky.modules.shop.adapter.OrderListAdapter;
import com.jalnotro.aoyuanky.modules.shop.viewmodel.OrderActivityViewModel;
import com.jalnotro.aoyuanky.routing.Navigator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

@Route(path = "/Shop/OrderActivity")
public class OrderActivity extends BaseActivityMvvm<OrderActivityViewModel, CouponSearchBaseBinding> {

    /**
     * Created in initView; the response observer writes every page into it, and item clicks read
     * order ids back out of it.
     */
    private OrderListAdapter mOrderAdapter;
    /**
     * Sent as the first argument of every request; initData replaces it only with a non-empty
     * "type" extra.
     */
    String mType = "all";
    /**
     * Kept between requests so refresh and load-more fetch later pages with the same filter;
     * closing the search bar resets it to empty.
     */
    String mSearch = "";
    /**
     * 1-based page number; the observer treats page 1 as a fresh list, so every request path
     * assigns this before calling loadOrders.
     */
    int mPage = 1;
    /**
     * Page size, sent with each request and compared with the size of the returned list to detect
     * the last page.
     */
    int mPageSite = 10;
    private InputMethodManager inputManager;
    /**
     * Responses whose code is not 1 leave the list as it is; they end the refresh and load-more
     * spinners as failed and step a load-more's page back.
     */
    Observer<OrderListResponse> mResponseObserve = response -> {
        // The same observer serves refresh, load-more and search requests, so both spinners are
        // finished whichever one started the request.
        if (response.getCode() == 1){
            binding.smartRefresh.finishLoadMore(true);
            binding.smartRefresh.finishRefresh(true);
            // first page replaces the list, later pages are appended
            if (mPage == 1) {
                mOrderAdapter.setNewData(response.getData().getList());
            } else {
                mOrderAdapter.addData(response.getData().getList());
            }
            // Cleared before the size check so a refresh or new search re-enables load-more after
            // an earlier short page had disabled it.
            binding.smartRefresh.resetNoMoreData();
            // With 10 per page, a page of 10 rows leaves load-more open and a page of 4 ends it; a
            // last page of exactly 10 needs one more request returning fewer.
            if (response.getData().getList().size() < mPageSite) {
                binding.smartRefresh.finishLoadMoreWithNoMoreData();
            }
        } else {
            binding.smartRefresh.finishLoadMore(false);
            binding.smartRefresh.finishRefresh(false);
            // Rolls back the increment made by load-more, so a failed page 3 leaves mPage at 2 and
            // the next load-more asks for page 3 again; page 1 stays 1.
            if (mPage > 1) mPage--;
        }
    };

    public OrderActivity() {
    }

    /**
     * Hides the soft keyboard from whichever view has focus, unless the window's soft input mode
     * is already the hidden state; with no focused view it does nothing.
     */
    final void hideKeyBorad() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                inputManager = (InputMethodManager) OrderActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }

    @Override
    protected void initTitle(PageState pageState) {
        pageState.setTitle("全部订单");
        pageState.setRightTextVisibility(View.GONE);
        pageState.setRightNavVisibility(View.GONE);
        binding.toolbar.setPageState(pageState);
    }

    @Override
    protected void initView() {
        // Opener and search group are shown opposite each other, and the toolbar's right icon
        // follows the search group so it can close the search.
        binding.llSearchOpen.setOnClickListener(view -> {
            binding.llSearchGroup.setVisibility(binding.llSearchGroup.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            binding.llSearchOpen.setVisibility(binding.llSearchGroup.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

            PageState pageState = binding.toolbar.getPageState();
            pageState.setRightNavVisibility(binding.llSearchGroup.getVisibility());
            binding.toolbar.setPageState(pageState);
            // Set again on every opener click, replacing the previous listener; the search action
            // restarts at page 1 so the filtered results replace the list.
            binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        mSearch = binding.etSearch.getText().toString();
                        // The assignment inside the argument runs before the string concatenation,
                        // so mPage is already 1 when the observer sees the response.
                        mViewModel.loadOrders(mType, mSearch, (mPage = 1) + "", mPageSite + "").observe(OrderActivity.this, mResponseObserve);
                        hideKeyBorad();
                        return true;
                    }
                    return false;
                }
            });
            // Focus is forced onto the field before showSoftInput so the keyboard opens ready for
            // typing.
            binding.etSearch.setFocusable(true);
            binding.etSearch.setFocusableInTouchMode(true);
            binding.etSearch.requestFocus();
            InputMethodManager imm = (InputMethodManager)binding.etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(binding.etSearch, 0);
        });

        // Closing the search clears the text and reloads page 1 without a filter, then hides the
        // toolbar's right icon again.
        binding.ivDeleteSearchInput.setOnClickListener(view -> {
            binding.llSearchOpen.setVisibility(View.VISIBLE);
            binding.llSearchGroup.setVisibility(View.GONE);
            mSearch = "";
            mViewModel.loadOrders(mType, mSearch, (mPage = 1) + "", mPageSite + "").observe(OrderActivity.this, mResponseObserve);
            PageState pageState = binding.toolbar.getPageState();
            pageState.setRightNavVisibility(binding.llSearchGroup.getVisibility());
            binding.toolbar.setPageState(pageState);
        });
        // The search icon runs the same page-1 request as the keyboard's search action.
        binding.ivSearch.setOnClickListener(view -> {
            mSearch = binding.etSearch.getText().toString();
            mViewModel.loadOrders(mType, mSearch, (mPage = 1) + "", mPageSite + "").observe(OrderActivity.this, mResponseObserve);
            hideKeyBorad();
        });
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mOrderAdapter = new OrderListAdapter();
        // The tapped row's id is turned into a string and passed to the order detail screen.
        mOrderAdapter.setOnItemClickListener((adapter, view, position) -> {
            String id = mOrderAdapter.getData().get(position).getId() + "";
            Navigator.toOrderDetail(id);
        });
        mOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            }
        });
        binding.rcOrder.setLayoutManager(manager);
        mOrderAdapter.setEmptyView(R.layout.layout_empty_rv,binding.rcOrder);
        ImageView ivIcon = mOrderAdapter.getEmptyView().findViewById(R.id.iv_icon);
        ivIcon.setImageResource(R.mipmap.ic_search_empty);
        TextView tvTip = mOrderAdapter.getEmptyView().findViewById(R.id.tv_tip);
        tvTip.setText("没有获取到内容！");
        binding.rcOrder.setAdapter(mOrderAdapter);
        // The last spacing argument is 15dp converted to pixels for the current density, e.g. 45
        // px at density 3.0; the other three are 0.
        binding.rcOrder.addItemDecoration(new SpaceItemDecoration(MYApplication.getInstance(), 0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics())));

        binding.smartRefresh.setRefreshHeader(new ClassicsHeader(this));
        binding.smartRefresh.setRefreshFooter(new ClassicsFooter(this));
        binding.smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Advanced before the request; a failed response steps it back.
                mPage++;
                mViewModel.loadOrders(mType, mSearch, mPage + "", mPageSite + "").observe(OrderActivity.this, mResponseObserve);
            }
        });
        binding.smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Back to page 1 so the observer replaces the list rather than appending to it.
                mPage = 1;
                mViewModel.loadOrders(mType, mSearch, mPage + "", mPageSite + "").observe(OrderActivity.this, mResponseObserve);
            }
        });
    }

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_order;
    }

    @OnClick(R.id.iv_left_nav)
    public void onLeftNavClick() {
        onBackPressed();
    }

    /**
     * The right icon is visible only while the search group is open; it closes the search and
     * reloads page 1 unfiltered, like the delete icon.
     */
    @OnClick(R.id.iv_right_nav)
    public void onRightNavClick() {

        binding.llSearchGroup.setVisibility(View.GONE);
        binding.llSearchOpen.setVisibility(View.VISIBLE);
        PageState pageState = binding.toolbar.getPageState();
        pageState.setRightNavVisibility(binding.llSearchGroup.getVisibility());
        binding.toolbar.setPageState(pageState);
        mSearch = "";
        mViewModel.loadOrders(mType, mSearch, (mPage = 1) + "", mPageSite + "").observe(OrderActivity.this, mResponseObserve);
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("type")) {

            String type = intent.getStringExtra("type");
            if (!TextUtils.isEmpty(type)) {
                mType = type;
            }

        }
        // First request: page 1 from the field initializer and an empty search.
        mViewModel.loadOrders(mType, mSearch, mPage + "", mPageSite + "").observe(OrderActivity.this, mResponseObserve);
    }
}
