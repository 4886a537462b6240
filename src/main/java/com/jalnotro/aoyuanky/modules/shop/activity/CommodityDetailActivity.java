/*
 * Shows one commodity's detail screen. initData reads the "id" and "good_type" extras and, only
 * when both are non-empty, asks the view model to load the detail, observing the result with
 * mDetailObserver. The observer fills the banner, title, store name, price, sales count, HTML
 * description and call button, or shows the server message when the code isn't 1. The store-name
 * and buy clicks read the last value held in the view model's detail LiveData and do nothing while
 * it or its data is null. Both clicks send a logged-out user to login with request code 10018, and
 * onActivityResult repeats the load when result code 10007 comes back.
 */
package com.jalnotro.aoyuanky.modules.shop.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.application.MYApplication;
import com.jalnotro.aoyuanky.base.activity.BaseActivityMvvm;
import com.jalnotro.aoyuanky.base.mvvm.PageState;
import com.jalnotro.aoyuanky.bean.CommondityDetailResponse;
import com.jalnotro.aoyuanky.bean.OrderInforBean;
import com.jalnotro.aoyuanky.bean.UserInforBean;
import com.jalnotro.aoyuanky.common.utils.HtmlUtils;
import com.jalnotro.aoyuanky.common.utils.ToastUtils;
import com.jalnotro.aoyuanky.databinding.GoodsDetailBinding;
import com.jalnotro.aoyuanky.modules.home.adapter.BannerAdapter;
import com.jalnotro.aoyuanky.modules.shop.viewmodel.CommodityDetailActivityViewModel;
import com.jalnotro.aoyuanky.routing.Navigator;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.hintview.ColorPointHintView;

/**
 * 商品详情
 */
@Route(path = "/Shop/CommodityDetailActivity")
public class CommodityDetailActivity extends BaseActivityMvvm<CommodityDetailActivityViewModel, GoodsDetailBinding> {

    /**
     * Product id and type from the launch intent, kept so onActivityResult can repeat the same
     * load.
     */
    private String good_id;
    private String good_type;


