/*
 * Shows the community list through a view model, reachable at the router path
 * "/Main/CommunityActivity", with its views taken from a RefreshListBinding. initView builds the
 * adapter, which shows an empty-state layout while there are no rows, and wires pull-to-refresh.
 * initData reads the "type" extra, requests the first load and picks a toolbar title from the
 * type. Each request observes the result of the view model's loadCommunityList with this activity
 * as owner and sends every value to getCommunityListSuccess. The toolbar's back icon closes the
 * screen through onBackPressed.
 */
package com.jalnotro.aoyuanky.modules.community.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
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
import com.jalnotro.aoyuanky.bean.CommunityListResponse;
import com.jalnotro.aoyuanky.common.widget.SpaceItemDecoration;
import com.jalnotro.aoyuanky.databinding.RefreshListBinding;
import com.jalnotro.aoyuanky.modules.community.adapter.CommunityAdapter;
import com.jalnotro.aoyuanky.modules.community.mvvm.viewmodel.MVVMCommunityActivityModel;
import com.jalnotro.aoyuanky.routing.Navigator;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区
 */
@Route(path = "/Main/CommunityActivity")
public class CommunityActivityMvvm extends BaseActivityMvvm<MVVMCommunityActivityModel, RefreshListBinding> {

    private List<CommunityListResponse.DataBean> mCommunityList;
    private CommunityAdapter mCommunityAdapter;

    private String mCommunityType;

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_community_mvvm;
    }

    @Override
    protected void initView() {
        initCommunity();
        // Refresh asks the view model with refresh true. The first load in initData passes false.
        binding.swipeRefresh.setOnRefreshListener(() -> getCommunityList(true));
    }

    @Override
    protected void initTitle(PageState pageState) {
        // Shows a back icon on the left, sets a close icon on the right and hides the second left
        // slot. The state is then handed to the toolbar binding.
        pageState.setLeftNavIcon(R.mipmap.icon_back);
        pageState.setLeftNavVisibility(View.VISIBLE);
        pageState.setRightNavIcon(R.mipmap.icon_close);
        pageState.setLeft2NavVisibility(View.GONE);
        binding.toolbar.setPageState(pageState);
    }


    @OnClick(R.id.iv_left_nav)
    public void onLeftNavClick() {
        onBackPressed();
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        if (intent != null) {
            mCommunityType = intent.getStringExtra("type");

            // The type is passed on as it is, even when it is null or empty; this screen does not
            // check it before loading.
            getCommunityList(false);

            // Only the two type codes below set a title; any other type leaves the toolbar title
            // unchanged. The empty check runs first, so equals is never called on a null type.
            if (!TextUtils.isEmpty(mCommunityType) && mCommunityType.equals("ky_klsq")) {

                binding.toolbar.getPageState().setTitle("康养社区");
            } else if (!TextUtils.isEmpty(mCommunityType) && mCommunityType.equals("ky_slgz")) {

                binding.toolbar.getPageState().setTitle("适老改造");
            }
        }
    }

    private void getCommunityList(boolean refresh) {
        // Each emitted list goes to getCommunityListSuccess, which also stops the refresh spinner
        // started by a pull.
        mViewModel.loadCommunityList(mCommunityType, refresh).observe(this, list -> getCommunityListSuccess(list));
    }


    /**
     * 初始化adapter
     */
    private void initCommunity() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(MYApplication.getInstance(),
                LinearLayoutManager.VERTICAL, false);
        binding.rvCommunityList.setLayoutManager(layoutManager);


        mCommunityList = new ArrayList<>();

        mCommunityAdapter = new CommunityAdapter();
        mCommunityAdapter.setNewData(mCommunityList);
        // While the adapter's data is empty, the layout_empty_rv view is shown inside the list
        // instead of rows.
        mCommunityAdapter.setEmptyView(R.layout.layout_empty_rv, binding.rvCommunityList);
        mCommunityAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {

            // Reads the tapped row from the adapter's current data. String concatenation turns the
            // id into the argument for the detail route.
            Navigator.toCommunityDetail(mCommunityAdapter.getData().get(position).getId() + "");
        });
        binding.rvCommunityList.setAdapter(mCommunityAdapter);

        // Only the last spacing argument is non-zero: 20dp in pixels for this screen, e.g. 60 px
        // at density 3.0.
        binding.rvCommunityList.addItemDecoration(new SpaceItemDecoration(MYApplication.getInstance(), 0, 0, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mContext.getResources().getDisplayMetrics())));
    }

    public void getCommunityListSuccess(List<CommunityListResponse.DataBean> list) {
        binding.swipeRefresh.setRefreshing(false);
        // A null or empty list leaves the current rows, or the empty view, in place.
        if (list != null && list.size() > 0) {

            mCommunityList = list;
            mCommunityAdapter.setNewData(mCommunityList);
        }
    }

    /**
     * 权限请求返回时需要执行的结果
     */
    @Override
    public void checkPermissionResult(int requestCode, String permission, boolean grantResult) {

    }

    /**
     * 回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
