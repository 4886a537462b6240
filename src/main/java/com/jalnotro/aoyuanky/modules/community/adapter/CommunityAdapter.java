/*
 * Binds each community list entry to an item_community row. The title goes into the title text
 * view, and the image address is loaded into the image view through GlideUtils using the row's
 * context. The adapter keeps no state of its own; its rows come from setNewData calls in the
 * activities.
 */
package com.jalnotro.aoyuanky.modules.community.adapter;

import android.widget.ImageView;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.bean.CommunityListResponse;
import com.jalnotro.aoyuanky.common.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CommunityAdapter extends BaseQuickAdapter<CommunityListResponse.DataBean, BaseViewHolder> {

    public CommunityAdapter() {
        super(R.layout.item_community);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityListResponse.DataBean bean) {

        helper.setText(R.id.tv_introduce_title, bean.getTitle());
        ImageView imageView = helper.getView(R.id.iv_introduce);
        // The row view's own context is used, so the adapter needs no context passed in when it is
        // built.
        GlideUtils.loadImage(helper.convertView.getContext(), bean.getImg(), imageView);
    }
}
