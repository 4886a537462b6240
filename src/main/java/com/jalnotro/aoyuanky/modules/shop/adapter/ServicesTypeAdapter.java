/*
 * Lists child category names as rows that allow one selection, tracked in selectedPosition, where
 * -1 means none. The selected row is marked through setSelected on rl_services. The listener is
 * called from convert whenever the selected row is bound, so it can fire again on any rebind and
 * not only when the selection changes.
 */
package com.jalnotro.aoyuanky.modules.shop.adapter;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.bean.CatesTypeDataResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ServicesTypeAdapter extends BaseQuickAdapter<CatesTypeDataResponse.DataBean.ChildrenBean,BaseViewHolder> {
    private SelectedLisenner listener;

    /**
     * A position greater than getItemCount() is ignored and the current selection is kept.
     */
    public void setSelectedPosition(int selectedPosition) {
        // A value equal to getItemCount(), or a negative one, passes this check and is stored. No
        // row matches it, so nothing is highlighted.
        if (selectedPosition > getItemCount()){
            return;
        }
        this.selectedPosition = selectedPosition;
        // Every row is rebound, so the previously selected row is redrawn as unselected.
        notifyDataSetChanged();
    }

    private int selectedPosition = -1;
    public ServicesTypeAdapter() {
        super(R.layout.item_services_store_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, CatesTypeDataResponse.DataBean.ChildrenBean item) {
        helper.setText(R.id.tv_service_type,item.getName());
        // The row is matched by its layout position, not by item identity.
        if(helper.getLayoutPosition() == selectedPosition){
            helper.getView(R.id.rl_services).setSelected(true);
            // The listener stays null until setSelectedListener is called, and until then
            // selection goes unreported.
            if(listener != null){
                listener.onSelectedChange(helper.getLayoutPosition());
            }
        }else{
            helper.getView(R.id.rl_services).setSelected(false);
        }
    }

    public interface SelectedLisenner{
        void onSelectedChange(int position);
    }

    public void setSelectedListener(SelectedLisenner listener){
        this.listener = listener;
    }

}
