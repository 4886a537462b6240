/*
 * Binds each ServiceItem to a home service tile, setting its title text and loading its icon URL
 * into the image view through GlideUtils.
 */
package com.jalnotro.aoyuanky.modules.home.adapter;

import android.widget.ImageView;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.common.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ServiceAdapter extends BaseQuickAdapter<ServiceItem,BaseViewHolder> {
    public ServiceAdapter() {
        super(R.layout.item_home_services);
    }
    @Override
    protected void convert(BaseViewHolder helper, ServiceItem item) {
        helper.setText(R.id.tv_text,item.getTitle());
        GlideUtils.loadImage(helper.itemView.getContext(),item.getIconUrl(),( ImageView) helper.getView(R.id.iv_ic));
    }
}
