/*
 * Shows a two-column, paged goods list for one store, with an optional search term. initData takes
 * the store id from the "id" extra and requests page 1. Search, clearing the search,
 * pull-to-refresh and load-more all call loadGoods, and the single mStoreCommondity observer
 * receives every result, replacing rows on page 1 and appending them on later pages. mSearch,
 * mPage, mPageSite and mStoreID carry the query between these calls, so each handler updates them
 * before it requests.
 */
package com.jalnotro.aoyuanky.modules.shop.activity;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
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
import com.jalnotro.aoyuanky.base.activity.BaseActivityMvvm;
import com.jalnotro.aoyuanky.base.mvvm.PageState;
import com.jalnotro.aoyuanky.bean.GoodsListResponse;
import com.jalnotro.aoyuanky.databinding.CommoditySearchBinding;
import com.jalnotro.aoyuanky.modules.shop.adapter.GoodsListAdapter;
import com.jalnotro.aoyuanky.modules.shop.adapter.SpacingItemDecoration;
import com.jalnotro.aoyuanky.modules.shop.viewmodel.StoreCommodityActivityViewModel;
import com.jalnotro.aoyuanky.routing.Navigator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 商品列表
 */
@Route(path = "/Shop/StoreCommodityActivity")
public class StoreCommodityActivity extends BaseActivityMvvm<StoreCommodityActivityViewModel, CommoditySearchBinding> {

    private GoodsListAdapter mGoodsAdapter;
    private InputMethodManager inputManager;

    /**
     * Query state shared by every loadGoods call; mStoreID is set only from the "id" extra in
     * initData.
     */
    String mSearch = "";
    private int mPage = 1;
    private int mPageSite = 10;
    String mStoreID;

