/*
 * Loads one order by the "id" extra and shows it: initData asks the view model for the detail and
 * observes the result with this activity's lifecycle, and the observer fills the views when a
 * response arrives. A successful response also stores the order and the store phone in fields. The
 * click listeners registered in initView read those fields, so they do nothing, or show a toast,
 * until data has loaded. The back arrow is bound through the @OnClick method.
 */
package com.jalnotro.aoyuanky.modules.shop.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.base.activity.BaseActivityMvvm;
import com.jalnotro.aoyuanky.base.mvvm.PageState;
import com.jalnotro.aoyuanky.bean.OrderDetailResponse;
import com.jalnotro.aoyuanky.common.utils.GlideUtils;
import com.jalnotro.aoyuanky.common.utils.ToastUtils;
import com.jalnotro.aoyuanky.databinding.AbstractWriteOffBinding;
import com.jalnotro.aoyuanky.modules.shop.viewmodel.OrderDetailsViewModel;
import com.jalnotro.aoyuanky.routing.Navigator;

import java.math.BigDecimal;

@Route(path = "/Shop/OrderDetailActivity")
public class OrderDetailActivity extends BaseActivityMvvm<OrderDetailsViewModel, AbstractWriteOffBinding> {
    //    订单id
    private String mOrderId;
    //联系商户电话
    private String mStorePhone = null;
    /**
     * Null until a response with code 10000 arrives; the QR and goods listeners check it before
     * use.
     */
    private OrderDetailResponse.DataBean mOrderInfor;
    private Observer<OrderDetailResponse> responseObserver = new Observer<OrderDetailResponse>() {
        @Override
        public void onChanged(@Nullable OrderDetailResponse response) {
            showOrderDetail(response);
        }

        public void showOrderDetail(@Nullable OrderDetailResponse response) {
            // Only error code 10000 counts as success. Any other code shows the server message and
            // leaves all views and fields as they were.
            if (response.getError_code() != 10000) {
                ToastUtils.showShortToast(response.getMsg());
            } else {
                mOrderInfor = response.getData();
                GlideUtils.loadImage(OrderDetailActivity.this, mOrderInfor.getGood_pic(), binding.ivGoodsPic);
                binding.tvGoodsName.setText(mOrderInfor.getGood_name());
                // Rounds to two places half-up, then prints through float. For example 10 becomes
                // 10.00 and then "10.0", 12.5 prints "12.5", and 0 gives "0.0", which the next
                // line replaces with "0".
                String totalMoney = "" + new BigDecimal(mOrderInfor.getSalesprice()).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                binding.tvSalesPrice.setText("" + (totalMoney.equals("0.0") ? "0" : "" + new BigDecimal(mOrderInfor.getSalesprice()).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()));
                binding.tvStoreName.setText(mOrderInfor.getStore_name());
                binding.tvNumber.setText("" + mOrderInfor.getNumber());
                binding.tvPayTime.setText(mOrderInfor.getPay_time() + "");
                String realMOney = "" + new BigDecimal(mOrderInfor.getBuy_money()).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                binding.tvBuyMoney.setText("" + (realMOney.equals("0.0") ? "0" : "" + new BigDecimal(mOrderInfor.getBuy_money()).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()));
                // The discount is list price minus paid amount, for example 20 - 15.5 = 4.5, which
                // shows as "4.5)". The text always ends with the ")" appended below.
                double preferentialFeeDouble = mOrderInfor.getSalesprice() - mOrderInfor.getBuy_money();
                String preferentialFee = "" + new BigDecimal(preferentialFeeDouble).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                binding.tvDiscount.setText("" + (preferentialFee.equals("0.0") ? "0" : "" + new BigDecimal(preferentialFeeDouble).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()) + ")");
                // Type 0 may show the delivery block, and type 1 shows the activity block with end
                // time, store and QR code. Any other type hides all three sections.
                switch (mOrderInfor.getType()) {
                    case 0:
                        binding.llActivityInfo.setVisibility(View.GONE);
                        // When is_express is not 1, the delivery views keep whatever visibility
                        // the layout gives them.
                        if (mOrderInfor.getIs_express() == 1) {
//                            送货上门
                            binding.llExpressHeader.setVisibility(View.VISIBLE);
                            binding.llExpressContent.setVisibility(View.VISIBLE);
                            binding.tvContactName.setText(mOrderInfor.getContact_name());
                            binding.tvContactPhone.setText(mOrderInfor.getPhone());
                            binding.tvAddress.setText(mOrderInfor.getAdress());
                        }
                        // Statuses 0 and 1 both set the label to empty text. Any other status
                        // leaves the label unchanged.
                        switch (mOrderInfor.getStatus()) {
                            case 0:
                                binding.tvOrderStatus.setText("");
                                break;
                            case 1:
                                binding.tvOrderStatus.setText("");
                                break;
                        }
                        break;
                    case 1:
                        binding.llExpressHeader.setVisibility(View.GONE);
                        binding.llExpressContent.setVisibility(View.GONE);
                        binding.llActivityInfo.setVisibility(View.VISIBLE);
                        binding.tvEndTime.setText("" + mOrderInfor.getEnd_time());
                        binding.tvActivityStoreName.setText("" + mOrderInfor.getStore_name());

                        // 核销状态 0：未核销  1：已核销
                        switch (mOrderInfor.getIs_use()) {
                            // Redemption state 0 loads the QR image, while state 1 leaves the
                            // image view unloaded.
                            case 0:
                                binding.tvUseStatus.setText("");
                                GlideUtils.loadImage(OrderDetailActivity.this, mOrderInfor.getQrcode(), binding.ivQrcode);
                                break;
                            case 1:
                                binding.tvUseStatus.setText("");
                                break;
                        }
                        break;
                    default:
                        binding.llExpressHeader.setVisibility(View.GONE);
                        binding.llExpressContent.setVisibility(View.GONE);
                        binding.llActivityInfo.setVisibility(View.GONE);
                        break;
                }
                // Read by the contact-store listener; it stays null until a successful response.
                mStorePhone = mOrderInfor.getStore_phone();
            }
        }
    };

