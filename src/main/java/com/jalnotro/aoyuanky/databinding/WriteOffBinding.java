package com.jalnotro.aoyuanky.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnotro.aoyuanky.R;

/**
 * The activity_order_details layout has no binding expressions; its only binding work is running the
 * included toolbar.
 */
public class WriteOffBinding extends AbstractWriteOffBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * The value -1 sets every bit, so the binding counts as pending until the constructor's
     * invalidateAll sets the value to 2.
     */
    private long dirtyFlags = -1;

    static {
        // There are 23 slots: 0 is the root, 1 is the included toolbar, and 2 to 22 are the views
        // with ids listed below.
        includedLayouts = new ViewDataBinding.IncludedLayouts(23);
        includedLayouts.setIncludes(0, new String[] {"layout_common_toolbar"}, new int[] {1}, new int[] {R.layout.layout_common_toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_order_status, 2);
        viewsWithIds.put(R.id.ll_express_header, 3);
        viewsWithIds.put(R.id.ll_express_content, 4);
        viewsWithIds.put(R.id.tv_contact_name, 5);
        viewsWithIds.put(R.id.tv_contact_phone, 6);
        viewsWithIds.put(R.id.tv_address, 7);
        viewsWithIds.put(R.id.ll_goods, 8);
        viewsWithIds.put(R.id.iv_goods_pic, 9);
        viewsWithIds.put(R.id.tv_goods_name, 10);
        viewsWithIds.put(R.id.tv_sales_price, 11);
        viewsWithIds.put(R.id.tv_number, 12);
        viewsWithIds.put(R.id.tv_store_name, 13);
        viewsWithIds.put(R.id.tv_pay_time, 14);
        viewsWithIds.put(R.id.tv_buy_money, 15);
        viewsWithIds.put(R.id.tv_discount, 16);
        viewsWithIds.put(R.id.ll_activity_info, 17);
        viewsWithIds.put(R.id.tv_end_time, 18);
        viewsWithIds.put(R.id.tv_activity_store_name, 19);
        viewsWithIds.put(R.id.tv_use_status, 20);
        viewsWithIds.put(R.id.iv_qrcode, 21);
        viewsWithIds.put(R.id.tv_contact_store, 22);
    }

    public WriteOffBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 23 must match the size passed to IncludedLayouts, or the slot indices no
        // longer line up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, includedLayouts, viewsWithIds));
    }

    private WriteOffBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field, id 0, which is the toolbar; the casts must stay in the base
        // constructor's order.
        super(bindingComponent, root, 1, (ImageView) bindings[9]
            , (ImageView) bindings[21]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[8]
            , (CommonToolbarBinding) bindings[1]
            , (TextView) bindings[19]
            , (TextView) bindings[7]
            , (TextView) bindings[15]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[22]
            , (TextView) bindings[16]
            , (TextView) bindings[18]
            , (TextView) bindings[10]
            , (TextView) bindings[12]
            , (TextView) bindings[2]
            , (TextView) bindings[14]
            , (TextView) bindings[11]
            , (TextView) bindings[13]
            , (TextView) bindings[20]
        );
        rootLayout = (LinearLayout) bindings[0];
        // mapBindings has already read the layout tag, so it is cleared here and the view tag
        // starts empty.
        rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is flag 1, invalidate all.
            dirtyFlags = 2;
        }
        // The toolbar is invalidated too, because executeBindings only forwards to it.
        toolbar.invalidateAll();

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The binding is still pending while the toolbar has unexecuted work.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeToolbar((CommonToolbarBinding) object, fieldId);
            }
        }
        return false;
    }
    private boolean onChangeToolbar(CommonToolbarBinding Toolbar, int fieldId) {
        // field id 0 means every property
        if (fieldId == 0) {
            synchronized (this) {
                    // 0x1 marks the toolbar as changed.
                    dirtyFlags |= 0x1;
            }
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The layout has no expressions of its own: each pass runs the toolbar's pending bindings.
        executeBindingsOn(toolbar);
    }
}
