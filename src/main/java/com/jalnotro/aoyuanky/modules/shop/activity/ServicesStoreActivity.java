/*
 * Shows a two-column product list for a service-provider store, filtered by a horizontal row of
 * category tabs and an optional search term. initTitle reads the "type" extra and an optional
 * "cate_id" extra, loads the tabs and the title, and preselects the tab whose id matches cate_id.
 * Every request (tab change, search, clearing the search, pull-to-refresh, load-more) calls
 * loadDatas with the same shared query fields. Each result goes to the single mServiceResponse
 * observer, which replaces or appends rows depending on mPage. Changing the tab or the search
 * always resets mPage to 1 before the request, so the observer replaces the rows rather than
 * appending.
 */
package com.jalnotro.aoyuanky.modules.shop.activity;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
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
import com.jalnotro.aoyuanky.bean.CatesDatasResponse;
import com.jalnotro.aoyuanky.bean.CatesTypeDataResponse;
import com.jalnotro.aoyuanky.common.widget.SpaceItemDecoration;
import com.jalnotro.aoyuanky.databinding.ServiceSearchBinding;
import com.jalnotro.aoyuanky.modules.shop.adapter.CatesDataAdapter;
import com.jalnotro.aoyuanky.modules.shop.adapter.ServicesTypeAdapter;
import com.jalnotro.aoyuanky.modules.shop.adapter.SpacingItemDecoration;
import com.jalnotro.aoyuanky.modules.shop.viewmodel.ServicesStoreActivityViewModel;
import com.jalnotro.aoyuanky.routing.Navigator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 服务商商店
 */
@Route(path = "/Shop/ServicesStoreActivity")
public class ServicesStoreActivity extends BaseActivityMvvm<ServicesStoreActivityViewModel, ServiceSearchBinding> {

    /**
     * Tab cate_key values that make the listing request use cate type "2"; any other key,
     * including an empty or null one, gives "1".
     */
    private static final String ACTIVITY_TYPE_ENJOY = "enjoy";
    private static final String ACTIVITY_TYPE_JOURNEY = "journey";

    private CatesDataAdapter mServiceGoodsAdapter;
    private ServicesTypeAdapter mServicesTypeAdapter;
    private InputMethodManager inputManager;

    //服务类型
    private List<CatesTypeDataResponse.DataBean.ChildrenBean> mCateTypeDatas;
    /**
     * Kept because the asynchronous type response sets the title on this object after initTitle
     * has returned.
     */
    private PageState mBaseTitleBarRes;
    private String mType;

    /**
     * Query state read by every loadDatas call; each handler updates these fields first and then
     * requests, so the request carries the latest tab, search text and page. mPageSite is both the
     * page size sent and the threshold the observer uses to detect the last page.
     */
    String mSearch = "";
    String mCate_Type = "1";
    String mCate_id = "1";
    int mPage = 1;
    int mPageSite = 10;