    @OnClick(R.id.iv_left_nav)
    public void onLeftNavClick() {
        onBackPressed();
    }

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void initTitle(PageState pageState) {
        // Empty title, with the second-left and right nav items hidden. The state must be filled
        // in before it is handed to the toolbar.
        pageState.setTitle("");
        pageState.setLeft2NavVisibility(View.GONE);
        pageState.setRightNavVisibility(View.GONE);
        binding.toolbar.setPageState(pageState);
    }

    @Override
    protected void initView() {
        // Tries a direct call first. A SecurityException falls back to the dialer, and any other
        // exception is swallowed with no feedback.
        binding.tvContactStore.setOnClickListener((view) -> {
            if (!TextUtils.isEmpty(mStorePhone)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + mStorePhone);
                    intent.setData(data);
                    startActivity(intent);
                } catch (SecurityException e) {
                    // Without the CALL_PHONE permission the dialer opens with the number.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mStorePhone)));
                } catch (Exception e) {
                }
            } else {
                // Shown while no phone is stored, including before the detail has loaded.
                ToastUtils.showShortToast("暂时无法联系商家");
            }
        });

        binding.ivQrcode.setOnClickListener((view) -> {
            if (mOrderInfor != null) {
                // Passes an empty first argument, the goods name, the QR URL and the end time.
                Navigator.toOrderQrcode("", mOrderInfor.getGood_name(), mOrderInfor.getQrcode(), mOrderInfor.getEnd_time());
            }
        });

        binding.llGoods.setOnClickListener((view) -> {
            if (mOrderInfor != null) {
                // Only "article" and "activity" open a detail page, each receiving the type id as
                // text. Other goods types do nothing on tap.
                if (mOrderInfor.getGood_type().equals("article")) {
                    Navigator.toCommodityDetail(mOrderInfor.getType_id() + "", mOrderInfor.getGood_type());
                } else if (mOrderInfor.getGood_type().equals("activity")) {
                    Navigator.toExerciseDetail(mOrderInfor.getType_id() + "", mOrderInfor.getGood_type());
                }
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without an "id" extra nothing is requested and the page stays unfilled.
        if (intent != null && intent.hasExtra("id")) {
            mOrderId = intent.getStringExtra("id");
            mViewModel.loadDetail(mOrderId).observe(this, responseObserver);
        }
    }
}
