/*
 * Shows a single order's QR code from values passed in the launching intent. It reads the "title"
 * extra for the toolbar and the "name", "qrcodeURL" and "time" extras for the views. Nothing is
 * fetched. The "more orders" text opens the order list, and the back arrow is bound through the
 * @OnClick method.
 */
package com.jalnotro.aoyuanky.modules.shop.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.base.activity.BaseActivityMvvm;
import com.jalnotro.aoyuanky.base.mvvm.BaseViewModel;
import com.jalnotro.aoyuanky.base.mvvm.PageState;
import com.jalnotro.aoyuanky.common.utils.GlideUtils;
import com.jalnotro.aoyuanky.databinding.OrderQrcodeBaseBinding;
import com.jalnotro.aoyuanky.routing.Navigator;

@Route(path = "/Shop/OrderQrcodeDetailActivity")
public class OrderQrcodeDetailActivity extends BaseActivityMvvm<BaseViewModel, OrderQrcodeBaseBinding> {

    @OnClick(R.id.iv_left_nav)
    public void onLeftNavClick() {
        onBackPressed();
    }

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_order_qrcode_detail;
    }

    @Override
    protected void initTitle(PageState pageState) {
        // A missing "title" extra gives the toolbar a null title.
        Intent intent = getIntent();
        if (intent != null) {
            pageState.setTitle(intent.getStringExtra("title"));
        }
        pageState.setLeft2NavVisibility(View.GONE);
        pageState.setRightNavVisibility(View.GONE);
        binding.toolbar.setPageState(pageState);
    }

    @Override
    protected void initView() {
        // Opens the order list with an empty argument, whatever order is shown.
        binding.tvMoreOrder.setOnClickListener((v) -> {
            Navigator.toOrder("");
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // With no intent the views keep their layout defaults.
        if (intent != null) {
            String name = intent.getStringExtra("name");
            String qrcodeURL = intent.getStringExtra("qrcodeURL");
            String time = intent.getStringExtra("time");
            binding.tvOrderTitle.setText(name);
            GlideUtils.loadImage(this, qrcodeURL, binding.ivQrcode);
            // String concatenation turns a missing "time" extra into the text "null".
            binding.tvOrderTime.setText("" + time);
        }
    }
}
