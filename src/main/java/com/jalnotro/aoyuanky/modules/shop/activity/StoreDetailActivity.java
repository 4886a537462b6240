/*
 * Shows one store's details: a banner of its pictures, its name, description, address and hours, a
 * call button, its first four coupons and its first ten goods in a two-column grid. initData reads
 * the store id from the launching intent and starts three separate loads, each observed and each
 * replacing what its own view shows. Coupons can be opened or claimed, and a claim answered with
 * code 10000 shows a toast and asks for the first four coupons again. The two more links pass the
 * store id to the full coupon and commodity screens, and back navigation goes through
 * onLeftNavClick.
 */
package com.jalnotro.aoyuanky.modules.shop.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.application.MYApplication;
import com.jalnotro.aoyuanky.base.activity.BaseActivityMvvm;
import com.jalnotro.aoyuanky.base.mvvm.PageState;
import com.jalnotro.aoyuanky.bean.Response.BaseResponse;
import com.jalnotro.aoyuanky.common.utils.ToastUtils;
import com.jalnotro.aoyuanky.common.widget.SpaceItemDecoration;
import com.jalnotro.aoyuanky.databinding.StoreDetailBinding;
import com.jalnotro.aoyuanky.modules.home.adapter.BannerAdapter;
import com.jalnotro.aoyuanky.modules.mine.adapter.StoreCouponAdapter;
import com.jalnotro.aoyuanky.modules.shop.adapter.GoodsListAdapter;
import com.jalnotro.aoyuanky.modules.shop.adapter.SpacingItemDecoration;
import com.jalnotro.aoyuanky.modules.shop.viewmodel.StoreDetailActivityViewModel;
import com.jalnotro.aoyuanky.routing.Navigator;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.hintview.ColorPointHintView;

/**
 * @des 商店详情
 */
@Route(path = "/Shop/StoreDetailActivity")
public class StoreDetailActivity extends BaseActivityMvvm<StoreDetailActivityViewModel, StoreDetailBinding> {


    private BannerAdapter mShopBannerPagerAdapter;
    /**
     * Set only from the intent's id extra. It stays null until then, which the more-link handlers
     * check for.
     */
    private String mStoreID;
    private GoodsListAdapter mGoodsAdapter;
    private StoreCouponAdapter couponAdapter;

