/*
 * Drives the shop screen: a pull-to-refresh layout holding an image banner, a paged category pager
 * and a two-column goods grid, all fed by ShopFragmentViewModel. initView builds the widgets and
 * adapters, and initListeners starts the first load by calling loadData(false). loadData asks the
 * view model for the banner data and the first ten goods, and observes the LiveData it gets back.
 * handleBannerResponse fills the banner URLs and splits the categories into pages of six, while
 * handleGoodsResponse replaces the grid's data. Pull to refresh calls loadData(true); refresh and
 * onActivityResult only restart the requests and rely on the observers that loadData attached
 * earlier.
 */
package com.jalnotro.aoyuanky.modules.shop.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.util.TypedValue;
import android.view.View;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.base.fragment.BaseFragmentMvvm;
import com.jalnotro.aoyuanky.bean.GoodsListResponse;
import com.jalnotro.aoyuanky.bean.ShopBannerResponse;
import com.jalnotro.aoyuanky.databinding.ShopFragmentBinding;
import com.jalnotro.aoyuanky.modules.home.adapter.BannerAdapter;
import com.jalnotro.aoyuanky.modules.shop.adapter.GoodsListAdapter;
import com.jalnotro.aoyuanky.modules.shop.adapter.SpacingItemDecoration;
import com.jalnotro.aoyuanky.modules.shop.adapter.StoreServiceBannerAdapter;
import com.jalnotro.aoyuanky.modules.shop.viewmodel.ShopFragmentViewModel;
import com.jalnotro.aoyuanky.routing.Navigator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class ShopFragment extends BaseFragmentMvvm<ShopFragmentViewModel, ShopFragmentBinding> {

    private BannerAdapter bannerAdapter;
    private StoreServiceBannerAdapter categoryAdapter;
    private GoodsListAdapter goodsAdapter;
    /**
     * Kept for the life of the fragment: each usable banner response clears it, refills it with
     * one thumb URL per banner and hands it to the banner adapter.
     */
    private List<String> bannerImages = new ArrayList<>();
    /**
     * Each inner list is one page of the category pager and holds at most six categories; it is
     * rebuilt from scratch on every successful banner response.
     */
    private List<List<ShopBannerResponse.DataBean.CateBean>> categoryGroups = new ArrayList<>();
    /**
     * Replaced rather than appended by each successful goods response, so it only ever holds the
     * latest first page.
     */
    private List<GoodsListResponse.DataBean.ListBean> goodsList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop;
    }

    @Override
    public void initView(View root) {
        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        // Load-more is off because loadData always asks for page 1 with ten items and there is no
        // code that fetches later pages.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh passes true for the refresh flag, while the first load in initListeners
                // passes false.
                loadData(true);
            }
        });
        // Tapping the search bar only navigates to the commodity search screen; nothing is
        // searched here.
        binding.searchLayout.setOnClickListener(v -> onSearchClick(v));

        bannerAdapter = new BannerAdapter(binding.bannerView);
        binding.bannerView.setAdapter(bannerAdapter);
        binding.bannerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {

            }
        });
        binding.bannerView.setHintView(new ColorPointHintView(getContext(), Color.YELLOW, Color.WHITE));
        // Converts 30dp to pixels for the current screen density and truncates the result, so at
        // density 2.0 the banner dots sit 60px above the bottom edge.
        binding.bannerView.setHintPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getActivity().getResources().getDisplayMetrics()));

        categoryAdapter = new StoreServiceBannerAdapter(binding.categoryView);
        binding.categoryView.setAdapter(categoryAdapter);
        binding.categoryView.setHintView(new ColorPointHintView(getContext(), Color.YELLOW, Color.WHITE));
        // Paused so the category pages change only when the user swipes.
        binding.categoryView.pause();
        // Same dp-to-pixel conversion as the banner, with half the gap: 15dp gives 45px at density
        // 3.0.
        binding.categoryView.setHintPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getActivity().getResources().getDisplayMetrics()));

        // Two columns, so the goods fill the grid in pairs, row by row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        binding.goodsRecyclerView.setLayoutManager(layoutManager);
        // Each spacing value is given in dp and converted to whole pixels once, when the view is
        // set up; a later density change does not update them.
        binding.goodsRecyclerView.addItemDecoration(new SpacingItemDecoration(getContext(),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getContext().getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getContext().getResources().getDisplayMetrics())
        ));
        goodsAdapter = new GoodsListAdapter();
        binding.goodsRecyclerView.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener((adapter, view, position) -> {
            onGoodsItemClick(adapter, view, position);
        });
        // Tells the RecyclerView that changes to the adapter's content do not change its own size,
        // so it can skip a full re-layout.
        binding.goodsRecyclerView.setHasFixedSize(true);
        // The grid sits inside a scrolling parent, so it hands scrolling to that parent and does
        // not scroll on its own.
        binding.goodsRecyclerView.setNestedScrollingEnabled(false);
    }

    private static void onSearchClick(View v) {
        Navigator.toCommoditySearch();
    }

    private void onGoodsItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's current data. The id and goods type are turned into
        // strings by appending "", so an id of 25 is sent as "25".
        Navigator.toCommodityDetail(goodsAdapter.getData().get(position).getId() + "", goodsAdapter.getData().get(position).getGood_type() + "");
    }

    @Override
    public void initListeners() {
        // First load of the screen, with the refresh flag false.
        loadData(false);
    }

    public void loadData(boolean refresh) {
        // Both observers use this fragment as the lifecycle owner, so nothing is delivered once it
        // is destroyed. The banner and goods requests run independently and may finish in either
        // order.
        viewModel.loadBanner(refresh).observe(this, response -> handleBannerResponse(response));
        viewModel.loadGoods(1, 10).observe(this, response -> handleGoodsResponse(response));
    }

    private void handleBannerResponse(ShopBannerResponse response) {
        // Closes the refresh header before the code is checked, so it also closes when the
        // response code is not 1.
        binding.refreshLayout.finishRefresh(true);
        if (response.getCode() == 1) {
            List<ShopBannerResponse.DataBean.BannerBean> bannerBeans = response.getData().getBanner();
            // A null or empty banner list leaves the images already shown in place instead of
            // blanking the banner.
            if (bannerBeans != null && bannerBeans.size() > 0) {
                bannerImages.clear();
                for (int i = 0; i < bannerBeans.size(); i++) {
                    ShopBannerResponse.DataBean.BannerBean bannerBean = bannerBeans.get(i);
                    bannerImages.add(bannerBean.getThumb());
                }
                bannerAdapter.setUrls(bannerImages);
            }
            List<ShopBannerResponse.DataBean.CateBean> cateBeanList = response.getData().getCate();
            // Cleared before the null check, so a successful response with no categories empties
            // the category pager.
            categoryGroups.clear();
            if (cateBeanList != null && cateBeanList.size() > 0) {
                // Group the categories into pages of six for the category pager
                int num = 6;
                // buffer(6) cuts the list into runs of six, so 14 categories become pages of 6, 6
                // and 2. Observable.from with no scheduler emits on the subscribing thread, so
                // every page is added before the adapter is updated below.
                Observable.from(cateBeanList).buffer(num).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        addCategoryGroup((List<ShopBannerResponse.DataBean.CateBean>) o);
                    }

                    public void addCategoryGroup(List<ShopBannerResponse.DataBean.CateBean> list) {
                        categoryGroups.add(list);
                    }
                });
            }
            // The same list instance is handed to the adapter on every response.
            categoryAdapter.updateCateGroups(categoryGroups);
        }
    }

    private void handleGoodsResponse(GoodsListResponse response) {
        if (response.getCode() == 1) {
            // Takes the response's list object as the new backing list and gives it straight to
            // the adapter, which replaces the whole grid.
            goodsList = response.getData().getList();
            goodsAdapter.setNewData(goodsList);
        }
    }

    @Override
    public void initData() {
    }

    /**
     * Starts both requests with the refresh flag true. Results reach only observers already
     * attached to the view model's LiveData.
     */
    public void refresh() {
        viewModel.loadBanner(true);
        viewModel.loadGoods(1, 10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 10007 reloads the banner with the refresh flag true, plus the first
        // goods page. The request code is not checked.
        if (resultCode == 10007) {
            // These calls do not attach observers; the results arrive through the observers that
            // loadData attached, because the view model returns the same LiveData each time.
            viewModel.loadBanner(true);
            viewModel.loadGoods(1, 10);
        }
    }
}
