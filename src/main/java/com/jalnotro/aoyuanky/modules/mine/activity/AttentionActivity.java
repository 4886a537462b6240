/*
 * Shows the user's followed community content in a vertical list. initView sets up the
 * RecyclerView, adapter, empty view and spacing. initData asks the presenter to load, and the
 * presenter answers through the contract's getData or respError. Tapping an item opens the
 * community detail for a result with request code 1000; coming back from it reloads the list
 * whatever the result code.
 */
package com.jalnotro.aoyuanky.modules.mine.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.application.MYApplication;
import com.jalnotro.aoyuanky.base.activity.BaseActivity;
import com.jalnotro.aoyuanky.bean.AttentionResponse;
import com.jalnotro.aoyuanky.common.utils.ToastUtils;
import com.jalnotro.aoyuanky.common.widget.SpaceItemDecoration;
import com.jalnotro.aoyuanky.modules.mine.adapter.AttentionAdapter;
import com.jalnotro.aoyuanky.modules.mine.contract.AttentionActivityContract;
import com.jalnotro.aoyuanky.modules.mine.presenter.AttentionPresenter;
import com.jalnotro.aoyuanky.routing.Navigator;

import java.util.List;

/**
 * 已关注的内容
 **/
@Route(path = "/Mine/AttentionActivity")
public class AttentionActivity extends BaseActivity<AttentionPresenter> implements AttentionActivityContract.View {
    @BindView(R.id.rc_community_list)
    RecyclerView mRcCommunity;

    /**
     * Holds the loaded beans; item clicks read their ids from its data by position.
     */
    private AttentionAdapter mCommunityAdapter;
    
    @Override
    protected void initView() {

        initCommunity();
    }
    
    @Override
    protected void initData() {
        mPresenter.loadAttention();
    }
    
    @Override
    protected int getContentViewResource() {
        return R.layout.acitivty_attention;
    }
    
    @Override
    protected void initPresenter() {
        mPresenter = new AttentionPresenter(this);
    }

    /**
     * 初始化社区列表
     */
    private void initCommunity() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MYApplication.getInstance(), LinearLayoutManager.VERTICAL, false);
        mRcCommunity.setLayoutManager(linearLayoutManager);
        mCommunityAdapter = new AttentionAdapter();
        // The empty view must be set before the two getEmptyView lookups below, which change its
        // icon and tip text.
        mCommunityAdapter.setEmptyView(R.layout.layout_empty_rv, mRcCommunity);
        ((ImageView) mCommunityAdapter.getEmptyView().findViewById(R.id.iv_icon)).setImageResource(R.mipmap.ic_search_empty);
        ((TextView) mCommunityAdapter.getEmptyView().findViewById(R.id.tv_tip)).setText("您还没有关注内容！");
        mCommunityAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The clicked bean's numeric id is sent as a string, with 1000 as the request code
            // that onActivityResult checks.
            Navigator.toCommunityDetailForResult(AttentionActivity.this, mCommunityAdapter.getData().get(position).getId() + "",1000);
        });
        mRcCommunity.setAdapter(mCommunityAdapter);
        // 20 dp is converted to pixels for the current screen and applied only as bottom spacing
        // under each item.
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, mContext.getResources().getDisplayMetrics());
        mRcCommunity.addItemDecoration(new SpaceItemDecoration(MYApplication.getInstance(), 0, 0, 0, space));
    }

    @Override
    public void respError(String error) {
        ToastUtils.showShortToast(error);
    }

    @Override
    public void respSuccess(String msg) {
    }
    
    @Override
    public void getData(List<AttentionResponse.DataBean> dataBeanList) {
        // setNewData replaces the whole list, so a reload after returning from detail shows fresh
        // data. An empty result shows the empty view.
        mCommunityAdapter.setNewData(dataBeanList);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so the list reloads even when the detail page returns
        // without a result.
        if (requestCode == 1000){
            mPresenter.loadAttention();
        }
    }
    
    @Override
    public String getPageTitle() {
        return "我的关注";
    }
    
    @Override
    public void checkPermissionResult(int requestCode, String permission, boolean result) {

    }
}
