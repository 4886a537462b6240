/*
 * Confirms an order for one product passed in the "data" extra: it shows the product, lets the
 * user change the quantity, keeps a total, and for type 1 products collects a delivery address.
 * mNum and salesprice feed totalPrice, which the quantity buttons, initData and submit all use.
 * Submitting sends "wx" as the payment method through the view model, and a successful response
 * hands the returned payment fields to WxPayHelper. A sticky event with key 10102 and value 0
 * closes the screen.
 */
package com.jalnotro.aoyuanky.modules.shop.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.base.activity.BaseActivityMvvm;
import com.jalnotro.aoyuanky.base.mvvm.PageState;
import com.jalnotro.aoyuanky.bean.OrderInforBean;
import com.jalnotro.aoyuanky.bean.PayOrderResponse;
import com.jalnotro.aoyuanky.common.utils.GlideUtils;
import com.jalnotro.aoyuanky.common.utils.ToastUtils;
import com.jalnotro.aoyuanky.databinding.AbstractOrderConfirmBinding;
import com.jalnotro.aoyuanky.modules.shop.viewmodel.OrderConfirmActivityViewModel;
import com.jalnotro.aoyuanky.routing.EventBusUtils;
import com.jalnotro.aoyuanky.routing.Navigator;
import com.jalnotro.aoyuanky.wxapi.WxPayHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.math.BigDecimal;

@Route(path = "/Shop/OrderConfirmActivity")
public class OrderConfirmActivity extends BaseActivityMvvm<OrderConfirmActivityViewModel, AbstractOrderConfirmBinding> {

    /**
     * Quantity; the minus button stops at 1, so it never goes below 1.
     */
    private int mNum = 1;
    /**
     * Set only when the "data" extra is an OrderInforBean; stays null otherwise, and submit then
     * sends nothing.
     */
    private OrderInforBean mCommondityDetail;
    /**
     * Unit price parsed from the product's price string; 0 when the string does not parse or there
     * is no product.
     */
    private double salesprice;

