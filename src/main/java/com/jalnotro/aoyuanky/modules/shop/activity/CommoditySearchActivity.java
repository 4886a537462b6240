/*
 * Runs a product search screen with a keyword bar, a saved history of keywords and a two-column
 * grid of results. Each search trigger calls the view model's searchGoods with the current
 * keyword, page, page size and two sort fields: a history tag, the search button, a sort tab,
 * closing the bar, pull-to-refresh or load-more. The returned data goes to the one mGoodsObserver
 * built in initData, which replaces or appends results depending on mPage and ends the refresh or
 * load-more state. History is stored as one comma-joined string under a config key, read in
 * initData and rewritten after each non-empty search.
 */
package com.jalnotro.aoyuanky.modules.shop.activity;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.application.MYApplication;
import com.jalnotro.aoyuanky.base.activity.BaseActivityMvvm;
import com.jalnotro.aoyuanky.base.mvvm.PageState;
import com.jalnotro.aoyuanky.bean.GoodsListResponse;
import com.jalnotro.aoyuanky.common.utils.SpUtils;
import com.jalnotro.aoyuanky.constants.Constants;
import com.jalnotro.aoyuanky.databinding.ActivityCommoditySearchBinding;
import com.jalnotro.aoyuanky.modules.shop.adapter.GoodsListAdapter;
import com.jalnotro.aoyuanky.modules.shop.adapter.SpacingItemDecoration;
import com.jalnotro.aoyuanky.modules.shop.viewmodel.CommoditySearchActivityViewModel;
import com.jalnotro.aoyuanky.routing.Navigator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 商品搜索
 */
@Route(path = "/Shop/CommoditySearchActivity")
public class CommoditySearchActivity extends BaseActivityMvvm<CommoditySearchActivityViewModel, ActivityCommoditySearchBinding>{
    @Override
    protected int getContentViewResource() {
        return R.layout.activity_commodity_search;
    }

    /**
     * Keyword sent with every request; closeSearch resets it to empty, and an empty keyword is
     * still searched.
     */
    private String mSearch = "";
    /**
     * One-based page. Every new search resets it to 1 so the observer replaces the list. Load-more
     * raises it, and a failed response lowers it again when above 1.
     */
    private int mPage = 1;
    /**
     * Page size, also used as the threshold for "no more data": a page shorter than this ends
     * load-more.
     */
    private int mPageSite = 10;//默认返回10条
    /**
     * At most one of the two order fields differs from the default. The price tab resets the sales
     * order, the sales tab resets the price order, and the comprehensive tab resets both.
     */
    private String mPriceOrder = Constants.DEFAULT_VALUE;//价格升降序
    private String mSalesOrder = Constants.DEFAULT_VALUE;//销量升降序
    /**
     * Comma-joined history written to config; null after clearing or while being rebuilt.
     */
    String mSaveKeys;
    /**
     * History shown as tags, newest first; after a search it holds at most 10 distinct keywords.
     */
    private List<String> mHisSearchDatas;
    private Observer<GoodsListResponse> mGoodsObserver;
    private GoodsListAdapter mGoodsAdapter;