    @Override
    protected void initView() {
        // Opening the search swaps the collapsed bar for the input group, attaches the keyboard
        // search action, and focuses the field with the soft keyboard shown. The editor listener
        // is set again on each open and replaces the previous one.
        binding.llSearchOpen.setOnClickListener(v -> {
            binding.llSearchOpen.setVisibility(View.GONE);
            binding.llSearchGroup.setVisibility(View.VISIBLE);
            binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the keyboard's search action sends a request; returning true consumes
                    // it, while other actions return false and get default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        mSearch = binding.etSearch.getText().toString();
                        mPage = 1;
                        mViewModel.loadDatas(mCate_id, mCate_Type, mSearch, mPage, mPageSite).observe(ServicesStoreActivity.this, mServiceResponse);
                        hideKeyBorad();
                        return true;
                    }
                    return false;
                }
            });
            binding.etSearch.setFocusable(true);
            binding.etSearch.setFocusableInTouchMode(true);
            binding.etSearch.requestFocus();
            // A local manager taken from the field's own context; the inputManager field is
            // assigned only in hideKeyBorad.
            InputMethodManager inputManager = (InputMethodManager) binding.etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(binding.etSearch, 0);
        });
        // Clearing collapses the search group and reloads page 1 of the current tab with an empty
        // search term, which brings back the unfiltered list.
        binding.ivDeleteSearchInput.setOnClickListener(v -> {
            binding.llSearchOpen.setVisibility(View.VISIBLE);
            binding.llSearchGroup.setVisibility(View.GONE);
            mSearch = "";
            mPage = 1;
            mViewModel.loadDatas(mCate_id, mCate_Type, mSearch, mPage, mPageSite).observe(ServicesStoreActivity.this, mServiceResponse);
        });
        binding.ivSearch.setOnClickListener(v -> {
            mSearch = binding.etSearch.getText().toString();
            mPage = 1;
            mViewModel.loadDatas(mCate_id, mCate_Type, mSearch, mPage, mPageSite).observe(ServicesStoreActivity.this, mServiceResponse);
            hideKeyBorad();
        });

        //显示服务类型
        LinearLayoutManager typeManager = new LinearLayoutManager(MYApplication.getInstance(), LinearLayoutManager.HORIZONTAL, false);
        binding.rcServiceType.setLayoutManager(typeManager);
        // Converts 10dp to whole pixels for the decoration, for example 30px on a 3.0-density
        // screen; the other three spacing arguments are zero.
        binding.rcServiceType.addItemDecoration(new SpaceItemDecoration(MYApplication.getInstance(), 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()), 0));
        mServicesTypeAdapter = new ServicesTypeAdapter();
        binding.rcServiceType.setAdapter(mServicesTypeAdapter);
        mServicesTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap only moves the selection here; the listing request for the chosen tab is
                // sent from the selected listener below.
                mServicesTypeAdapter.setSelectedPosition(position);
            }
        });
        // Maps the selected tab to the query. For example, a tab with cate_key "journey" and id 12
        // sets mCate_Type to "2" and mCate_id to "12", then reloads from page 1 and keeps the
        // current search text.
        mServicesTypeAdapter.setSelectedListener(position -> {
            String cate_key = mServicesTypeAdapter.getData().get(position).getCate_key();
            if ((!TextUtils.isEmpty(cate_key) && cate_key.equals(ACTIVITY_TYPE_ENJOY))
                    || (!TextUtils.isEmpty(cate_key) && cate_key.equals(ACTIVITY_TYPE_JOURNEY))) {
                mCate_Type = "2";
            } else {
                mCate_Type = "1";
            }
            mCate_id = mServicesTypeAdapter.getData().get(position).getId() + "";
            mPage = 1;
            mViewModel.loadDatas(mCate_id, mCate_Type, mSearch, mPage, mPageSite).observe(ServicesStoreActivity.this, mServiceResponse);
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
        mServiceGoodsAdapter = new CatesDataAdapter();
        binding.rcServiceCommodity.setAdapter(mServiceGoodsAdapter);
        // The empty view appears while the adapter holds no rows, so a page-1 reply with an empty
        // list shows this icon and tip.
        mServiceGoodsAdapter.setEmptyView(R.layout.layout_empty_rv, binding.rcServiceCommodity);
        ImageView imgEmpty = mServiceGoodsAdapter.getEmptyView().findViewById(R.id.iv_icon);
        imgEmpty.setImageResource(R.mipmap.ic_search_empty);
        TextView tv_tip = mServiceGoodsAdapter.getEmptyView().findViewById(R.id.tv_tip);
        tv_tip.setText("没有找到你要的产品！");
        mServiceGoodsAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens the detail page with the row's id and good type, both passed as strings.
            Navigator.toCommodityDetail(mServiceGoodsAdapter.getData().get(position).getId() + "", mServiceGoodsAdapter.getData().get(position).getGood_type() + "");
        });
        binding.rcServiceCommodity.setHasFixedSize(true);
        binding.rcServiceCommodity.setNestedScrollingEnabled(false);

        binding.smartRefresh.setRefreshHeader(new ClassicsHeader(this));
        binding.smartRefresh.setRefreshFooter(new ClassicsFooter(this));
        binding.smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request so that the observer sees a page above 1 and
                // appends; on failure the observer steps it back.
                mPage++;
                mViewModel.loadDatas(mCate_id, mCate_Type, mSearch, mPage, mPageSite).observe(ServicesStoreActivity.this, mServiceResponse);
            }
        });
        binding.smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the observer replace all rows instead of appending.
                mPage = 1;
                mViewModel.loadDatas(mCate_id, mCate_Type, mSearch, mPage, mPageSite).observe(ServicesStoreActivity.this, mServiceResponse);
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initTitle(PageState mBaseTitleBarRes) {
        // Stored in the field because the type response later sets the title on this same object.
        this.mBaseTitleBarRes = mBaseTitleBarRes;
        Intent intent = getIntent();
        // Without a "type" extra no tabs are loaded, and initData sends nothing, so the listing
        // stays empty until the user searches or refreshes.
        if (intent != null && intent.hasExtra("type")) {
            mType = intent.getStringExtra("type");
            // An absent or empty cate_id keeps the default "1".
            if (intent.hasExtra("cate_id") && !TextUtils.isEmpty(intent.getStringExtra("cate_id"))) {
                mCate_id = intent.getStringExtra("cate_id");
            }
            mViewModel.loadTypes(mType).observe(ServicesStoreActivity.this, response -> {
                // Only code 10000 fills in the title and the tabs; any other code leaves the title
                // unset and the tab row empty.
                if (response.getError_code() == 10000) {
                    CatesTypeDataResponse.DataBean.MainBean mainBean = response.getData().getMain();
                    mBaseTitleBarRes.setTitle(mainBean.getName());
                    binding.toolbar.setPageState(mBaseTitleBarRes);
                    mCateTypeDatas = response.getData().getChildren();
                    mServicesTypeAdapter.setNewData(mCateTypeDatas);
                    // Finds the tab whose id equals mCate_id. For example, with ids [4, 7, 9] and
                    // mCate_id "7", index 1 is selected; with no match, index 0 is selected.
                    // mCate_id must hold a decimal integer, because Integer.parseInt throws
                    // otherwise.
                    int selected = 0;
                    for (int i = 0; i < mCateTypeDatas.size(); i++) {
                        if (Integer.parseInt(mCate_id) == mCateTypeDatas.get(i).getId()) {
                            selected = i;
                            break;
                        }
                    }
                    mServicesTypeAdapter.setSelectedPosition(selected);
                }
            });
        }
        // Applied right away so the toolbar shows its navigation state before the asynchronous
        // title arrives; the type response later pushes the same object again with the title set.
        mBaseTitleBarRes.setLeft2NavVisibility(View.GONE);
        mBaseTitleBarRes.setRightNavVisibility(View.GONE);
        binding.toolbar.setPageState(mBaseTitleBarRes);
    }

    /**
     * Wired by ServicesStoreActivity_ViewBinding, which routes clicks on iv_left_nav here.
     */
    @OnClick(R.id.iv_left_nav)
    public void onLeftNavClick() {
        onBackPressed();
    }

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_services_store;
    }

    /**
     * One observer serves every listing request. Page 1 replaces the adapter data and later pages
     * are appended. Codes other than 10000 end both the refresh and the load-more indicators as
     * failed and step a load-more's page back, so the same page is asked for again.
     */
    Observer<CatesDatasResponse> mServiceResponse = response -> {
        if (response.getError_code() == 10000) {
            // Both indicators are finished because the observer cannot tell whether a refresh or a
            // load-more sent the request.
            binding.smartRefresh.finishLoadMore(true);
            binding.smartRefresh.finishRefresh(true);
            if (mPage == 1) {
                mServiceGoodsAdapter.setNewData(response.getData().getList());
            } else {
                mServiceGoodsAdapter.addData(response.getData().getList());
            }
            // Clears any earlier no-more-data state, such as one left by a short list under
            // another tab, before deciding again from this page's size.
            binding.smartRefresh.resetNoMoreData();
            //如果加载的数量小于分页数量，则说明没有下一页
            if (response.getData().getList().size() < mPageSite) {
                // With mPageSite at 10, a page of 7 rows ends paging. A full page of 10 leaves
                // load-more enabled, and an empty next page then ends it.
                binding.smartRefresh.finishLoadMoreWithNoMoreData();
            }

        } else {
            binding.smartRefresh.finishLoadMore(false);
            binding.smartRefresh.finishRefresh(false);
            // A failure on page 1 leaves mPage at 1. A failed page 3 returns mPage to 2, so the
            // next load-more asks for page 3 again.
            if (mPage > 1) mPage--;
        }
    };

    /**
     * Hides the keyboard only when the window's soft input mode is not SOFT_INPUT_STATE_HIDDEN and
     * some view has focus, and it uses that view's window token. The search field shows the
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