    @Override
    protected void initTitle(PageState pageState) {
        pageState.setTitle("确认订单");
        pageState.setRightTextVisibility(View.GONE);
        pageState.setRightNavVisibility(View.GONE);
        binding.toolbar.setPageState(pageState);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected void initView() {

        binding.btnMinus.setOnClickListener(view -> {
            if (mNum > 1) {
                mNum--;
            }
            binding.tvNum.setText(mNum + "");
            // The total is a decimal product with no rounding, e.g. 12.5 × 2 shows "￥25.0" and
            // 39.9 × 3 shows "￥119.7".
            binding.tvTotalPrice.setText("￥" + totalPrice());
        });
        binding.btnPlus.setOnClickListener(view -> {
            mNum++;
            binding.tvNum.setText(mNum + "");
            binding.tvTotalPrice.setText("￥" + totalPrice());
        });
        binding.btnSubmit.setOnClickListener(view -> {
            if (mNum > 0) {
                // Only type 1 products send the receiver name, phone and address. Other types send
                // null for all three. Without a product there is nothing to order.
                if (mCommondityDetail != null && mCommondityDetail.getType() == 1) {
                    mViewModel.submitOrder("wx", mCommondityDetail.getGood_id() + "", mNum + "", totalPrice(), binding.tvReceiverName.getText().toString(), binding.tvReceiverPhone.getText().toString(), binding.tvReceiverAddress.getText().toString(), mCommondityDetail.getType() + "").observe(OrderConfirmActivity.this, mPayObserver);
                } else if (mCommondityDetail != null) {
                    mViewModel.submitOrder("wx", mCommondityDetail.getGood_id() + "", mNum + "", totalPrice(), null, null, null, mCommondityDetail.getType() + "").observe(OrderConfirmActivity.this, mPayObserver);

                }
            } else {
                ToastUtils.showShortToast("请添加商品数量");
            }
        });

        // onActivityResult checks the returned result code 10010 rather than this request code
        // 10016.
        binding.llAddress.setOnClickListener(view -> Navigator.toAddress(OrderConfirmActivity.this, "选择地址", 10016));
    }

    /**
     * The response is cast from the raw Observer's Object. A code other than 1 shows the server
     * message; code 1 passes the seven payment fields, with the timestamp as a string, to
     * WxPayHelper.
     */
    private Observer<PayOrderResponse> mPayObserver = new Observer() {
        @Override
        public void onChanged(@Nullable Object o) {
            onPayResponse((PayOrderResponse) o);
        }

        public void onPayResponse(@Nullable PayOrderResponse response) {
            if (response.getCode() != 1) {
                ToastUtils.showShortToast(response.getMsg());
            } else {
                PayOrderResponse.DataBean bean = response.getData();
                WxPayHelper.pay(OrderConfirmActivity.this, bean.getAppid(), bean.getPartnerid(), bean.getPrepayid(), bean.getPackageX(), bean.getNoncestr(), bean.getTimestamp() + "", bean.getSign());
            }
        }
    };

    @OnClick(R.id.iv_left_nav)
    public void onLeftNavClick() {
        onBackPressed();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Object extras = intent.getExtras().get("data");
            if (extras != null && extras instanceof OrderInforBean) {
                mCommondityDetail = (OrderInforBean) extras;
                // Shows the raw price string, while tvUnitPrice shows the parsed value, so "12.50"
                // appears here as "￥12.50" and below as "￥12.5".
                binding.tvSalesPrice.setText("￥" + mCommondityDetail.getSalesprice());
                binding.tvGoodsName.setText(mCommondityDetail.getName());
                binding.tvStoreName.setText(mCommondityDetail.getStore_name());
                GlideUtils.loadImage(this, mCommondityDetail.getThumb_url(), binding.ivThumb);
            }
        }
         salesprice = 0d;
        // The catch also covers a missing product: the null dereference throws inside the try,
        // leaving the price at 0 and the total at "￥0.0".
        try {
            salesprice = Double.parseDouble(mCommondityDetail.getSalesprice());
        } catch (Exception e) {
            salesprice = 0d;
        }
        binding.tvUnitPrice.setText("￥" + salesprice);
        binding.tvTotalPrice.setText("￥" + totalPrice());

        if (mCommondityDetail != null && mCommondityDetail.getType() == 1) {
            binding.llAddress.setVisibility(View.VISIBLE);

            // A saved address counts only when its city is non-empty; its parts are joined with no
            // separator. Otherwise name and phone are hidden and a prompt is shown.
            mViewModel.getAddressLiveData().observe(this, response -> {
                if (response.getCode() != 1) {
                    ToastUtils.showShortToast(response.getMessage());
                } else {
                    if (response.getData() != null && !TextUtils.isEmpty(response.getData().getCity())) {
                        binding.tvReceiverName.setText(response.getData().getName());
                        binding.tvReceiverPhone.setText(response.getData().getPhone());
                        binding.tvReceiverAddress.setText(response.getData().getProvince() + response.getData().getCity() + response.getData().getArea() + response.getData().getAddress());
                    } else {
                        binding.tvReceiverName.setVisibility(View.GONE);
                        binding.tvReceiverPhone.setVisibility(View.GONE);
                        binding.tvReceiverAddress.setText("请选择收货地址");
                    }
                }
            });
        } else {
            binding.llAddress.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Name and phone are made visible again because the no-address path may have hidden them.
        if (resultCode == 10010 && data != null && data.hasExtra("address")) {
            // 获取选择的地址
            binding.tvReceiverName.setVisibility(View.VISIBLE);
            binding.tvReceiverPhone.setVisibility(View.VISIBLE);
            binding.tvReceiverName.setText(data.getStringExtra("name"));
            binding.tvReceiverPhone.setText(data.getStringExtra("phone"));
            binding.tvReceiverAddress.setText(data.getStringExtra("address"));
        }
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusUtils.EventMessage event) {
        switch (event.key) {
            case 10102:
                // The sticky event is removed so it is not delivered again the next time a
                // subscriber registers.
                EventBusUtils.removeStickyEvent(event);
                switch ((Integer) event.obj) {
                    case 0:
                        finish();
                        break;
                }
                break;
        }
    }

    /** The unit price times the count, in decimal (39.9 × 3 gives "119.7"). */
    private String totalPrice() {
        // BigDecimal.valueOf works from the double's shortest decimal string, and toPlainString
        // never uses exponent notation for large totals.
        return BigDecimal.valueOf(salesprice).multiply(BigDecimal.valueOf(mNum)).toPlainString();
    }
}
