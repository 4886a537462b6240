/*
 * Fills each item_address row from an AddressBean with its name, its phone and an address joined
 * from province, city, area and street with no separator, so the parts A, B, C, D become ABCD.
 */
package com.jalnotro.aoyuanky.modules.mine.adapter;

import android.view.View;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.bean.AddressBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {


    public AddressAdapter() {
        super(R.layout.item_address);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        helper.setText(R.id.tv_user_name, item.getName());
        helper.setText(R.id.tv_user_phone, item.getPhone());
        helper.setText(R.id.tv_address, item.getProvince()+item.getCity()+item
                .getArea()+item.getAddress());

        // Only is_default equal to 1 shows the default tag; every other value sets it to GONE.
        helper.getView(R.id.tv_user_default).setVisibility(item.getIs_default() == 1 ? View.VISIBLE :
                View.GONE);

        // Registering tv_edit passes its taps to the item-child listener that AddressActivity
        // installs.
        helper.addOnClickListener(R.id.tv_edit);
    }
}