    @Override
    protected void initView() {
        // Opening the search hides the collapsed bar, shows the input group, attaches the keyboard
        // search action, and focuses the field with the soft keyboard raised. Each open sets the
        // editor listener again, replacing the previous one.
        binding.llSearchOpen.setOnClickListener(v -> {
            binding.llSearchOpen.setVisibility(View.GONE);
            binding.llSearchGroup.setVisibility(View.VISIBLE);
            binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        mSearch = binding.etSearch.getText().toString();
                        mPage = 1;
                        // Page and size are passed as the literals 1 and 10, which equal mPage
                        // just reset and the default mPageSite, so the observer treats the reply
                        // as page 1 and tests its size against 10.
                        mViewModel.loadGoods(mStoreID, mSearch, 1, 10).observe(StoreCommodityActivity.this, mStoreCommondity);
                        hideKeyBorad();
                        return true;
                    }
                    return false;
                }
            });
            binding.etSearch.setFocusable(true);
            binding.etSearch.setFocusableInTouchMode(true);
            binding.etSearch.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) binding.etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(binding.etSearch, 0);
        });
        // Clearing collapses the group and reloads page 1 of the store with an empty search term.
        binding.ivDeleteSearchInput.setOnClickListener(v -> {
            binding.llSearchOpen.setVisibility(View.VISIBLE);
            binding.llSearchGroup.setVisibility(View.GONE);
            mSearch = "";
            mPage = 1;
            mViewModel.loadGoods(mStoreID, mSearch, 1, 10).observe(StoreCommodityActivity.this, mStoreCommondity);
        });
        binding.ivSearch.setOnClickListener(v -> {
            mSearch = binding.etSearch.getText().toString();
            mPage = 1;
            mViewModel.loadGoods(mStoreID, mSearch, 1, 10).observe(StoreCommodityActivity.this, mStoreCommondity);
            hideKeyBorad();
        });
        //显示商品列表
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        binding.rcServiceCommodity.setLayoutManager(manager);
        // Spacing values are 10dp, 1dp, 10dp and 15dp, each converted to pixels and truncated to
        // an int.
        binding.rcServiceCommodity.addItemDecoration(new SpacingItemDecoration(this,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics())));
        mGoodsAdapter = new GoodsListAdapter();
        binding.rcServiceCommodity.setAdapter(mGoodsAdapter);
        // Shown while the adapter has no rows, including after a page-1 reply with an empty list.
        mGoodsAdapter.setEmptyView(R.layout.layout_empty_rv, binding.rcServiceCommodity);
        ImageView imgEmpty = mGoodsAdapter.getEmptyView().findViewById(R.id.iv_icon);
        imgEmpty.setImageResource(R.mipmap.ic_search_empty);
        TextView tv_tip = mGoodsAdapter.getEmptyView().findViewById(R.id.tv_tip);
        tv_tip.setText("没有获取到内容！");
        mGoodsAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens the detail page with the row's id and good type, both passed as strings.
            Navigator.toCommodityDetail(mGoodsAdapter.getData().get(position).getId() + "", mGoodsAdapter.getData().get(position).getGood_type() + "");
        });
        binding.rcServiceCommodity.setHasFixedSize(true);
        binding.rcServiceCommodity.setNestedScrollingEnabled(false);

        binding.smartRefresh.setRefreshHeader(new ClassicsHeader(this));
        binding.smartRefresh.setRefreshFooter(new ClassicsFooter(this));
        binding.smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request so that the observer appends; a failed reply
                // steps it back, so the next load-more retries the same page.
                mPage++;
                mViewModel.loadGoods(mStoreID, mSearch, mPage, mPageSite).observe(StoreCommodityActivity.this, mStoreCommondity);
            }
        });
        binding.smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 makes the observer replace the list.
                mPage = 1;
                mViewModel.loadGoods(mStoreID, mSearch, mPage, mPageSite).observe(StoreCommodityActivity.this, mStoreCommondity);
            }
        });

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The only place that requests the first page; without an "id" extra nothing loads until
        // the user searches or refreshes.
        if (intent != null && intent.hasExtra("id")) {
            mStoreID = intent.getStringExtra("id");
            mViewModel.loadGoods(mStoreID, mSearch, mPage, mPageSite).observe(StoreCommodityActivity.this, mStoreCommondity);
        }
    }

    @Override
    protected void initTitle(PageState pageState) {
        // The title is fixed text set right away, so no response is needed before the toolbar is
        // complete.
        pageState.setTitle("商品列表");
        pageState.setLeft2NavVisibility(View.GONE);
        pageState.setRightNavVisibility(View.GONE);
        binding.toolbar.setPageState(pageState);
    }

    /**
     * Wired to clicks on iv_left_nav through the ButterKnife annotation.
     */
    @OnClick(R.id.iv_left_nav)
    public void onLeftNavClick() {
        onBackPressed();
    }

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_store_commodity;
    }

    /**
     * Here success is code 1, not error_code 10000. Other codes end the refresh and load-more
     * indicators as failed and step a load-more's page back. Page 1 replaces the list and later
     * pages are appended.
     */
    Observer<GoodsListResponse> mStoreCommondity = response -> {
        if (response.getCode() == 1) {
            // Both indicators are finished because the observer cannot tell whether a refresh or a
            // load-more sent the request.
            binding.smartRefresh.finishLoadMore(true);
            binding.smartRefresh.finishRefresh(true);
            if (mPage == 1) {
                mGoodsAdapter.setNewData(response.getData().getList());
            } else {
                mGoodsAdapter.addData(response.getData().getList());
            }
            // Clears an earlier no-more-data state, for example one left by a short search result,
            // before judging this page.
            binding.smartRefresh.resetNoMoreData();
            //如果加载的数量小于分页数量，则说明没有下一页
            if (response.getData().getList().size() < mPageSite) {
                // With mPageSite at 10, a page of 4 rows ends paging; a page of exactly 10 keeps
                // load-more on until a shorter page arrives.
                binding.smartRefresh.finishLoadMoreWithNoMoreData();
            }

        } else {
            binding.smartRefresh.finishLoadMore(false);
            binding.smartRefresh.finishRefresh(false);
            // A failure on page 1 leaves mPage at 1. A failed page 2 drops it back to 1, so the
            // next load-more asks for page 2 again.
            if (mPage > 1) mPage--;
        }
    };

    /**
     * Hides the keyboard only when the window's soft input mode is not SOFT_INPUT_STATE_HIDDEN and
     * a view holds focus, and it uses that view's window token. The search field shows the
     * keyboard with flags 0, so HIDE_NOT_ALWAYS does hide it.
     */
    final void hideKeyBorad() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
