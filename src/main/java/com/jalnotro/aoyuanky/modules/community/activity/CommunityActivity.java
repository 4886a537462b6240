/*
 * Shows a vertical list of community entries of one type, taken from the launching intent's "type"
 * extra, through a presenter that reports back through the view contract. initView builds the
 * adapter and hooks up swipe-to-refresh. initData reads the type and asks CommunityListPresenter
 * for the first load with refresh false, and a pull sends refresh true. Both the success and fail
 * callbacks stop the spinner, and only a non-empty result replaces the rows. Tapping a row opens
 * the detail screen with that row's id as a string.
 */
package com.jalnotro.aoyuanky.modules.community.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.application.MYApplication;
import com.jalnotro.aoyuanky.base.activity.BaseActivity;
import com.jalnotro.aoyuanky.bean.CommunityListResponse;
import com.jalnotro.aoyuanky.common.widget.SpaceItemDecoration;
import com.jalnotro.aoyuanky.modules.community.adapter.CommunityAdapter;
import com.jalnotro.aoyuanky.modules.community.contract.CommunityActivityContract;
import com.jalnotro.aoyuanky.modules.community.presenter.CommunityListPresenter;
import com.jalnotro.aoyuanky.routing.Navigator;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区
 */
public class CommunityActivity extends BaseActivity<CommunityListPresenter>
        implements CommunityActivityContract.View {
    @BindView(R.id.rc_community_list)
    RecyclerView mRcCommunity;
    /**
     * Backing list handed to the adapter. Each non-empty result replaces it as a whole instead of
     * being appended to it.
     */
    private List<CommunityListResponse.DataBean> mCommunityList;
    private CommunityAdapter mCommunityAdapter;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Set from the "type" extra in initData. While it is null or empty, neither a load nor a
     * refresh request is sent.
     */
    private String mCommunityType;

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_community;
    }

    @Override
    protected void initView() {
        initAdapter();
        mRefreshLayout.setOnRefreshListener(() -> refreshCommunityList());
    }

    private void refreshCommunityList() {
        // A refresh that comes before a type is known would send an empty type, so the request is
        // skipped.
        if (!TextUtils.isEmpty(mCommunityType)) {
            mPresenter.loadCommunityList(mCommunityType, true);
        }
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mCommunityType = intent.getStringExtra("type");

            if (!TextUtils.isEmpty(mCommunityType)) {
                mPresenter.loadCommunityList(mCommunityType, false);
            }
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CommunityListPresenter(this);
    }

    @Override
    public String getPageTitle() {
        Intent intent = getIntent();
        // Starts empty, so a missing intent yields an empty title. A present intent without a
        // "title" extra yields null instead.
        String title = "";
        if (intent != null) {
            title = intent.getStringExtra("title");
        }
        return title;
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(MYApplication.getInstance(),
                LinearLayoutManager.VERTICAL, false);
        mRcCommunity.setLayoutManager(layoutManager);


        mCommunityList = new ArrayList<>();

        mCommunityAdapter = new CommunityAdapter();
        mCommunityAdapter.setNewData(mCommunityList);
        mCommunityAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) ->
                onItemClick(adapter, view, position));
        mRcCommunity.setAdapter(mCommunityAdapter);

        // Only the last spacing argument is non-zero: 20dp converted to pixels for this screen and
        // truncated to an int, e.g. 60 px at density 3.0.
        mRcCommunity.addItemDecoration(new SpaceItemDecoration(MYApplication.getInstance(), 0, 0, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mContext.getResources().getDisplayMetrics())));
    }

    /**
     * item被点击时执行
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Reads the row from the adapter's current data so the position matches what is shown.
        // String concatenation turns the id into the text argument for the detail route.
        Navigator.toCommunityDetail(mCommunityAdapter.getData().get(position).getId() + "");
    }

    @Override
    public void getCommunityListSuccess(List<CommunityListResponse.DataBean> list) {
        mRefreshLayout.setRefreshing(false);
        // A null or empty result keeps the rows already shown instead of clearing them.
        if (list != null && list.size() > 0) {
            mCommunityList = list;
            mCommunityAdapter.setNewData(mCommunityList);
        }
    }

    @Override
    public void getCommunityListFail(String msg) {
        // Failure only stops the spinner. The message is not shown and the old rows remain.
        mRefreshLayout.setRefreshing(false);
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
