/*
 * Shows the current user's name, avatar and login label and sends taps on the screen's entries to
 * other screens. initView subscribes to what viewModel.getUserInfo() returns, and each value goes
 * through onUserInfoChanged to showUserInfo, which switches the views between a signed-in and a
 * signed-out layout. Every click, wired up by MineFragment_ViewBinding, first checks
 * UserInforBean.getLoginInstance(); with no instance it opens login for result with request code
 * 1001. onActivityResult then asks the view model for user info again after a 1001 result, and
 * also after any result code of 10004 or 10007.
 */
package com.jalnotro.aoyuanky.modules.mine.fragment;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.base.fragment.BaseFragmentMvvm;
import com.jalnotro.aoyuanky.bean.UserInforBean;
import com.jalnotro.aoyuanky.common.utils.GlideUtils;
import com.jalnotro.aoyuanky.common.widget.dialog.CommonPopupWindow;
import com.jalnotro.aoyuanky.common.widget.dialog.DialogListener;
import com.jalnotro.aoyuanky.databinding.MineFragmentBinding;
import com.jalnotro.aoyuanky.modules.mine.viewmodel.MineFragmentViewModel;
import com.jalnotro.aoyuanky.routing.Navigator;

/**
 * @description 我的
 */
public class MineFragment extends BaseFragmentMvvm<MineFragmentViewModel, MineFragmentBinding> {


    /**
     * Avatar image; showUserInfo loads the user's thumb into it, with the default user icon as the
     * placeholder.
     */
    @BindView(R.id.iv_user_Avatar)
    ImageView mIvUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    /**
     * Bound to tv_title_exit, but showUserInfo uses it as the login-state label: logout text when
     * a user is present, login text when the value is null.
     */
    @BindView(R.id.tv_title_exit)
    TextView mTvLoginState;

    /**
     * The fragment passes itself as owner, and every value that arrives is drawn by showUserInfo,
     * including null for a signed-out user.
     */
    @Override
    public void initView(View view) {
        viewModel.getUserInfo().observe(this, this::onUserInfoChanged);
    }

    private void onUserInfoChanged(UserInforBean userInfor) {
        showUserInfo(userInfor);
    }

    public void initViewModel() {
        viewModel.getUserInfo();
    }

