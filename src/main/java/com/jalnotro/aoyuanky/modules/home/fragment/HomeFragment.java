/*
 * Home screen fragment that shows a rotating banner, a grid of service icons and two community
 * lists inside a pull-to-refresh layout. Its presenter loads the banner and the community lists
 * and calls back into getBannerSucces, getCommunityListSuccess and loadDataComplete. Banner and
 * list adapters are created in initView before the first load is started, because the callbacks
 * write straight into them. Clicks on banner pages, service icons and list headers are turned into
 * navigation, a mini program launch or a video consultation login. A pull, the public refresh
 * method and a matching activity result all reload both sources with refresh set to true.
 */
package com.jalnotro.aoyuanky.modules.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.base.fragment.BaseFragment;
import com.jalnotro.aoyuanky.bean.BannerResponse;
import com.jalnotro.aoyuanky.bean.CommunityListResponse;
import com.jalnotro.aoyuanky.common.utils.LogUtils;
import com.jalnotro.aoyuanky.common.utils.ToastUtils;
import com.jalnotro.aoyuanky.modules.home.adapter.BannerAdapter;
import com.jalnotro.aoyuanky.modules.home.adapter.HomeCommunityAdapter;
import com.jalnotro.aoyuanky.modules.home.adapter.ServiceAdapter;
import com.jalnotro.aoyuanky.modules.home.adapter.ServiceItem;
import com.jalnotro.aoyuanky.modules.home.contract.HomeFragmentContract;
import com.jalnotro.aoyuanky.modules.home.presenter.HomePresenter;
import com.jalnotro.aoyuanky.routing.Navigator;
import com.jalnotro.aoyuanky.wxapi.WxPayHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galmenix.android.sdk.HHDoctor;
import com.galmenix.android.sdk.listener.HHCallListener;
import com.galmenix.android.sdk.listener.HHLoginListener;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.util.ArrayList;
import java.util.List;

/**
 * The four annotated views are assigned by HomeFragment_ViewBinding; initBanner and
 * initCommunityList look two of them up again by the same ids.
 */
public class HomeFragment extends BaseFragment<HomePresenter> implements HomeFragmentContract.View {

    @BindView(R.id.rollpagerview)
    RollPagerView mRollPagerView;
    @BindView(R.id.rc_service)
    RecyclerView mRyServices;
    @BindView(R.id.rc_community)
    RecyclerView mRVCommunity;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Replaced with a new instance on every banner response that carries a menu list.
     */
    private BannerAdapter bannerAdapter;
    private ServiceAdapter menuAdapter;

    //小微课和科普社区列表适配器
    private HomeCommunityAdapter communityAdapter;

    /**
     * 滚动图片列表
     */
    private List<BannerResponse.DataBean.BannerBean> bannerList;

    public HomeFragment() {
        // Required empty public constructor
        //    使用fragment必须有一个空的构造函数
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without a parent, so the layout's root layout params are not applied from the
        // container.
        return View.inflate(getActivity(), R.layout.fragment_home, null);
    }

    @Override
    public void initVariables() {
        // Must run before initView, which calls presenter.loadBanner and
        // presenter.loadCommunityList.
        presenter = new HomePresenter(this);
    }

    @Override
    public void initView(View view) {
        //滚动图片
        initBanner(view);
        //适配器一定要在initView的时候就初始化,不然到时候可能导致数据无法显示的问题
        //其实是数据从服务器过来的时候,适配器还为空,导致后续bindata的时候一直在报错
        //初始化小微课和科普社区列表
        initCommunityList(view);

        // Pulling down reloads both sources; the spinner is stopped only by loadDataComplete,
        // which the community list load calls and the banner load does not.
        mRefreshLayout.setOnRefreshListener(this::refreshData);
    }


    /**
     * 更新下拉列表
     */
    private void refreshData() {
        //刷新图片
        presenter.loadBanner(true);
        //刷新列表
        presenter.loadCommunityList(true);
    }

    private void initCommunityList(View view) {
        mRVCommunity = (RecyclerView) view.findViewById(R.id.rc_community);

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRVCommunity.setLayoutManager(manager);
        initCommunityAdapter();

        // Passing false asks for a non-forced first load, unlike the refresh paths, which pass
        // true.
        presenter.loadCommunityList(false);
    }

