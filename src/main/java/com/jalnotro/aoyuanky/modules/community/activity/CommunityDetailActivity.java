/*
 * Shows one community article: its title, time and HTML body in a web view, plus a follow toggle
 * and a call button. initData passes the "id" extra to CommunityDetailPresenter, and the success
 * callback caches the returned data and fills the views. The follow button asks the presenter for
 * the opposite of the cached follow flag. setCollection and cancellCollection then set the flag
 * and the button state to 1 or 0. Both buttons do nothing until the detail has loaded.
 */
package com.jalnotro.aoyuanky.modules.community.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.base.activity.BaseActivity;
import com.jalnotro.aoyuanky.bean.CommunityDetailResponse;
import com.jalnotro.aoyuanky.common.utils.HtmlUtils;
import com.jalnotro.aoyuanky.modules.community.contract.CommunityDetailActivityContract;
import com.jalnotro.aoyuanky.modules.community.presenter.CommunityDetailPresenter;
import com.jalnotro.aoyuanky.web.ObservableWebView;

/**
 * 社区详情
 */
@Route(path = "/Main/CommunityDetailActivity")
public class CommunityDetailActivity extends BaseActivity<CommunityDetailPresenter> implements CommunityDetailActivityContract.View {

    @BindView(R.id.tv_community_title)
    TextView mTvTitle;

    /**
     * 时间
     */
    @BindView(R.id.tv_time)
    TextView mTvTime;


    @BindView(R.id.tv_attention)
    TextView tvAttention;

    @BindView(R.id.webview)
    ObservableWebView webView;

    /**
     * Null until getCommunityDetailSuccess receives data. Its follow field is kept in step with
     * the button by showFollowState.
     */
    private CommunityDetailResponse.DataBean mCommunityData;

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_community_detail;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        if (intent != null) {

            String communityId = intent.getStringExtra("id");
            // The id is null if the extra is missing and is passed on unchanged.
            mPresenter.loadCommunityDetail(communityId, true);
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CommunityDetailPresenter(this);
    }


    @Override
    public String getPageTitle() {
        return "详情";
    }

    @OnClick({R.id.tv_call, R.id.tv_attention})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.tv_attention: // 关注

                if (mCommunityData != null) {
                    // Follow is 1 when followed. A cached 1 sends 0 to unfollow, and any other
                    // value sends 1.
                    mPresenter.toggleCollection(mCommunityData.getId(), mCommunityData.getFollow() == 1 ? 0 : 1);

                }
                break;
            case R.id.tv_call: // 电话

                if (mCommunityData == null)
                    return;
                // A null or empty phone number makes the button do nothing.
                if (!TextUtils.isEmpty(mCommunityData.getPhone())) {

                    String number = mCommunityData.getPhone();

                    try {
                        // ACTION_CALL dials directly and needs the CALL_PHONE permission. Without
                        // it the dialer opens with the number; any other failure is ignored.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + number));
                        startActivity(intent);
                    } catch (SecurityException e) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
                    } catch (Exception e) {
                    }
                }

                break;
        }
    }

    @Override
    public void getCommunityDetailSuccess(CommunityDetailResponse.DataBean data) {

        if (data != null) {
            // Stored before showFollowState runs, so that call also updates the cached follow flag.
            mCommunityData = data;
            mTvTitle.setText(data.getTitle());
            mTvTime.setText(data.getCreate_time());

            // There is no base URL. The content is rewritten by HtmlUtils.formatHtml before
            // loading.
            webView.loadDataWithBaseURL(null, HtmlUtils.formatHtml(data.getContent()), "text/html;  charset=UTF-8", "UTF-8", null);
            // Text zoom is a percentage, so 300 shows page text at three times its normal size.
            webView.getSettings().setTextZoom(300);
            showFollowState(data.getFollow());
        }
    }

    @Override
    public void setCollection(String msg) {
        // The presenter reports a successful follow, and the state becomes 1 whatever the message
        // says.
        showFollowState(1);
    }

    @Override
    public void cancellCollection(String msg) {
        showFollowState(0);
    }


    /**
     * 关注状态修改
     */
    private void showFollowState(int status) {

        if (mCommunityData != null) {
            mCommunityData.setFollow(status);
        }

        // The selected state drives how the button looks. Only status 1 counts as followed.
        tvAttention.setSelected((status == 1));
    }

    @Override
    public void checkPermissionResult(int requestCode, String permission, boolean grantResult) {

    }
}
