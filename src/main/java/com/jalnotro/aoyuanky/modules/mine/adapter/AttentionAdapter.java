package com.jalnotro.aoyuanky.modules.mine.adapter;

import android.widget.ImageView;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.bean.AttentionResponse;
import com.jalnotro.aoyuanky.common.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.a_2;

/**
 * Rows reuse item_community: the title plus the item's img loaded through GlideUtils.
 */
public class AttentionAdapter extends BaseQuickAdapter<AttentionResponse.DataBean, a_2> {


    public AttentionAdapter() {
        super(R.layout.item_community);
    }

    @Override
    protected void a(a_2 helper, AttentionResponse.DataBean item) {
        helper.a(R.id.tv_introduce_title,item.getTitle());
        GlideUtils.loadImage(helper.a_3.getContext(),item.getImg(),(ImageView) helper.d(R.id.iv_introduce));

    }
}
