/*
 * Hosts the home, mall and mine fragments in one container and shows one at a time. initData and
 * onNewIntent read a "toTab" extra into mCurrentIndex, and tab clicks set it through changeTab;
 * all three paths then call setTabSelection. setTabSelection hides every fragment created so far,
 * then adds or shows the chosen one and updates the toolbar title and tab highlight. Each fragment
 * is created at most once per activity instance and keeps its state while hidden. Sticky EventBus
 * messages and activity results are passed on to those same fragments, and WeChat SDK responses
 * arrive through onResp.
 */
package com.jalnotro.aoyuanky.modules.Main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.base.activity.BaseActivityMvvm;
import com.jalnotro.aoyuanky.base.mvvm.PageState;
import com.jalnotro.aoyuanky.bean.BannerResponse;
import com.jalnotro.aoyuanky.bean.UserInforBean;
import com.jalnotro.aoyuanky.common.utils.AnimationUtils;
import com.jalnotro.aoyuanky.common.widget.dialog.LoginDialog;
import com.jalnotro.aoyuanky.databinding.MainBaseBinding;
import com.jalnotro.aoyuanky.modules.home.fragment.HomeFragment;
import com.jalnotro.aoyuanky.modules.mine.fragment.MineFragment;
import com.jalnotro.aoyuanky.modules.shop.fragment.ShopFragment;
import com.jalnotro.aoyuanky.routing.EventBusUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/Main/MainActivity")
public class MainActivity extends BaseActivityMvvm<MainActivityViewModel, MainBaseBinding>
    implements IWXAPIEventHandler {

  /**
   * Tab indexes shared by mCurrentIndex, the "toTab" extra and the switch in setTabSelection;
   * values outside 0 to 2 match no case there.
   */
  public static final int TAB_HOME_INDEX = 0;
  public static final int TAB_MALL_INDEX = 1;
  public static final int TAB_MINE_INDEX = 2;
  @BindView(R.id.tv_main_home)
  TextView mTvTabHome;
  @BindView(R.id.tv_main_mall)
  TextView mTvTabMall;
  @BindView(R.id.tv_main_me)
  TextView mTvTabMe;
  /**
   * Each fragment field is created on first selection in setTabSelection and never cleared, so
   * null means that tab has not been opened yet. onNewIntent and onEvent check for null before
   * casting.
   */
  private Fragment mHomeFragment;
  private Fragment mMineFragment;
  private Fragment mShopFragment;
  /**
   * Assigned in initData, and setTabSelection begins its transaction on it, so no tab can be
   * selected before initData has run.
   */
  private FragmentManager mFragmentManager;
  /**
   * Last requested tab: it starts at home and is overwritten by a "toTab" extra or a tab click.
   */
  private int mCurrentIndex = TAB_HOME_INDEX;
  private BannerResponse.DataBean.ShopBean mShopeData;

  @Override
  protected int getContentViewResource() {
    return R.layout.activity_main;
  }

  @Override
  protected void initView() {
  }

  @Override
  protected void initTitle(PageState pageState) {
    // Both left icons and the right icon are hidden before the state goes to the toolbar.
    // setTabSelection later reads this same state back.
    pageState.setLeftNavVisibility(View.GONE);
    pageState.setLeft2NavVisibility(View.GONE);
    pageState.setRightNavVisibility(View.GONE);
    binding.toolbar.setPageState(pageState);
  }

  @Override
  protected void initData() {
    Intent intent = getIntent();
    if (intent != null) {
      // Without a "toTab" extra the home tab stays; if the extra is present but not an int,
      // getIntExtra falls back to home.
      if (intent.hasExtra("toTab")) {
        mCurrentIndex = intent.getIntExtra("toTab", TAB_HOME_INDEX);
      }
      if (intent.hasExtra("refresh")) {
        boolean refresh = intent.getBooleanExtra("refresh", false);
      }
    }
    UserInforBean user = UserInforBean.getLoginInstance();
    // Must be set before the setTabSelection call below, which uses it.
    mFragmentManager = getSupportFragmentManager();
    setTabSelection(mCurrentIndex);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    // Reads the new Intent passed in; getIntent is not updated here.
    if (intent != null) {
      if (intent.hasExtra("toTab")) {
        mCurrentIndex = intent.getIntExtra("toTab", TAB_HOME_INDEX);
      }
      if (intent.hasExtra("refresh")) {
        boolean refresh = intent.getBooleanExtra("refresh", false);
        // When refresh is true, every fragment already created reloads: home and shop through
        // refresh, mine through initViewModel. Tabs never opened are skipped by the null checks.
        if (refresh) {
          if (mHomeFragment != null) {
            ((HomeFragment) mHomeFragment).refresh();
          }
          if (mShopFragment != null) {
            ((ShopFragment) mShopFragment).refresh();
          }
          if (mMineFragment != null) {
            ((MineFragment) mMineFragment).initViewModel();
          }
        }
      }
    }
    // Runs even without a "toTab" extra, so the previously selected tab is shown again.
    setTabSelection(mCurrentIndex);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @OnClick({ R.id.tv_main_home, R.id.tv_main_mall, R.id.tv_main_me })
  public void changeTab(View clickView) {
    // Every branch stores the index and goes through setTabSelection, so clicks and intents take
    // the same path.
    switch (clickView.getId()) {
      case R.id.tv_main_home:
        mCurrentIndex = TAB_HOME_INDEX;
        setTabSelection(mCurrentIndex);
        break;
      case R.id.tv_main_mall:
        mCurrentIndex = TAB_MALL_INDEX;
        setTabSelection(mCurrentIndex);

        break;
      case R.id.tv_main_me:
        mCurrentIndex = TAB_MINE_INDEX;
        setTabSelection(mCurrentIndex);

        break;
    }
  }

  @Override
  protected boolean canSlide() {
    return false;
  }

  public void setTabSelection(int index) {
    // Uses one transaction per call. hideFragments queues a hide for each created fragment, then
    // one show or add is appended, and a single commit applies them together so only the chosen
    // fragment is visible. For example, with home open and mall tapped for the first time, the
    // commit holds hide(home) and add(shop).
    FragmentTransaction transaction = mFragmentManager.beginTransaction();
    hideFragments(transaction);
    // The toolbar's current state is edited and pushed back at the end, so the nav visibility set
    // in initTitle is kept and only the title changes.
    PageState pageState = binding.toolbar.getPageState();
    switch (index) {
      case TAB_HOME_INDEX:
        pageState.setTitle(getResources().getString(R.string.main_home));
        //设置Tab选中态
        mTvTabHome.setSelected(true);
        //设置缩放动画
        AnimationUtils.startScaleAnimation(mTvTabHome, null);

        // On the first visit the fragment is added to R.id.container; later visits only show it,
        // so its view and state are reused.
        if (mHomeFragment == null) {
          mHomeFragment = new HomeFragment();
          transaction.add(R.id.container, mHomeFragment);
          transaction.commit();
        } else {
          transaction.show(mHomeFragment);
          transaction.commit();
        }
        mCurrentIndex = index;
        break;
      case TAB_MALL_INDEX:
        pageState.setTitle(getResources().getString(R.string.main_mall));

        //设置Tab选中态
        mTvTabMall.setSelected(true);
        //设置缩放动画
        AnimationUtils.startScaleAnimation(mTvTabMall, null);
        if (mShopFragment == null) {
          mShopFragment = new ShopFragment();
          transaction.add(R.id.container, mShopFragment);
          transaction.commit();
        } else {
          transaction.show(mShopFragment);
          transaction.commit();
        }

        mCurrentIndex = index;
        break;
      case TAB_MINE_INDEX:
        pageState.setTitle(getResources().getString(R.string.main_me));

        //设置Tab选中态
        mTvTabMe.setSelected(true);
        //设置缩放动画
        AnimationUtils.startScaleAnimation(mTvTabMe, null);
        if (mMineFragment == null) {
          mMineFragment = new MineFragment();
          transaction.add(R.id.container, mMineFragment);
          transaction.commit();
        } else {
          transaction.show(mMineFragment);
          transaction.commit();
        }
        mCurrentIndex = index;
        break;

      // For an unknown index, hideFragments has already cleared all three tab highlights, but this
      // transaction is never committed, so the queued hides do not take effect.
      default:
        break;
    }

    binding.toolbar.setPageState(pageState);
  }

  /**
   * 将碎片置于隐藏状态
   *
   * @param transaction 碎片的显示事务
   */
  private void hideFragments(FragmentTransaction transaction) {
    // 重置Tab选中态
    mTvTabHome.setSelected(false);
    mTvTabMe.setSelected(false);
    mTvTabMall.setSelected(false);

    //隐藏Fragment
    if (mHomeFragment != null) {
      transaction.hide(mHomeFragment);
    }
    if (mMineFragment != null) {
      transaction.hide(mMineFragment);
    }
    if (mShopFragment != null) {
      transaction.hide(mShopFragment);
    }
  }

  /**
   * 将返回结果分发给各 Fragment 及其子 Fragment
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    FragmentManager fragmentManager = getSupportFragmentManager();
    // getFragments() is fetched again for the size check and for each get, and null entries are
    // skipped.
    for (int index = 0; index < fragmentManager.getFragments().size(); index++) {
      android.support.v4.app.Fragment fragment = fragmentManager.getFragments().get(index);
      if (fragment != null) {
        callActivityResult(fragment, requestCode, resultCode, data);
      }
    }
  }

  /**
   * Depth-first: the fragment receives the result before its children, and each child recurses
   * into its own child manager. A null list or a null child is skipped.
   */
  private void callActivityResult(android.support.v4.app.Fragment fragment, int requestCode,
      int resultCode, Intent data) {
    fragment.onActivityResult(requestCode, resultCode, data);
    List<android.support.v4.app.Fragment> childFragment = fragment.getChildFragmentManager()
        .getFragments();
    if (childFragment != null) {
      for (android.support.v4.app.Fragment child : childFragment) {
        if (child != null) {
          callActivityResult(child, requestCode, resultCode, data);
        }
      }
    }
  }

  /**
   * Because the subscription is sticky, an event posted before this activity registered is still
   * delivered. It runs on the main thread because it touches fragments and shows a dialog.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  @Override
  public void onEvent(EventBusUtils.EventMessage eventMessage) {
    switch (eventMessage.key) {
      case 10000:
        // Key 10000 shows the LoginDialog obtained for this activity.
        LoginDialog.getInstance(this).show();
        break;
      case 10001:
        if (mHomeFragment != null) {
          ((HomeFragment) mHomeFragment).refresh();
        }
        if (mShopFragment != null) {
          ((ShopFragment) mShopFragment).refresh();
        }
        if (mMineFragment != null) {
          ((MineFragment) mMineFragment).initViewModel();
        }
        // Only this key's event is removed from the sticky cache, so it is not delivered again on
        // the next registration; events for 10000 and 10101 remain sticky.
        EventBusUtils.removeStickyEvent(eventMessage);
        break;
      case 10101:
        // Stores the event's obj, cast to ShopBean with no type check; any other payload type
        // throws ClassCastException.
        mShopeData = (BannerResponse.DataBean.ShopBean) eventMessage.obj;
        break;
      default:
        break;
    }
  }

  @Override
  public boolean useEventBus() {
    return true;
  }

  @Override
  public void onReq(BaseReq baseReq) {

  }

  @Override
  public void onResp(BaseResp baseResp) {
    // Only mini-program launch responses are cast to WXLaunchMiniProgram.Resp.
    if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
      WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
      String extraData = launchMiniProgramResp.extMsg;
    }
  }
}
