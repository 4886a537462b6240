/*
 * Lists the items of one consultation category in a two-column grid, and tapping an item opens its
 * detail. Loading starts in initTitle, not in the empty initData. The type from the launching
 * intent is looked up, its first child supplies the page title, the category id and a category
 * kind, and the items for that child are then requested. The result replaces the grid's data when
 * its code is 10000. Back navigation goes through onLeftNavClick.
 */
package com.jalnotro.aoyuanky.modules.shop.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.base.activity.BaseActivityMvvm;
import com.jalnotro.aoyuanky.base.mvvm.PageState;
import com.jalnotro.aoyuanky.bean.CatesDatasResponse;
import com.jalnotro.aoyuanky.bean.CatesTypeDataResponse;
import com.jalnotro.aoyuanky.databinding.VideoConsultationBinding;
import com.jalnotro.aoyuanky.modules.shop.adapter.CatesDataAdapter;
import com.jalnotro.aoyuanky.modules.shop.adapter.SpacingItemDecoration;
import com.jalnotro.aoyuanky.modules.shop.viewmodel.VideoConsultationActivityViewModel;
import com.jalnotro.aoyuanky.routing.Navigator;

import java.util.List;

/**
 * @des 视频咨询服务列表
 */
@Route(path = "/Shop/VideoConsultationActivity")
public class VideoConsultationActivity extends BaseActivityMvvm<VideoConsultationActivityViewModel, VideoConsultationBinding> {

    private CatesDataAdapter mServiceGoodsAdapter;
    /**
     * Both defaults are replaced before the only request that uses them.
     */
    private String mCate_Type = "1";
    private String mCate_id = "1";
    /**
     * These never change here, so every request asks for page 1 with 10 items.
     */
    private int mPage = 1;
    private int mPageSite = 10;
    private PageState mBaseTitleBarRes;
    private String mType;

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_video_consultation;
    }

    @Override
    protected void initView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        binding.rvService.setLayoutManager(gridLayoutManager);
        binding.rvService.addItemDecoration(new SpacingItemDecoration(this, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics())));
        mServiceGoodsAdapter = new CatesDataAdapter();
        binding.rvService.setAdapter(mServiceGoodsAdapter);
        mServiceGoodsAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The id and good_type come from the tapped position in the adapter's current data.
            Navigator.toCommodityDetail(mServiceGoodsAdapter.getData().get(position).getId() + "", mServiceGoodsAdapter.getData().get(position).getGood_type() + "");
        });
        binding.rvService.setHasFixedSize(true);
        binding.rvService.setNestedScrollingEnabled(false);
    }


    @OnClick(R.id.iv_left_nav)
    public void onLeftNavClick() {
        onBackPressed();
    }

    @Override
    protected void initTitle(PageState baseTitleBarRes) {
        // Kept so the asynchronous callback can set the title after initTitle has returned.
        mBaseTitleBarRes = baseTitleBarRes;
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("type")) {
            mType = intent.getStringExtra("type");
            mViewModel.loadConsultationType(mType).observe(this, response -> {
                if (response.getError_code() == 10000) {
                    response.getData().getMain();
                    List<CatesTypeDataResponse.DataBean.ChildrenBean> children = response.getData().getChildren();
                    // With null or empty children, the title is not changed and no items are
                    // requested.
                    if (children != null && children.size()>0){
                        CatesTypeDataResponse.DataBean.ChildrenBean bean = children.get(0);
                        String cate_key = bean.getCate_key();
                        mBaseTitleBarRes.setTitle(bean.getName());
                        binding.toolbar.setPageState(mBaseTitleBarRes);
                        // The key enjoy selects kind 2, and any other key, including null or
                        // empty, selects kind 1.
                        if (!TextUtils.isEmpty(cate_key) && cate_key.equals("enjoy")) {
                            mCate_Type = "2";
                        } else {
                            mCate_Type = "1";
                        }
                        // The child's id is sent as a string.
                        mCate_id = bean.getId()+"";
                        mViewModel.loadConsultationDatas(mCate_id, mCate_Type, mPage, mPageSite).observe(this, mServiceResponse);
                    }

                }
            });
        }
        // Applied right away. The response callback later calls setPageState again with the child's
        // name, and that call wins.
        baseTitleBarRes.setLeft2NavVisibility(View.GONE);
        baseTitleBarRes.setRightNavVisibility(View.GONE);
        binding.toolbar.setPageState(baseTitleBarRes);
    }

    @Override
    protected void initData() {
    }

    /**
     * Any code other than 10000 leaves the grid's data as it was.
     */
    private Observer<CatesDatasResponse> mServiceResponse = response -> {
        if (response.getError_code() == 10000) {
            mServiceGoodsAdapter.setNewData(response.getData().getList());
        }
    };
}