    @Override
    protected void initView() {
        // The observer later hands this adapter the picture URLs, so it must exist before the
        // first detail response arrives.
        mBannerPagerAdapter = new BannerAdapter(binding.rollPagerBanner);
        binding.rollPagerBanner.setAdapter(mBannerPagerAdapter);
        binding.rollPagerBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        binding.rollPagerBanner.setHintView(new ColorPointHintView(MYApplication.getInstance(), Color.YELLOW, Color.WHITE));
        // Converts 30dp to pixels for the screen density, e.g. density 3.0 gives 90 px, used as
        // bottom padding under the dot indicator.
        int hintPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                30, getResources().getDisplayMetrics());
        binding.rollPagerBanner.setHintPadding(0, 0, 0,
                hintPadding);
        // Opening a store needs a logged-in user; a logged-out tap goes to login instead, and
        // nothing else happens on that tap.
        binding.tvStoreName.setOnClickListener(v -> {
            if (UserInforBean.getLoginInstance() == null) {
                Navigator.toLoginForResult(this, 10018);
                return;
            }
            // Skips the tap when no detail has loaded yet or the response carried no data.
            if (mViewModel.getDetailLiveData().getValue() != null && mViewModel.getDetailLiveData().getValue().getData() != null) {
                // The store id is turned into a string by concatenating it with an empty string.
                Navigator.toStoreDetail("" + mViewModel.getDetailLiveData().getValue().getData().getStore_id());
            }

        });
        binding.tvBuy.setOnClickListener(v -> {
            if (UserInforBean.getLoginInstance() == null) {
                Navigator.toLoginForResult(this, 10018);
                return;
            }
            if (mViewModel.getDetailLiveData().getValue() != null && mViewModel.getDetailLiveData().getValue().getData() != null) {
            // Only the fields the order confirmation needs are copied from the detail.
            CommondityDetailResponse.DataBean commondityBean = mViewModel.getDetailLiveData().getValue().getData();
                // Good type is fixed to "article", the same value
                // DefaultAddressRepo.payArticleOrder sends, and the detail's express flag becomes
                // the order type.
                Navigator.toOrderConfirm(new OrderInforBean.Builder()
                        .good_type("article")
                        .type(commondityBean.getIs_express())
                        .good_id(commondityBean.getId() + "")
                        .name(commondityBean.getTitle())
                        .salesprice(commondityBean.getSalesprice())
                        .store_name(commondityBean.getStore_name())
                        .thumb_url(commondityBean.getThumb_url())
                        .build());

            }
        });

    }

    @Override
    protected void initTitle(@NonNull PageState pageState) {
        // A placeholder title; a successful load replaces it with the product title.
        pageState.setTitle("详情");
        pageState.setLeft2NavVisibility(View.GONE);
        pageState.setRightNavVisibility(View.GONE);
        binding.toolbar.setPageState(pageState);
    }

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_commodity_detail;
    }

    private BannerAdapter mBannerPagerAdapter;

    /**
     * Wired by CommodityDetailActivity_ViewBinding, which calls this on a debounced click of
     * iv_left_nav.
     */
    @OnClick(R.id.iv_left_nav)
    public void onLeftNavClick() {
        onBackPressed();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Each field is reset before reading, so a missing extra leaves null and not an
            // earlier value.
            good_id = null;
            if (intent.hasExtra("id")) {
                good_id = intent.getStringExtra("id");
            }
            good_type = null;
            if (intent.hasExtra("good_type")) {
                good_type = intent.getStringExtra("good_type");
            }
            // Without both values no request is made and the screen keeps its empty layout.
            if (TextUtils.isEmpty(good_id) || TextUtils.isEmpty(good_type)) {
                return;
            }
            // The returned LiveData is observed with this activity as lifecycle owner, so updates
            // stop when the activity is destroyed.
            mViewModel.loadDetail(good_id, good_type).observe(this, mDetailObserver);
        }
    }

    private Observer<CommondityDetailResponse> mDetailObserver = (response) -> {
        // A code of 1 means success; otherwise the message field is shown, or msg when message is
        // empty.
        if (response.getCode() != 1) {
            //请求错误
            if (!TextUtils.isEmpty(response.getMessage())) {
                ToastUtils.showShortToast(response.getMessage());
            } else {
                ToastUtils.showShortToast(response.getMsg());
            }
        } else {
            CommondityDetailResponse.DataBean detail = response.getData();
            // The toolbar's current page state is read back, changed and set again, so the
            // visibility settings from initTitle are kept.
            PageState pageState = binding.toolbar.getPageState();
            pageState.setTitle(detail.getTitle());
            binding.toolbar.setPageState(pageState);
            mBannerPagerAdapter.setUrls(detail.getPicarr());
            binding.tvCommodityName.setText(detail.getTitle());
            binding.tvStoreName.setText(detail.getStore_name());
            // Price is prefixed with the yuan sign, e.g. salesprice 99 shows "￥99".
            binding.tvCommodityPrice.setText("￥" + detail.getSalesprice());
            // The description HTML goes through HtmlUtils.formatHtml and loads with no base URL;
            // text zoom 300 draws text at three times normal size.
            binding.webCommodityDetail.loadDataWithBaseURL(null, HtmlUtils.formatHtml(detail.getContent()), "text/html", "UTF-8", null);
            binding.webCommodityDetail.getSettings().setTextZoom(300);
            // The call button is shown, and its listener set, only when the detail has a phone
            // number.
            binding.tvCall.setVisibility(TextUtils.isEmpty(detail.getPhone()) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(detail.getPhone())) {
                binding.tvCall.setOnClickListener(v -> {
                    try {
                        // ACTION_CALL needs the call-phone permission; without it the dialer opens
                        // with the number, and the last catch keeps any other failure from crashing
                        // the screen.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + detail.getPhone()));
                        startActivity(intent);
                    } catch (SecurityException e) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + detail.getPhone())));
                    } catch (Exception e) {
                    }
                });
            }
            // An is_pay of 1 shows the buy button; any other value hides it.
            if (detail.getIs_pay() == 1) {
                binding.tvBuy.setEnabled(true);
                binding.tvBuy.setVisibility(View.VISIBLE);
            } else {
                binding.tvBuy.setEnabled(true);
                binding.tvBuy.setVisibility(View.GONE);
            }
            // Sales count is prefixed with the sold label, e.g. a count of 12 shows "已售12".
            binding.tvCommoditySales.setText("已售" + detail.getSale_count());
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; the load reuses the id and type saved by initData.
        if (resultCode == 10007) {
            mViewModel.loadDetail(good_id, good_type).observe(this, mDetailObserver);
        }
    }
}
