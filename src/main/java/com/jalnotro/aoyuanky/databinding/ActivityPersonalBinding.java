/*
 * Holds the views of a personal-profile screen together with one bound variable, the user bean,
 * for a subclass to complete. The subclass passes every view to the constructor, which starts
 * ViewDataBinding, stores the views and attaches the included toolbar binding as a child. Data
 * enters only through the abstract setUserInfo, so how the bean is kept and how the views are
 * refreshed both depend on the subclass. The protected userInfo field is never assigned here, so
 * it stays null until a subclass writes it.
 */
package com.jalnotro.aoyuanky.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnotro.aoyuanky.bean.UserInforBean;

/**
 * These are the views of the personal info layout; each final field is assigned once in the
 * constructor. The layout shows the userInfo variable's nickname.
 */
public abstract class ActivityPersonalBinding extends ViewDataBinding {
    @NonNull
    public final CardView cdAvatar;
    @NonNull
    public final ImageView ivAddressCommunity;
    @NonNull
    public final ImageView ivAddressProvince;
    @NonNull
    public final ImageView ivBuildingCode;
    @NonNull
    public final ImageView ivChevron;
    @NonNull
    public final ImageView ivMineAddress;
    @NonNull
    public final ImageView ivPhoneBirth;
    @NonNull
    public final ImageView ivPhoneChevron;
    @NonNull
    public final ImageView ivRoomCode;
    @NonNull
    public final ImageView ivUserAvatar;
    /**
     * The two gender buttons are kept apart from their group, so code can check or read either
     * button directly.
     */
    @NonNull
    public final RadioButton rbMan;
    @NonNull
    public final RadioButton rbWoman;
    /**
     * RadioGroup only makes its own child RadioButtons exclusive, so only one of them can be
     * checked at a time; the checked id is read from this group.
     */
    @NonNull
    public final RadioGroup rgGender;
    /**
     * Each RelativeLayout here is a separate row container, held so code can attach a click
     * handler or change visibility for one row at a time.
     */
    @NonNull
    public final RelativeLayout rlBuildingCode;
    @NonNull
    public final RelativeLayout rlMineAddress;
    @NonNull
    public final RelativeLayout rlMineAddressCommunity;
    @NonNull
    public final RelativeLayout rlMineAddressProvince;
    @NonNull
    public final RelativeLayout rlMinePersonalBirth;
    @NonNull
    public final RelativeLayout rlMinePersonalGender;
    @NonNull
    public final RelativeLayout rlMinePersonalPhone;
    @NonNull
    public final RelativeLayout rlMineUserName;
    @NonNull
    public final RelativeLayout rlRoomCode;
    @NonNull
    public final RelativeLayout rlUserAvatar;
    @NonNull
    public final CommonToolbarBinding toolbar;
    @NonNull
    public final TextView tvBuildingCode;
    @NonNull
    public final TextView tvMineAddress;
    @NonNull
    public final TextView tvMineAddressCommunity;
    @NonNull
    public final TextView tvMineAddressProvince;
    @NonNull
    public final TextView tvMinePersonalBirth;
    @NonNull
    public final TextView tvMinePersonalPhone;
    @NonNull
    public final TextView tvRoomCode;
    @NonNull
    public final TextView tvTitleMineAttention;
    @NonNull
    public final TextView tvTitlePersonalInfo;
    @NonNull
    public final TextView tvTitleUserName;
    @NonNull
    public final TextView tvUserAvatar;
    @NonNull
    public final TextView tvUserName;
    /**
     * This field is typed only as View, so using any widget-specific method would need a cast.
     */
    @NonNull
    public final View vTitleLine;

    /**
     * This field is declared protected so the subclass that implements setUserInfo can read and
     * write it; nothing in this class assigns it.
     */
    @Nullable
    protected UserInforBean userInfo;

