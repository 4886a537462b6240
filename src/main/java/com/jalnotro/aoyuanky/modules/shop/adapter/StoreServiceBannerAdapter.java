/*
 * Supplies the pages of a looping RollPagerView banner, where each page is a three-column grid of
 * service categories. cateGroups holds one category list per page. getRealCount reports 0 until
 * updateCateGroups fills it, so no page is built before data arrives. Each page gets its own
 * ServiceAdapter whose items carry their CateBean as the tag. A click reads that tag back and
 * routes by the category's type to a web page, a services store, a video consultation, a community
 * screen or the HHDoctor SDK call flow.
 */
package com.jalnotro.aoyuanky.modules.shop.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.application.MYApplication;
import com.jalnotro.aoyuanky.bean.ShopBannerResponse;
import com.jalnotro.aoyuanky.common.utils.LogUtils;
import com.jalnotro.aoyuanky.common.utils.ToastUtils;
import com.jalnotro.aoyuanky.common.widget.SpaceItemDecoration;
import com.jalnotro.aoyuanky.modules.home.adapter.ServiceAdapter;
import com.jalnotro.aoyuanky.modules.home.adapter.ServiceItem;
import com.jalnotro.aoyuanky.routing.Navigator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galmenix.android.sdk.HHDoctor;
import com.galmenix.android.sdk.listener.HHCallListener;
import com.galmenix.android.sdk.listener.HHLoginListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class StoreServiceBannerAdapter extends LoopPagerAdapter {
    /**
     * Created by the first updateCateGroups call and reused after that. Inner list i supplies the
     * icons of page i.
     */
    private List<List<ShopBannerResponse.DataBean.CateBean>> cateGroups;
    /**
     * Kept so that auto-rolling can be paused before the page data is replaced.
     */
    private RollPagerView rollPagerView;
    public StoreServiceBannerAdapter(RollPagerView viewPager) {
        super(viewPager);
        this.rollPagerView = viewPager;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // Because the view is inflated with a null parent, the root's layout parameters from the
        // XML are not applied.
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_store_service_adapter,null);
        RecyclerView recyclerView = itemView.findViewById(R.id.rc_store_services);
        recyclerView.setLayoutManager(new GridLayoutManager(container.getContext(), 3));
        // Sets a bottom gap of 15dp converted to pixels. At a display density of 2.0 that is 30px.
        recyclerView.addItemDecoration(new SpaceItemDecoration(MYApplication.getInstance(),0,0,0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, container.getContext().getResources().getDisplayMetrics())));
        ServiceAdapter serviceAdapter = new ServiceAdapter();
        recyclerView.setAdapter(serviceAdapter);
        List<ServiceItem> services = new ArrayList<>();
        // Position indexes cateGroups directly, so it must lie within 0 and getRealCount() - 1.
        for(ShopBannerResponse.DataBean.CateBean bean : cateGroups.get(position)){
            // The CateBean is kept as the tag because the click handler needs its type, url, key
            // and token, and the ServiceItem carries only the title and icon.
            ServiceItem item = new ServiceItem.Builder()
                    .setTitle(bean.getName())
                    .setIconUrl(bean.getPic())
                    .setTag(bean)
                    .build();
            services.add(item);
        }
        serviceAdapter.setNewData(services);
        serviceAdapter.setOnItemClickListener((adapter, view, itemPosition) ->{
            onServiceItemClick(serviceAdapter,container,adapter,view,itemPosition);
        });
        return itemView;
    }

    /**
     * Each branch reads the clicked CateBean back from the tag of serviceAdapter's item at
     * position. Type 1 does nothing. Type 2 opens the bean's url with its name. Types 3 and any
     * unlisted value open the services store for its cate_key. Type 4 starts video consultation.
     * Types 5 and 6 open fixed community keys.
     */
    private void onServiceItemClick(ServiceAdapter serviceAdapter,ViewGroup container,BaseQuickAdapter adapter, View view, int position) {
        switch (((ShopBannerResponse.DataBean.CateBean)serviceAdapter.getData().get(position).getTag()).getType()) {
            case 1:
                break;
            case 2:
                Navigator.toWeb(((ShopBannerResponse.DataBean.CateBean)serviceAdapter.getData().get(position).getTag())
                        .getUrl(), (((ShopBannerResponse.DataBean.CateBean)serviceAdapter.getData().get(position).getTag())
                        .getName()), null, null);
                break;
            case 3:
                Navigator.toServicesStore(((ShopBannerResponse.DataBean.CateBean)serviceAdapter.getData().get(position).getTag())
                        .getCate_key(), null);
                break;
            case 4:
                // A non-empty user token means the SDK flow is used: log in to HHDoctor, then
                // start an adult call. Without a token, the app's own video consultation screen is
                // opened for the bean's cate_key.
                if(!TextUtils.isEmpty(((ShopBannerResponse.DataBean.CateBean)serviceAdapter.getData().get(position).getTag()).getUser_token())){
                   // The toast appears before login finishes, so it still shows if login later
                   // fails.
                   ToastUtils.showLongToast("正在打开视频问诊");
                    HHDoctor.login(container.getContext(), ((ShopBannerResponse.DataBean.CateBean)serviceAdapter.getData().get(position).getTag()).getUser_token(),
                            new HHLoginListener() {
                                @Override
                                public void onSuccess()
                                {
                                    // The call starts only after login succeeds, using the page
                                    // container's context.
                                    HHDoctor.callForAdult(container.getContext(), new HHCallListener() {
                                        @Override
                                        public void onStart(String s) {

                                        }

                                        @Override
                                        public void onCancel() {

                                        }

                                        @Override
                                        public void onFail(int i) {

                                        }

                                        @Override
                                        public void onFinish() {

                                        }

                                        @Override
                                        public void onLineUp() {

                                        }

                                        @Override
                                        public void onLineUpTimeout() {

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
                                    });
                                }

                                @Override
                                public void onError(String error)
                                {
                                    // A login failure is only logged, so the user gets no fallback
                                    // navigation.
                                    LogUtils.logText(error);
                                }
                            });
                }else{
                    Navigator.toVideoConsultation(((ShopBannerResponse.DataBean.CateBean)serviceAdapter.getData().get(position).getTag()).getCate_key());
                }
                break;
            case 5:
                // The community key is fixed, and no field of the bean is read for this type.
                Navigator.toCommunity("ky_klsq");
                break;
            case 6:
                Navigator.toCommunity("ky_slgz");
                break;
            default:
                // Any unlisted type falls back to the same services-store navigation as type 3.
                Navigator.toServicesStore(((ShopBannerResponse.DataBean.CateBean)serviceAdapter.getData().get(position).getTag()).getCate_key(),null);
                break;
        }
    }

    @Override
    public int getRealCount() {
        // Returns 0 while no groups have been loaded, which keeps getView from indexing a null
        // list.
        return cateGroups != null ? cateGroups.size() : 0;
    }


    /**
     * newGroups must not be null, because addAll is called on it. Its elements are copied, so
     * later changes to the caller's list do not reach the pager.
     */
    public void updateCateGroups(List<List<ShopBannerResponse.DataBean.CateBean>> newGroups){
        // On later updates, rolling is paused before the list is emptied and refilled in place.
        // The pager is then told to rebuild its pages.
        if(cateGroups != null){
            this.rollPagerView.pause();
            cateGroups.clear();
            cateGroups.addAll(newGroups);
            notifyDataSetChanged();
        }else{
            // The first call creates the backing list, so there is no rolling to pause yet.
            cateGroups = new ArrayList<>();
            cateGroups.addAll(newGroups);
            notifyDataSetChanged();
        }
    }
}