    /**
     * One observer for every receive: observing again with it adds nothing, so a result is not
     * replayed to an earlier tap's observer.
     */
    private final Observer<BaseResponse> mReceiveObserver = response -> {
        if (response.getError_code() == 10000) {
            ToastUtils.showShortToast("领取成功");
            // Same page 1 and size 4 as the first coupon load in initData.
            mViewModel.loadCoupons(mStoreID, 1, 4);
        }
    };

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_store_detail;
    }

    @Override
    protected void initView() {
        binding.moreCoupon.setOnClickListener(view -> {
            // TextUtils.isEmpty covers both null and empty, so without an id extra these links do
            // nothing.
            if (!TextUtils.isEmpty(mStoreID))
                Navigator.toStoreCoupon(mStoreID);
        });
        binding.moreCommodity.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(mStoreID))
                Navigator.toStoreCommodity(mStoreID);
        });
        mShopBannerPagerAdapter = new BannerAdapter(binding.bannerPager);
        binding.bannerPager.setAdapter(mShopBannerPagerAdapter);
        binding.bannerPager.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        // Page dots in yellow and white are drawn over the banner.
        binding.bannerPager.setHintView(new ColorPointHintView(MYApplication.getInstance(), Color.YELLOW, Color.WHITE));
        // 30dp is converted to pixels for this screen and used as the bottom padding of the dots.
        binding.bannerPager.setHintPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()));
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        couponAdapter = new StoreCouponAdapter();
        couponAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes the coupon adapter's current data.
            Navigator.toCouponDetail(couponAdapter.getData().get(position).getId() + "");
        });
        couponAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_coupon_receive:
                    // Claims the tapped coupon through receiveCoupon, and mReceiveObserver handles
                    // every result.
                    mViewModel.receiveCoupon(couponAdapter.getData().get(position).getId() + "").observe(this, mReceiveObserver);
                    break;
            }
        });
        binding.couponList.setLayoutManager(manager);
        binding.couponList.setAdapter(couponAdapter);
        binding.couponList.addItemDecoration(new SpaceItemDecoration(MYApplication.getInstance(), 0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics())));
        binding.couponList.setHasFixedSize(true);
        binding.couponList.setNestedScrollingEnabled(false);
        // 服务列表
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MYApplication.getInstance(), 2);
        binding.goodsList.setLayoutManager(gridLayoutManager);
        // The four dp values 10, 1, 10 and 15 are converted to pixels with the application's
        // display metrics before they reach the grid decoration.
        binding.goodsList.addItemDecoration(new SpacingItemDecoration(MYApplication.getInstance(), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, MYApplication.getInstance().getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, MYApplication.getInstance().getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, MYApplication.getInstance().getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, MYApplication.getInstance().getResources().getDisplayMetrics())));
        mGoodsAdapter = new GoodsListAdapter();
        binding.goodsList.setAdapter(mGoodsAdapter);
        mGoodsAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The id and good_type of the tapped item are both passed as strings.
            Navigator.toCommodityDetail(mGoodsAdapter.getData().get(position).getId() + "", mGoodsAdapter.getData().get(position).getGood_type() + "");
        });
        binding.goodsList.setHasFixedSize(true);
        binding.goodsList.setNestedScrollingEnabled(false);
    }


    @OnClick(R.id.iv_left_nav)
    public void onLeftNavClick() {
        onBackPressed();
    }

    @Override
    protected void initTitle(PageState baseTitleBarRes) {
        baseTitleBarRes.setTitle("商店详情");
        baseTitleBarRes.setLeft2NavVisibility(View.GONE);
        baseTitleBarRes.setRightNavVisibility(View.GONE);
        binding.toolbar.setPageState(baseTitleBarRes);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("id")) {
            mStoreID = intent.getStringExtra("id");
            // Each emission refills the banner and text fields and replaces the call button's
            // listener.
            mViewModel.loadStoreDetail(mStoreID).observe(this, response -> {
                // 设置banner
                mShopBannerPagerAdapter.setUrls(response.getData().getShowpic());
                // 设置店名
                binding.tvStoreName.setText(response.getData().getName());
                // 设置店铺描述
                binding.tvStoreDes.setText(response.getData().getDes());
                // 设置店铺地址
                binding.tvStoreAddress.setText(response.getData().getAddress());
                binding.tvStoreTime.setText(response.getData().getStore_time());
                // The listener reads the phone from this response, so a later emission brings in
                // the newer number.
                binding.callPhone.setOnClickListener(view -> {
                    // A null or empty phone shows a toast instead of dialing.
                    if (!TextUtils.isEmpty(response.getData().getPhone())) {
                        try {
                            // ACTION_CALL dials directly and needs the CALL_PHONE permission. Without
                            // it the dialer opens with the number; any other failure is ignored.
                            Intent phoneIntent = new Intent("android.intent.action.CALL");
                            phoneIntent.setData(Uri.parse("tel:" + response.getData().getPhone()));
                            startActivity(phoneIntent);
                        } catch (SecurityException e) {
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + response.getData().getPhone())));
                        } catch (Exception e) {
                        }
                    } else {
                        ToastUtils.showShortToast("暂无联系方式");
                    }
                });
            });
            // Loads the first page of ten goods, and setNewData replaces any earlier list.
            mViewModel.loadGoodsList(mStoreID, 1, 10).observe(this, response -> {
                mGoodsAdapter.setNewData(response.getData().getList());
            });
            // Loads the first four coupons, the same request the receive observer repeats.
            mViewModel.loadCoupons(mStoreID, 1, 4).observe(this, response -> {
                couponAdapter.setNewData(response.getData().getList());
            });
        }
    }
}