    /**
     * The parameter order must match what MinePersonalInfoBindingImpl passes; the same-typed
     * parameters can be swapped without a compile error.
     */
    protected ActivityPersonalBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CardView cdAvatar
        , ImageView ivAddressCommunity
        , ImageView ivAddressProvince
        , ImageView ivBuildingCode
        , ImageView ivChevron
        , ImageView ivMineAddress
        , ImageView ivPhoneBirth
        , ImageView ivPhoneChevron
        , ImageView ivRoomCode
        , ImageView ivUserAvatar
        , RadioButton rbMan
        , RadioButton rbWoman
        , RadioGroup rgGender
        , RelativeLayout rlBuildingCode
        , RelativeLayout rlMineAddress
        , RelativeLayout rlMineAddressCommunity
        , RelativeLayout rlMineAddressProvince
        , RelativeLayout rlMinePersonalBirth
        , RelativeLayout rlMinePersonalGender
        , RelativeLayout rlMinePersonalPhone
        , RelativeLayout rlMineUserName
        , RelativeLayout rlRoomCode
        , RelativeLayout rlUserAvatar
        , CommonToolbarBinding toolbar
        , TextView tvBuildingCode
        , TextView tvMineAddress
        , TextView tvMineAddressCommunity
        , TextView tvMineAddressProvince
        , TextView tvMinePersonalBirth
        , TextView tvMinePersonalPhone
        , TextView tvRoomCode
        , TextView tvTitleMineAttention
        , TextView tvTitlePersonalInfo
        , TextView tvTitleUserName
        , TextView tvUserAvatar
        , TextView tvUserName
        , View vTitleLine
    ) {
        // Java requires this call first; localFieldCount goes to ViewDataBinding and sets how many
        // observed fields the subclass can register.
        super(bindingComponent, root, localFieldCount);
        this.cdAvatar = cdAvatar;
        this.ivAddressCommunity = ivAddressCommunity;
        this.ivAddressProvince = ivAddressProvince;
        this.ivBuildingCode = ivBuildingCode;
        this.ivChevron = ivChevron;
        this.ivMineAddress = ivMineAddress;
        this.ivPhoneBirth = ivPhoneBirth;
        this.ivPhoneChevron = ivPhoneChevron;
        this.ivRoomCode = ivRoomCode;
        this.ivUserAvatar = ivUserAvatar;
        this.rbMan = rbMan;
        this.rbWoman = rbWoman;
        this.rgGender = rgGender;
        this.rlBuildingCode = rlBuildingCode;
        this.rlMineAddress = rlMineAddress;
        this.rlMineAddressCommunity = rlMineAddressCommunity;
        this.rlMineAddressProvince = rlMineAddressProvince;
        this.rlMinePersonalBirth = rlMinePersonalBirth;
        this.rlMinePersonalGender = rlMinePersonalGender;
        this.rlMinePersonalPhone = rlMinePersonalPhone;
        this.rlMineUserName = rlMineUserName;
        this.rlRoomCode = rlRoomCode;
        this.rlUserAvatar = rlUserAvatar;
        // This assignment must come before setContainedBinding, which reads the field; the call
        // sits in the middle of the assignments and does not depend on the TextViews below.
        this.toolbar = toolbar;
        // This registers the included toolbar as a child binding, so its rebind requests go
        // through this binding.
        setContainedBinding(this.toolbar);
        this.tvBuildingCode = tvBuildingCode;
        this.tvMineAddress = tvMineAddress;
        this.tvMineAddressCommunity = tvMineAddressCommunity;
        this.tvMineAddressProvince = tvMineAddressProvince;
        this.tvMinePersonalBirth = tvMinePersonalBirth;
        this.tvMinePersonalPhone = tvMinePersonalPhone;
        this.tvRoomCode = tvRoomCode;
        this.tvTitleMineAttention = tvTitleMineAttention;
        this.tvTitlePersonalInfo = tvTitlePersonalInfo;
        this.tvTitleUserName = tvTitleUserName;
        this.tvUserAvatar = tvUserAvatar;
        this.tvUserName = tvUserName;
        this.vTitleLine = vTitleLine;
    }

    /**
     * The parameter may be null, per its annotation. Because the method is abstract, whether
     * userInfo is updated and whether a rebind is scheduled depend entirely on the subclass.
     */
    public abstract void setUserInfo(@Nullable UserInforBean userInfo);
}
