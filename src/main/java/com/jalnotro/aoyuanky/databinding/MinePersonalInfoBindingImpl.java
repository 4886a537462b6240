/*
 * Binds the personal info screen. Its only bound value is the nickname of a UserInforBean, shown
 * in tvUserName, plus the included toolbar. mapBindings fills 39 slots from the view tree: the
 * root and content layouts at 0 and 1, the toolbar at 3, and the ids from viewsWithIds at 4 to 38.
 * Two observed slots feed onFieldChange: local id 0 for the toolbar and 1 for the bean registered
 * by setUserInfo. Each change ORs a bit into dirtyFlags, and executeBindings turns those bits into
 * a text update and a toolbar rebind.
 */
package com.jalnotro.aoyuanky.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnotro.aoyuanky.BR;
import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.bean.UserInforBean;

public class MinePersonalInfoBindingImpl extends ActivityPersonalBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout contentLayout;
    /**
     * The bits follow the flag mapping at the end of the class; -1 holds until the constructor's
     * invalidateAll sets it to 8.
     */
    private long dirtyFlags = -1;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(39);
        // Slot 0 includes layout_common_toolbar, whose binding lands in slot 3.
        includedLayouts.setIncludes(0, new String[] {"layout_common_toolbar"}, new int[] {3}, new int[] {R.layout.layout_common_toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.v_title_line, 4);
        viewsWithIds.put(R.id.rl_user_Avatar, 5);
        viewsWithIds.put(R.id.tv_user_Avatar, 6);
        viewsWithIds.put(R.id.cd_avatar, 7);
        viewsWithIds.put(R.id.iv_user_Avatar, 8);
        viewsWithIds.put(R.id.rl_mine_user_name, 9);
        viewsWithIds.put(R.id.tv_title_user_name, 10);
        viewsWithIds.put(R.id.iv_chevron, 11);
        viewsWithIds.put(R.id.rl_mine_personal_gender, 12);
        viewsWithIds.put(R.id.tv_title_mine_attention, 13);
        viewsWithIds.put(R.id.rg_gender, 14);
        viewsWithIds.put(R.id.rb_man, 15);
        viewsWithIds.put(R.id.rb_woman, 16);
        viewsWithIds.put(R.id.rl_mine_personal_phone, 17);
        viewsWithIds.put(R.id.tv_title_personal_info, 18);
        viewsWithIds.put(R.id.tv_mine_personal_phone, 19);
        viewsWithIds.put(R.id.iv_phone_chevron, 20);
        viewsWithIds.put(R.id.rl_mine_personal_birth, 21);
        viewsWithIds.put(R.id.tv_mine_personal_birth, 22);
        viewsWithIds.put(R.id.iv_phone_birth, 23);
        viewsWithIds.put(R.id.rl_mine_address_province, 24);
        viewsWithIds.put(R.id.tv_mine_address_province, 25);
        viewsWithIds.put(R.id.iv_address_province, 26);
        viewsWithIds.put(R.id.rl_mine_address_community, 27);
        viewsWithIds.put(R.id.tv_mine_address_community, 28);
        viewsWithIds.put(R.id.iv_address_community, 29);
        viewsWithIds.put(R.id.rl_mine_address, 30);
        viewsWithIds.put(R.id.tv_mine_address, 31);
        viewsWithIds.put(R.id.iv_mine_address, 32);
        viewsWithIds.put(R.id.rl_building_code, 33);
        viewsWithIds.put(R.id.tv_building_code, 34);
        viewsWithIds.put(R.id.iv_building_code, 35);
        viewsWithIds.put(R.id.rl_room_code, 36);
        viewsWithIds.put(R.id.tv_room_code, 37);
        viewsWithIds.put(R.id.iv_room_code, 38);
    }

    public MinePersonalInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, includedLayouts, viewsWithIds));
    }

    private MinePersonalInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed slots: 0 for the toolbar and 1 for userInfo.
        super(bindingComponent, root, 2, (CardView) bindings[7]
            , (ImageView) bindings[29]
            , (ImageView) bindings[26]
            , (ImageView) bindings[35]
            , (ImageView) bindings[11]
            , (ImageView) bindings[32]
            , (ImageView) bindings[23]
            , (ImageView) bindings[20]
            , (ImageView) bindings[38]
            , (ImageView) bindings[8]
            , (RadioButton) bindings[15]
            , (RadioButton) bindings[16]
            , (RadioGroup) bindings[14]
            , (RelativeLayout) bindings[33]
            , (RelativeLayout) bindings[30]
            , (RelativeLayout) bindings[27]
            , (RelativeLayout) bindings[24]
            , (RelativeLayout) bindings[21]
            , (RelativeLayout) bindings[12]
            , (RelativeLayout) bindings[17]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[36]
            , (RelativeLayout) bindings[5]
            , (CommonToolbarBinding) bindings[3]
            , (TextView) bindings[34]
            , (TextView) bindings[31]
            , (TextView) bindings[28]
            , (TextView) bindings[25]
            , (TextView) bindings[22]
            , (TextView) bindings[19]
            , (TextView) bindings[37]
            , (TextView) bindings[13]
            , (TextView) bindings[18]
            , (TextView) bindings[10]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            , (View) bindings[4]
        );
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        contentLayout = (LinearLayout) bindings[1];
        contentLayout.setTag(null);
        // tvUserName has no entry in viewsWithIds; it is the view that executeBindings writes the
        // nickname into.
        tvUserName.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is the invalidate-all bit and falls inside the 0xe mask, so the next pass sets the
            // nickname text even before any user has been given.
            dirtyFlags = 8;
        }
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
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Takes the bean to display; passing null drops the registration, and the next pass then sets
     * the text to null.
     */
    @Override
    public void setUserInfo(@Nullable UserInforBean userInfo) {
        // Registers a listener on the bean under local id 1 and drops any listener on the previous
        // bean, so the bean's later property changes reach onChangeUserInfo.
        updateRegistration(1, userInfo);
        this.userInfo = userInfo;
        synchronized (this) {
            // Bit 0x2 means the whole userInfo object changed.
            dirtyFlags |= 0x2;
        }
        // property id of userInfo
        notifyPropertyChanged(BR.user);
        // Schedules executeBindings rather than running it now, so several setters called in a row
        // lead to one pass.
        super.requestRebind();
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
            // Local ids match the slots given to updateRegistration: 1 is the bean from
            // setUserInfo.
            case 1: {
                return onChangeUserInfo((UserInforBean) object, fieldId);
            }
        }
        return false;
    }
    private boolean onChangeToolbar(CommonToolbarBinding Toolbar, int fieldId) {
        // field id 0 means every property
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1;
            }
            return true;
        }
        else {
            return false;
        }
    }
    /**
     * A change to the whole object sets 0x2 and a nickname change sets 0x4; any other property
     * returns false and schedules no rebind.
     */
    private boolean onChangeUserInfo(UserInforBean UserInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2;
            }
            return true;
        }
        // property id of nickname
        else if (fieldId == BR.nickname) {
            synchronized (this) {
                    dirtyFlags |= 0x4;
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
        java.lang.String userInfoNickname = null;
        // The bean is read into a local once, so the null check and the getter both see the same
        // object even if setUserInfo runs meanwhile.
        com.jalnotro.aoyuanky.bean.UserInforBean UserInfo = userInfo;

        // 0xe is 0x2 | 0x4 | 0x8, so a new bean, a nickname change or a full invalidation re-reads
        // the nickname, while a toolbar-only change (dirtyFlags 0x1) skips it. Example: a nickname
        // notification gives 0x4, and 0x4 & 0xe is 0x4, which is not 0.
        if ((dirtyFlags & 0xeL) != 0) {
                // With no bean the nickname stays null and the text view is cleared.
                if (UserInfo != null) {
                    userInfoNickname = UserInfo.getNickname();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.tvUserName, userInfoNickname);
        }
        // The toolbar's own pending work runs on every pass, whatever bits were set here.
        executeBindingsOn(toolbar);
    }
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): userInfo
        flag 2 (0x4L): userInfo.nickname
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
