/*
 * Fills each item_community row with a DataBean's title and loads its img value into iv_introduce
 * through GlideUtils, using the row view's context.
 */
package com.jalnotro.aoyuanky.modules.mine.adapter;

import android.widget.ImageView;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.bean.AttentionResponse;
import com.jalnotro.aoyuanky.common.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AttentionAdapter extends BaseQuickAdapter<AttentionResponse.DataBean, BaseViewHolder> {


    public AttentionAdapter() {
        super(R.layout.item_community);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionResponse.DataBean item) {
        helper.setText(R.id.tv_introduce_title,item.getTitle());
        GlideUtils.loadImage(helper.itemView.getContext(),item.getImg(),(ImageView) helper.getView(R.id.iv_introduce));

    }
}