    @Override
    public void initData() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }


    /**
     * Handles the nine ids in the annotation by switching on view.getId(), and an id outside the
     * switch does nothing. Request code 1001 marks a login launch and is the request code
     * onActivityResult refreshes on; 1002 and 1003 go to the personal and address screens.
     */
    @OnClick({R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4, R.id.rl_user_infor, R.id.item_coupon,
            R.id.item_mine_attention, R.id.item_mine_address, R.id.item_exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_coupon:
                if (UserInforBean.getLoginInstance() == null) {
                    Navigator.toLoginForResult(getActivity(), 1001);

                } else {
                    //优惠券
                    Navigator.toCoupon();
                }
                break;
            case R.id.item_mine_attention:
                if (UserInforBean.getLoginInstance() == null) {
                    Navigator.toLoginForResult(getActivity(), 1001);

                } else {
                    //我的订阅
                    Navigator.toAttention();
                }
                break;
            case R.id.item_mine_address:
                if (UserInforBean.getLoginInstance() == null) {
                    Navigator.toLoginForResult(getActivity(), 1001);

                } else {
                    //我的地址
                    Navigator.toAddress(getActivity(), "地址管理", 1003);
                }
                break;
            // When signed in, exit is the only entry that does not navigate: it asks for
            // confirmation before viewModel.logout() runs.
            case R.id.item_exit:
                //退出登录
                if (UserInforBean.getLoginInstance() == null) {
                    Navigator.toLoginForResult(getActivity(), 1001);
                    // This break leaves the switch early, so the popup is never built for a
                    // signed-out user.
                    break;
                }
                // Logged in, the confirm popup opens. Only button 2 (confirm) calls logout; any
                // other button does nothing here.
                CommonPopupWindow commonPopupWindow = new CommonPopupWindow(getActivity(), new DialogListener() {
                    @Override
                    public void dialogCallBack(int dialogId, int buttonId, Object data) {
                        switch (buttonId) {
                            case 2:
                                viewModel.logout();
                                break;
                        }
                    }
                });
                // The style is set before showing so that the open animation applies; update()
                // afterwards applies the settings to the window that is already shown.
                commonPopupWindow.setAnimationStyle(R.style.PopupAnimation);
                // Centers the popup over the host activity's rl_root view, so any activity hosting
                // this fragment needs a view with that id.
                commonPopupWindow.showAtLocation((View) getActivity().findViewById(R.id.rl_root), Gravity.CENTER, 0, 0);
                commonPopupWindow.update();

                break;
            case R.id.rl_user_infor:
                //个人信息
                if (UserInforBean.getLoginInstance() == null) {
                    Navigator.toLoginForResult(getActivity(), 1001);
                } else {
                    Navigator.toPersonal(getActivity(), 1002);
                }
                break;
            // The four order tiles differ only in the filter string passed to toOrder: all,
            // hadpull, sendout or finish.
            case R.id.ll_1:
                //查看所有订单
                if (UserInforBean.getLoginInstance() == null) {
                    Navigator.toLoginForResult(getActivity(), 1001);
                } else {
                    Navigator.toOrder("all");
                }
                break;
            case R.id.ll_2:
                //待提货
                if (UserInforBean.getLoginInstance() == null) {
                    Navigator.toLoginForResult(getActivity(), 1001);
                } else {
                    Navigator.toOrder("hadpull");
                }
                break;
            case R.id.ll_3:
                //待发货
                if (UserInforBean.getLoginInstance() == null) {
                    Navigator.toLoginForResult(getActivity(), 1001);
                } else {
                    Navigator.toOrder("sendout");
                }
                break;
            case R.id.ll_4:
                //已完成
                if (UserInforBean.getLoginInstance() == null) {
                    Navigator.toLoginForResult(getActivity(), 1001);
                } else {
                    Navigator.toOrder("finish");
                }
                break;
        }
    }

    /**
     * Writes through both the ButterKnife fields and the data binding. With a user, it sets the
     * name, avatar and logout label and shows loggedInLayout; with null, it hides that layout and
     * puts back the default icon and the sign-in prompt.
     */
    public void showUserInfo(UserInforBean userInfor) {
        if (userInfor != null) {
            mTvUserName.setText(userInfor.getNickname());

            // Glide shows the default user icon while the thumb loads.
            GlideUtils.loadImageWithPlaceholder(getContext(), userInfor.getThumb(),
                    mIvUserAvatar,
                    getResources().getDrawable(R.mipmap.ic_user_icon));//头像
            mTvLoginState.setText(R.string.mine_login_out);
            binding.loggedInLayout.setVisibility(View.VISIBLE);
        } else {
            mTvLoginState.setText(R.string.account_login);
            binding.loggedInLayout.setVisibility(View.GONE);
            binding.ivAvatar.setImageResource(R.mipmap.ic_user_icon);
            binding.tvUserName.setText("登录/注册");
        }
        // Runs in both branches, so layout expressions bound to userInfo also receive null when
        // the user is signed out.
        binding.setUserInfo(userInfor);
    }

    /**
     * super runs first, so the base class still sees every result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //登录返回后刷新用户信息
        if (requestCode == 1001) {
            viewModel.getUserInfo();
        }
        // Checked apart from requestCode, so the personal screen started with 1002, which this
        // method never tests, refreshes user info only through these codes. A 1001 result that
        // carries one of these codes requests user info twice.
        if (resultCode == 10004) {
            viewModel.getUserInfo();
        } else if (resultCode == 10007) {
            viewModel.getUserInfo();
        }
    }


}