    @Override
    protected void initView() {
        binding.searchEntry.setOnClickListener(v -> openSearch());
        binding.historyTags.setOnItemClickLisenner((v, key) -> {
            binding.searchEdit.setText(key);
            mSearch = binding.searchEdit.getText().toString();
            // The assignment inside the argument list resets the page to 1, so the result replaces
            // the grid instead of being appended.
            mViewModel.searchGoods(mSearch, mPage = 1, mPageSite, mPriceOrder, mSalesOrder)
                    .observe(this, mGoodsObserver);
        });
        binding.clearInput.setOnClickListener(v -> binding.searchEdit.setText(""));
        // Writing null clears the stored history; initData treats an empty value as no history.
        binding.clearHistory.setOnClickListener(v -> {//清空历史
            mHisSearchDatas.clear();
            binding.historyTags.setData(mHisSearchDatas);
            mSaveKeys = null;
            SpUtils.putConfig("COMMODITY_SERACH_KEY", mSaveKeys);
        });
        binding.searchButton.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(binding.searchEdit.getText())) {
                // The new keyword goes in front even if already present; the distinct step below
                // removes the older copy. Example: history [a, b] and search "b" gives [b, a, b],
                // which becomes [b, a].
                mHisSearchDatas.add(0, binding.searchEdit.getText().toString());
                mSaveKeys = null;
                final List<String> keptKeys = new ArrayList<>();
                // distinct keeps the first occurrence, so a repeated keyword moves to the front;
                // take(10) keeps the ten newest. Example: ten stored keywords plus a new one keep
                // the new one and the nine newest old ones.
                Observable.from(mHisSearchDatas).distinct().take(10).subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        addSearchKey(s);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onCompleted() {
                    }

                    // mSaveKeys is null when the subscription starts, so the first key begins the
                    // string and later keys are appended after a comma.
                    private void addSearchKey(String s) {
                        if (!TextUtils.isEmpty(mSaveKeys)) {
                            mSaveKeys += "," + s;
                        } else
                            mSaveKeys = s;
                        keptKeys.add(s);
                    }
                });
                // The history is replaced with the entries the subscriber emitted. This relies on
                // keptKeys being filled by the time the subscribe call returns.
                mHisSearchDatas.clear();
                mHisSearchDatas.addAll(keptKeys);
                binding.historyTags.setData(mHisSearchDatas);
                SpUtils.putConfig("COMMODITY_SERACH_KEY", mSaveKeys);
            }
            // This runs even when the field is empty; history is left unchanged but the search
            // still goes out with an empty keyword.
            mSearch = binding.searchEdit.getText().toString();
            mViewModel.searchGoods(mSearch, mPage = 1, mPageSite, mPriceOrder, mSalesOrder)
                    .observe(this, mGoodsObserver);
        });
        //综合
        binding.comprehensiveTab.setOnClickListener(v -> {
            // The comprehensive tab drops both sorts and shows the normal arrow on both tabs; one
            // drawable instance is shared by the two tabs.
            binding.comprehensiveTab.setTextColor(getResources().getColor(R.color.main_tab_1));
            binding.priceTab.setTextColor(getResources().getColor(R.color.main_tab_0));

            Drawable drawable = getResources().getDrawable(R.mipmap.ic_scending_order_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            binding.priceTab.setCompoundDrawables(null, null, drawable, null);

            binding.salesTab.setTextColor(getResources().getColor(R.color.main_tab_0));
            binding.salesTab.setCompoundDrawables(null, null, drawable, null);

            mPriceOrder = Constants.DEFAULT_VALUE;
            mSalesOrder = Constants.DEFAULT_VALUE;

            mViewModel.searchGoods(mSearch, mPage = 1, mPageSite, mPriceOrder, mSalesOrder)
                    .observe(this, mGoodsObserver);
        });
        //价格
        binding.priceTab.setOnClickListener(v -> {
            //把选中的价格字体颜色变深
            binding.priceTab.setTextColor(getResources().getColor(R.color.main_tab_1));

            // The selector's image follows the tab's selected state, so toggling selection below
            // flips the arrow along with the order.
            Drawable drawable = getResources().getDrawable(R.drawable.selector_order);// 状态选择器
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            binding.priceTab.setCompoundDrawables(null, null, drawable, null);

            //选中状态的切换
            binding.priceTab.setSelected(!binding.priceTab.isSelected());

            //其他tab变灰
            binding.comprehensiveTab.setTextColor(getResources().getColor(R.color.main_tab_0));
            binding.salesTab.setTextColor(getResources().getColor(R.color.main_tab_0));
            Drawable normalDrawable = getResources().getDrawable(R.mipmap.ic_scending_order_normal);
            normalDrawable.setBounds(0, 0, normalDrawable.getMinimumWidth(),
                    normalDrawable.getMinimumHeight());
            binding.salesTab.setCompoundDrawables(null, null, normalDrawable, null);

            // Clearing the sales order keeps only one sort active.
            mSalesOrder = Constants.DEFAULT_VALUE;
            // The first press selects the tab and sorts by price descending, and the next press
            // sorts ascending. The sales tab never clears this flag, so going price, sales, price
            // sorts by price ascending.
            if (binding.priceTab.isSelected()) {
                mPriceOrder = "desc";
            } else {
                mPriceOrder = "asc";
            }

            mViewModel.searchGoods(mSearch, mPage = 1, mPageSite, mPriceOrder, mSalesOrder)
                    .observe(this, mGoodsObserver);
        });
        //销量
        binding.salesTab.setOnClickListener(v -> {
            //其他tab变灰
            binding.comprehensiveTab.setTextColor(getResources().getColor(R.color.main_tab_0));
            binding.priceTab.setTextColor(getResources().getColor(R.color.main_tab_0));
            Drawable normalDrawable = getResources().getDrawable(R.mipmap.ic_scending_order_normal);
            normalDrawable.setBounds(0, 0, normalDrawable.getMinimumWidth(),
                    normalDrawable.getMinimumHeight());
            binding.priceTab.setCompoundDrawables(null, null, normalDrawable, null);


            //把选中的销量字体颜色变深
            binding.salesTab.setTextColor(getResources().getColor(R.color.main_tab_1));
            Drawable drawable = getResources().getDrawable(R.drawable.selector_order);// 状态选择器
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            binding.salesTab.setCompoundDrawables(null, null, drawable, null);

            //选中状态的切换
            binding.salesTab.setSelected(!binding.salesTab.isSelected());

            mPriceOrder = Constants.DEFAULT_VALUE;
            // Same toggle as the price tab: the first press gives desc, the next gives asc. The
            // price tab's selected flag is left as it was.
            if (binding.salesTab.isSelected()) {
                mSalesOrder = "desc";
            } else {
                mSalesOrder = "asc";
            }

            mViewModel.searchGoods(mSearch, mPage = 1, mPageSite, mPriceOrder, mSalesOrder)
                    .observe(this, mGoodsObserver);
        });
        // Results are laid out two per row.
        GridLayoutManager manager = new GridLayoutManager(MYApplication.getInstance(), 2);
        mGoodsAdapter = new GoodsListAdapter();
        // The item's id and good_type are turned into strings for the detail route.
        mGoodsAdapter.setOnItemClickListener((adapter, view, position) ->
                Navigator.toCommodityDetail("" + mGoodsAdapter.getData().get(position).getId(), "" + mGoodsAdapter.getData().get(position).getGood_type()));
        mGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        binding.goodsList.setLayoutManager(manager);
        // The empty view appears while the adapter has no data; its icon and tip are replaced with
        // the search-specific ones.
        mGoodsAdapter.setEmptyView(R.layout.layout_empty_rv, binding.goodsList);
        ImageView imageView = mGoodsAdapter.getEmptyView().findViewById(R.id.iv_icon);
        imageView.setImageResource(R.mipmap.ic_search_empty);
        TextView textView = mGoodsAdapter.getEmptyView().findViewById(R.id.tv_tip);
        textView.setText("没有找到你要的产品哦！");
        binding.goodsList.setAdapter(mGoodsAdapter);
        // The four spacings are given in dp and turned into pixels. Example: at density 2.0, the
        // values 10, 1, 10 and 15 become 20, 2, 20 and 30.
        binding.goodsList.addItemDecoration(new SpacingItemDecoration(MYApplication.getInstance(),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                        MYApplication.getInstance().getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                        MYApplication.getInstance().getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                        MYApplication.getInstance().getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                        MYApplication.getInstance().getResources().getDisplayMetrics())
        ));
        //刷新与加载更多
        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is raised before the request; if the response code is not 1, the
                // observer lowers it again so the next load-more asks for the same page.
                mPage++;
                mViewModel.searchGoods(mSearch, mPage, mPageSite, mPriceOrder, mSalesOrder)
                        .observe(CommoditySearchActivity.this,mGoodsObserver);
            }
        });
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always reloads page 1 with the current keyword and sort, so the observer
                // replaces the grid.
                mPage = 1;
                mViewModel.searchGoods(mSearch, mPage, mPageSite, mPriceOrder, mSalesOrder)
                        .observe(CommoditySearchActivity.this,mGoodsObserver);
            }
        });
    }
    /**
     * Toggles the search bar rather than only opening it: the entry view takes the opposite
     * visibility and the toolbar's right icon follows the bar. Focus and the soft keyboard are
     * requested in both directions.
     */
    private void openSearch() {
        binding.searchLayout.setVisibility(binding.searchLayout.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
        binding.searchEntry.setVisibility(binding.searchLayout.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
        PageState pageState = binding.toolbar.getPageState();
        pageState.setRightNavVisibility(binding.searchLayout.getVisibility());
        binding.toolbar.setPageState(pageState);
        binding.searchEdit.setFocusable(true);
        binding.searchEdit.setFocusableInTouchMode(true); //同样的自动获取焦点
        binding.searchEdit.requestFocus(); //自动获取焦点
        InputMethodManager inputManager =
                (InputMethodManager) binding.searchEdit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(binding.searchEdit, 0);
    }
    /**
     * The right icon is hidden first. openSearch then toggles from the layout's initial
     * visibility, and that initial state decides whether the bar starts open.
     */
    @Override
    protected void initTitle(PageState pageState) {
        pageState.setTitle("搜索");
        pageState.setLeft2NavVisibility(View.GONE);
        pageState.setRightNavVisibility(View.GONE);
        binding.toolbar.setPageState(pageState);
        openSearch();
    }

    /**
     * Toggles the bar back the same way as openSearch, then clears the keyword and searches page 1
     * again with the current sort.
     */
    private void closeSearch(){
        binding.searchLayout.setVisibility(binding.searchLayout.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
        binding.searchEntry.setVisibility(binding.searchLayout.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
        PageState pageState = binding.toolbar.getPageState();
        pageState.setRightNavVisibility(binding.searchLayout.getVisibility());
        binding.toolbar.setPageState(pageState);
        binding.searchEdit.setText("");
        mSearch = binding.searchEdit.getText().toString();
        mViewModel.searchGoods(mSearch, mPage = 1, mPageSite, mPriceOrder, mSalesOrder)
                .observe(this,mGoodsObserver);
    }
    /**
     * The click binding is made by CommoditySearchActivity_ViewBinding.
     */
    @OnClick(R.id.iv_left_nav)
    public void onLeftNavClick() {
        onBackPressed();
    }
    @OnClick(R.id.iv_right_nav)
    public void onRightNavClick() {
        closeSearch();
    }
    @Override
    protected void initData() {
        // The same observer instance is passed to every searchGoods call, so all requests share
        // one display path.
        mGoodsObserver = new Observer<GoodsListResponse>() {
            @Override
            public void onChanged(@Nullable GoodsListResponse response) {
                showResponse(response);
            }

            private void showResponse(@Nullable GoodsListResponse response) {
                // Results replace history for any response code; only code 1 touches the list. Any
                // other code ends the loaders as failed and steps a load-more's page back.
                binding.resultLayout.setVisibility(View.VISIBLE);
                binding.historyLayout.setVisibility(View.GONE);
                if(response.getCode()==1){
                    // Both loaders are finished because this observer cannot tell whether a
                    // refresh or a load-more produced the response.
                    binding.refreshLayout.finishLoadMore(true);
                    binding.refreshLayout.finishRefresh(true);
                    // Page 1 replaces the grid, while later pages are appended after the rows
                    // already shown.
                    if(mPage==1){
                        mGoodsAdapter.setNewData(response.getData().getList());
                    }else{
                        mGoodsAdapter.addData(response.getData().getList());
                    }
                    // The no-more flag is cleared and then set again only for a short page.
                    // Example: with size 10, a page of 7 stops load-more, and a page of exactly 10
                    // leaves it enabled.
                    binding.refreshLayout.resetNoMoreData();
                    if(response.getData().getList().size()<mPageSite){
                        binding.refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }else{
                    binding.refreshLayout.finishLoadMore(false);
                    binding.refreshLayout.finishRefresh(false);
                    // Steps back a failed load-more, so page 3 failing leaves mPage at 2 and the
                    // next load-more requests 3 again.
                    if(mPage>1) mPage--;
                }
            }
        };
        // The list must exist before any search button press, because that handler adds to it.
        mHisSearchDatas = new ArrayList<>();
        String keys =  SpUtils.getConfig("COMMODITY_SERACH_KEY");
        if(!TextUtils.isEmpty((keys))){
            // Split on commas in stored order, which is newest first, as written by the search
            // button handler.
            String[] savedKeys = keys.split(",");
            mHisSearchDatas.addAll(Arrays.asList(savedKeys));
        }
        binding.historyTags.setData(mHisSearchDatas);
    }
}
