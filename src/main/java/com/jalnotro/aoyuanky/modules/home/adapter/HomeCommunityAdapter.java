/*
 * Builds each home-page community section: it gives each row a title based on its position and
 * fills a nested vertical RecyclerView with at most the first two entries of that section's data.
 * A CommunityAdapter shows those entries and opens the detail screen when one is tapped. Clicks on
 * the row's "more" view go to the outer adapter's child-click listener.
 */
package com.jalnotro.aoyuanky.modules.home.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.application.MYApplication;
import com.jalnotro.aoyuanky.bean.CommunityListResponse;
import com.jalnotro.aoyuanky.common.widget.SpaceItemDecoration;
import com.jalnotro.aoyuanky.modules.community.adapter.CommunityAdapter;
import com.jalnotro.aoyuanky.routing.Navigator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class HomeCommunityAdapter extends BaseQuickAdapter<CommunityListResponse,BaseViewHolder> {
    public HomeCommunityAdapter() {
        super(R.layout.item_home_community);
    }

    @Override
    protected void convert(final BaseViewHolder holder, CommunityListResponse item) {
        int position = holder.getLayoutPosition();
        String title;
        // Position 1 gets its own title; position 0 and every other position share the first
        // title.
        switch (position) {
            case 0:
                title = "康养社区";
                break;
            case 1:
                title = "适老改造";
                break;
            default:
                title = "康养社区";
                break;
        }
        holder.setText(R.id.tv_title,title);
        RecyclerView communityListRecyclerView = (RecyclerView)(holder.itemView.findViewById(R.id.ry_community_list));
        communityListRecyclerView.setLayoutManager(new LinearLayoutManager(MYApplication.getInstance(),LinearLayoutManager.VERTICAL,false));
        final List<CommunityListResponse.DataBean> communityList = new ArrayList<>();
        // Observable.from with no scheduler emits synchronously, so communityList already holds up
        // to two entries (fewer if the data is shorter) when it is handed to the adapter below.
        Observable.from(item.getData())
		.take(2)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onNext( Object dataBean) {
                        addBean((CommunityListResponse.DataBean) dataBean);
                    }

                    public void addBean(CommunityListResponse.DataBean dataBean) {
                        communityList.add(dataBean);
                    }
                });
       final CommunityAdapter communityAdapter = new CommunityAdapter();
        communityAdapter.setNewData(communityList);
        communityAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, itemPosition) -> {
            onCommunityItemClick(communityAdapter, adapter, view, itemPosition);
        });
        communityListRecyclerView.setAdapter(communityAdapter);

        communityListRecyclerView.setHasFixedSize(true);
        // Nested scrolling is disabled so the inner list does not scroll on its own inside the
        // outer list.
        communityListRecyclerView.setNestedScrollingEnabled(false);
        int itemDecorationCount = communityListRecyclerView.getItemDecorationCount();
        // Recycled holders run convert again on the same RecyclerView; removing the last
        // decoration first keeps one spacing decoration instead of stacking a new one on each
        // bind.
        if (itemDecorationCount > 0) {
            communityListRecyclerView.removeItemDecorationAt(itemDecorationCount - 1);
        }
         // The 20dp spacing becomes pixels through the display density, for example 40 px at
         // density 2.0.
         communityListRecyclerView.addItemDecoration(
                new SpaceItemDecoration(holder.itemView.getContext(), 0, 0, 0,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,  mContext.getResources().getDisplayMetrics())));

        holder.addOnClickListener(R.id.tv_title_more);
    }

    /**
     * Looks up the tapped entry in the inner adapter's data and navigates with its id converted to
     * a string.
     */
    private static void onCommunityItemClick(CommunityAdapter communityAdapter, BaseQuickAdapter adapter, View view, int position) {
        CommunityListResponse.DataBean dataBean = communityAdapter.getData().get(position);
        Navigator.toCommunityDetail("" + dataBean.getId());
    }
}
