/*
 * Shows one coupon's details, loaded by the id that the caller passes in the "id" intent extra.
 * When the load returns success code 10000, the fields are filled in, and the coupon's is_use
 * state decides whether a QR code image or a "use" button is shown. The use button needs the
 * detail already loaded into the view model, because it reads the store id from it to open that
 * store's page.
 */
package com.jalnotro.aoyuanky.modules.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.base.activity.BaseActivityMvvm;
import com.jalnotro.aoyuanky.base.mvvm.PageState;
import com.jalnotro.aoyuanky.bean.CouponDeatailResponse;
import com.jalnotro.aoyuanky.bean.UserInforBean;
import com.jalnotro.aoyuanky.common.utils.GlideUtils;
import com.jalnotro.aoyuanky.databinding.CouponDetailBaseBinding;
import com.jalnotro.aoyuanky.modules.mine.viewmodel.CouponDetailActivityViewModel;
import com.jalnotro.aoyuanky.routing.Navigator;

/**
 * 优惠券详情
 */
@Route(path = "/Mine/CouponDetailActivity")
public class CouponDetailActivity extends BaseActivityMvvm<CouponDetailActivityViewModel, CouponDetailBaseBinding> {

    @Override
    protected void initView() {
        binding.tvUse.setOnClickListener(view -> {
            // A user who is not logged in is sent to login with request code 10013. If no detail
            // has loaded yet, the tap does nothing.
            if (UserInforBean.getLoginInstance() == null) {
                Navigator.toLoginForResult(this, 10013);
            } else {
                if (mViewModel.getCouponDetail().getValue() != null) {
                    Navigator.toStoreDetail(mViewModel.getCouponDetail().getValue().getData().getStore_id() + "");
                }

            }

        });

    }


    @Override
    protected void initTitle(PageState state) {
        state.setTitle("");
        state.setLeft2NavVisibility(View.GONE);
        state.setRightNavVisibility(View.GONE);
        binding.toolbar.setPageState(state);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without an "id" extra nothing is requested, and the screen keeps its layout defaults.
        if (intent != null && intent.hasExtra("id")) {
            String couponId = intent.getStringExtra("id");
            mViewModel.loadCouponDetail(couponId).observe(this, response -> {

                if (response.getError_code() == 10000) {
                    CouponDeatailResponse.DataBean data = response.getData();

                    // For is_use 0, a non-empty qrcode URL is loaded into the image and the use
                    // button is hidden. With no QR code, the button is shown instead. States 1 and
                    // 3 only set the status text, and any other value leaves the views as they
                    // are.
                    switch (data.getIs_use()) {
                        case 0:
                            binding.tvCouponState.setText("");
                            if (!TextUtils.isEmpty(data.getQrcode())) {
                                binding.ivQrcode.setVisibility(View.VISIBLE);
                                binding.tvUse.setVisibility(View.GONE);
                                GlideUtils.loadImage(this, data.getQrcode(), binding.ivQrcode);
                            } else {
                                binding.ivQrcode.setVisibility(View.GONE);
                                binding.tvUse.setVisibility(View.VISIBLE);

                            }

                            break;
                        case 1:
                            binding.tvCouponState.setText("");
                            break;
                        case 3:
                            binding.tvCouponState.setText("");
                            break;
                        default:
                            break;
                    }
                    binding.tvCouponDiscount.setText("" + data.getDiscount() + "");
                    int money = 0;
                    // The order amount arrives as a string and is parsed as a double, then
                    // truncated. For example, "99.9" becomes 99, and a value that cannot be parsed
                    // leaves 0.
                    try {
                        money = Double.valueOf(data.getOrder_money()).intValue();
                    }catch (Exception exception){
                        // keep 0 when the amount cannot be parsed
                    }
                    binding.tvCouponOrder.setText("" + money + "");
                    // Responses with any code other than 10000 skip this whole block, so none of
                    // these fields are updated.
                    binding.tvCouponStoreName.setText(data.getStore_name());
                    binding.tvCouponName.setText(data.getName());
                    binding.tvCouponEndTime.setText(data.getEnd_time());
                    binding.tvCouponDes.setText(data.getDes());
                }
            });
        }

    }

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_coupon_detail;
    }

    @OnClick(R.id.iv_left_nav)
    public void onLeftNavClick() {
        onBackPressed();
    }
}
