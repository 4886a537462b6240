package com.jalnotro.aoyuanky.modules.home.adapter;

import android.widget.ImageView;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.common.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.a_2;

/**
 * Each ServiceItem's title is bound as text, and its icon URL is loaded into the image view
 * through GlideUtils.
 */
public class ServiceAdapter extends BaseQuickAdapter<ServiceItem,a_2> {
    public ServiceAdapter() {
        super(R.layout.item_home_services);
    }
    @Override
    protected void a(a_2 helper, ServiceItem item) {
        helper.a(R.id.tv_text,item.getTitle());
        GlideUtils.loadImage(helper.a_3.getContext(),item.getIconUrl(),( ImageView) helper.d(R.id.iv_ic));
    }
}