    /**
     * 初始化科普动态和小微课的列表适配器
     */
    private void initCommunityAdapter() {
        communityAdapter = new HomeCommunityAdapter();

        //跳转到小微课和科普动态标题文字点击事件
        communityAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, i) -> onCommunityItemClick(adapter, view, i));
        communityAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, i) -> onCommunityChildClick(adapter, view, i));

        mRVCommunity.setAdapter(communityAdapter);
        // The list is placed with nested scrolling off so it scrolls with its parent rather than
        // on its own.
        mRVCommunity.setHasFixedSize(true);
        mRVCommunity.setNestedScrollingEnabled(false);
    }

    /**
     * The row position picks the community type, matching the order in which
     * HomePresenter.loadCommunityList adds results: the ky_klsq list first at position 0, then
     * ky_slgz at position 1.
     */
    private static void onCommunityChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_title_more:
                // Positions beyond 1 are ignored, since only two lists are loaded.
                switch (position) {
                    case 0:
                        //科普列表
                        Navigator.toCommunity("ky_klsq");

                        break;
                    case 1:
                        //小微课
                        Navigator.toCommunity("ky_slgz");
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    private static void onCommunityItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    private void initBanner(View view) {
        mRollPagerView = (RollPagerView) view.findViewById(R.id.rollpagerview);
        //设置适配器
        bannerAdapter = new BannerAdapter(mRollPagerView);
        mRollPagerView.setAdapter(bannerAdapter);

        mRollPagerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Guards against taps before the first banner response or when the pager holds
                // more pages than bannerList; bannerList and the URL list passed to the adapter
                // are filled together, so a page index maps to the same bean.
                if (bannerList == null || bannerList.size() <= position){
                    return;
                }
                Navigator.toWeb(bannerList.get(position).getUrl(), "详情", null, null);
            }
        });

        //数据加载上去,调用了model的加载数据方法以及网络请求方法,又因为model中又拿取了Repository的网络请求方法,所以调用了网络请求
        presenter.loadBanner(false);
        mRollPagerView.setHintView(new ColorPointHintView(getContext(), 0XFFFFFF00, Color.WHITE));
        // The 30 dp bottom padding is converted to pixels with the screen density, for example 90
        // px at a density of 3.
        mRollPagerView.setHintPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getActivity().getResources().getDisplayMetrics()));

    }

    @Override
    public void initData() {

    }

    @Override
    public void loadDataComplete() {
        // Called by the presenter both on each community list result and on completion or error,
        // so the spinner stops even when the load fails.
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * 获取图片结果
     *
     * @param response
     */

    @Override
    public void getBannerSucces(BannerResponse response) {
        // URLs of banners that have an image; it stays empty when the response or its data is
        // null, and the banner is then cleared by setUrls below.
        List<String> list = new ArrayList<>();
        if (response != null && response.getData() != null) {
            // Rebuilt on each successful response so that click positions always match the newest
            // image list.
            bannerList = new ArrayList<>();

            if (response.getData().getBanner() != null) {
                for (BannerResponse.DataBean.BannerBean bannerBean : response.getData().getBanner()) {
                    // Banners without an image are left out of both lists at once, keeping their
                    // indexes aligned.
                    if (bannerBean.getImg() != null) {
                        list.add(bannerBean.getImg());
                        bannerList.add(bannerBean);
                    }
                }
            }

            if (response.getData().getMenu_list() != null) {
                List<BannerResponse.DataBean.MenuListBean> menu_list = response.getData().getMenu_list();
                // At most 4 columns. With fewer items there is one column per item, so 3 items
                // give 3 columns; an empty list still gets one column.
                GridLayoutManager gridLayoutManager = menu_list.size() >= 4 ? new GridLayoutManager(getContext
                        (), 4) : new GridLayoutManager(getContext(), Math.max(menu_list.size(), 1));
                mRyServices.setLayoutManager(gridLayoutManager);
                // A new adapter and click listener are attached on every response, so menu data
                // never mixes with an earlier load.
                menuAdapter = new ServiceAdapter();
                mRyServices.setAdapter(menuAdapter);
                List<ServiceItem> items = new ArrayList<>();
                ServiceItem serviceItem;
                for (BannerResponse.DataBean.MenuListBean menu : menu_list) {
                    serviceItem = new ServiceItem.Builder()
                            .setTitle(menu.getName())
                            .setIconUrl(menu.getImg())

                            .setTag(menu)
                            .build();
                    items.add(serviceItem);
                }
                menuAdapter.setNewData(items);

                menuAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) ->
                        onServiceItemClick(adapter, view, position));


            }
        }
        bannerAdapter.setUrls(list);

    }

    private void onServiceItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Looks up the bean by adapter position; the menu type chosen on the server decides which
        // screen or SDK call follows.
        BannerResponse.DataBean.MenuListBean tag = (BannerResponse.DataBean.MenuListBean) menuAdapter.getData()
                .get(position).getTag();
        int type = tag.getType();
        //设计图标列表的点击事件
        switch (type) {
            //小程序入口
            case 1:
                //启动小程序
                WxPayHelper.launchMiniProgram(getContext(), tag.getAppid(), tag.getUrl());
                break;
            case 2:
                //跳在内部webview
                Navigator.toWeb(tag.getUrl(), tag.getName(), null, null);
                break;
            case 3:
                //跳转到商品列表页
                Navigator.toServicesStore(
                        ((BannerResponse.DataBean.MenuListBean) menuAdapter.getData().get(position).getTag()) != null ?
                                ((BannerResponse.DataBean.MenuListBean) menuAdapter.getData().get(position).getTag()).getCate_key() : null,
                        ((BannerResponse.DataBean.MenuListBean) menuAdapter.getData().get(position).getTag()).getCate_default() !=
                                null ? ((BannerResponse.DataBean.MenuListBean)
                                menuAdapter.getData().get(position).getTag()).getCate_default().getId() + "" : null
                );
                break;
            case 4:
                //视频会诊
                String user_token = ((BannerResponse.DataBean.MenuListBean) menuAdapter.getData().get(position).getTag()) !=
                        null ? (
                        (BannerResponse.DataBean.MenuListBean) menuAdapter.getData().get(position).getTag()).getUser_token() :
                        null;

                // Without a user token the app's own consultation screen opens with the category
                // key; with a token the HHDoctor SDK logs in first, and an adult call is started
                // only after that succeeds.
                if (TextUtils.isEmpty(user_token)) {
                    Navigator.toVideoConsultation(((BannerResponse.DataBean.MenuListBean) menuAdapter.getData().get(position)
                            .getTag()).getCate_key());
                } else {
                    ToastUtils.showLongToast("正在打开视频问诊");
                    //视频问诊登录
                    HHDoctor.login(getContext(), user_token, new HHLoginListener() {
                        @Override
                        public void onSuccess() {
                            // None of the call events are handled here; a login error is logged and
                            // shown.
                            HHDoctor.callForAdult(HomeFragment.this.getContext(), new HHCallListener() {

                                @Override
                                public void onStart(String doctorName) {

                                }

                                @Override
                                public void onCalling() {

                                }

                                @Override
                                public void onInTheCall() {

                                }

                                @Override
                                public void onCallSuccess() {

                                }

                                @Override
                                public void onFinish() {

                                }

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onFail(int code) {

                                }

                                @Override
                                public void onLineUp() {

                                }

                                @Override
                                public void onLineUpTimeout() {

                                }
                            });
                        }

                        @Override
                        public void onError(String s) {
                            // Login failures are logged and shown as a short toast with the SDK
                            // message.
                            LogUtils.logText(s);
                            ToastUtils.showShortToast(s);
                        }
                    });
                }

                break;
            case 5:
                //科普社区
                Navigator.toCommunity("ky_klsq");
                break;
            case 6:
                //AI小微课
                Navigator.toCommunity("ky_slgz");
                break;
            default:

                break;
        }

    }

    /**
     * 加载科普动态和小微课列表
     *
     * @param list
     */
    @Override
    public void getCommunityListSuccess(List<CommunityListResponse> list) {
        if (list != null) {
            communityAdapter.setNewData(list);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this result code reloads the banner and the lists; any other result leaves the
        // screen as it is.
        if (resultCode == 10007) {
            presenter.loadBanner(true);
            presenter.loadCommunityList(true);
        }
    }

    /**
     * Public entry for callers outside the fragment; it forces a reload of both sources just like
     * the pull-to-refresh handler.
     */
    public void refresh() {
        presenter.loadBanner(true);
        presenter.loadCommunityList(true);
    }
}
