/*
 * Shows the details of an activity (event) item, lets a logged-in user choose a participant count
 * and pay through WeChat Pay, and then reports the payment result. initData starts loadDetail, and
 * its LiveData feeds mExerciseDetailObserve, which fills the views and stores mExerciseDetail and
 * salesprice. The join dialog reads both of those fields, so it depends on a successful load
 * having happened first. The dialog's buy button calls payOrder, whose response reaches
 * mOrderObserve, which passes the prepay fields to WxPayHelper. The payment outcome arrives later
 * as a sticky EventBus message handled in onEvent, which shows a result dialog and reloads the
 * details on success.
 */
package com.jalnotro.aoyuanky.modules.shop.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.application.MYApplication;
import com.jalnotro.aoyuanky.base.activity.BaseActivityMvvm;
import com.jalnotro.aoyuanky.base.mvvm.PageState;
import com.jalnotro.aoyuanky.bean.ExerciseDetailResponse;
import com.jalnotro.aoyuanky.bean.PayOrderResponse;
import com.jalnotro.aoyuanky.bean.UserInforBean;
import com.jalnotro.aoyuanky.common.utils.DateUtils;
import com.jalnotro.aoyuanky.common.utils.GlideUtils;
import com.jalnotro.aoyuanky.common.utils.HtmlUtils;
import com.jalnotro.aoyuanky.common.utils.ToastUtils;
import com.jalnotro.aoyuanky.common.widget.dialog.FlipperPopupWindow;
import com.jalnotro.aoyuanky.databinding.CommodityDetailBaseBinding;
import com.jalnotro.aoyuanky.modules.home.adapter.BannerAdapter;
import com.jalnotro.aoyuanky.modules.shop.viewmodel.ExerciseDetailActivityViewModel;
import com.jalnotro.aoyuanky.routing.EventBusUtils;
import com.jalnotro.aoyuanky.routing.Navigator;
import com.jalnotro.aoyuanky.wxapi.WxPayHelper;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.math.BigDecimal;

/**
 * Registers the screen under this router path so it can be opened by path.
 */
@Route(path = "/Shop/ExerciseDetailActivity")
public class ExerciseDetailActivity extends BaseActivityMvvm<ExerciseDetailActivityViewModel, CommodityDetailBaseBinding> {
    private BannerAdapter mBannerPagerAdapter;
    /**
     * Set only by mExerciseDetailObserve when a response has code 1, and stays null until then;
     * showJoinDialog dereferences it.
     */
    private ExerciseDetailResponse.DataBean mExerciseDetail;
    /**
     * Read from the launching intent; both must be non-empty for the first load, and they are
     * reused unchanged for every reload.
     */
    private String mExerciseId,good_type;
    /**
     * Participant count, starting at 1. The dialog's minus button never takes it below 1, and the
     * value survives closing and reopening the dialog.
     */
    private int mNum=1;
    /**
     * Both dialogs are created on first use and then reused, so their inflated layouts and views
     * persist between showings.
     */
    private FlipperPopupWindow mOrderDialog;
    private FlipperPopupWindow mPayResultDialog;
    /**
     * Parsed from the sales price text; when parsing throws, it keeps its previous value (0.0
     * before any successful parse).
     */
    private double salesprice;
    @Override
    protected void initView() {
        mBannerPagerAdapter = new BannerAdapter(binding.rollPagerView);
        binding.rollPagerView.setAdapter(mBannerPagerAdapter);
        binding.rollPagerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        //设置指示器
        binding.rollPagerView.setHintView(new ColorPointHintView(MYApplication.getInstance(), Color.YELLOW, Color.WHITE));
        // Converts 30 dp to pixels for the indicator's bottom padding, so the gap matches across
        // screen densities.
        binding.rollPagerView.setHintPadding(0, 0, 0, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()));
        // Without a login this starts the login screen for request code 10019 instead. Otherwise
        // it navigates only when the detail LiveData already holds a response, using that
        // response's store id as a string.
        binding.tvStoreName.setOnClickListener(v->{
            if (UserInforBean.getLoginInstance()==null){
                Navigator.toLoginForResult(this,10019);
                return;
            }
            String store_id=null;
            if (mViewModel.getDetailLiveData().getValue()!=null){
                store_id=mViewModel.getDetailLiveData().getValue().getData().getStore_id()+"";
                Navigator.toStoreDetail(store_id);
            }

        });
        // Uses the same login gate as the store name before opening the join dialog.
        binding.tvJoin.setOnClickListener(v->{
            if (UserInforBean.getLoginInstance()==null){
                Navigator.toLoginForResult(this,10019);
                return;
            }
            showJoinDialog();
        });
        // Turns off the list's own nested scrolling so it scrolls together with the enclosing
        // page.
        binding.recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Inflates the dialog once. Each call then refreshes the count, title, price and image and
     * sets the click listeners again, which replaces the previous ones.
     */
    private void showJoinDialog(){
        if (mOrderDialog==null){
            mOrderDialog = new FlipperPopupWindow(this);
            mOrderDialog.showLayout(R.layout.dialog_join_exercise);
        }
        ((TextView) mOrderDialog.getContentView().findViewById(R.id.tv_account)).setText(mNum+"");
        mOrderDialog.showAtLocation(binding.getRoot(), Gravity.BOTTOM, 0, 0);
        ((TextView)mOrderDialog.getContentView().findViewById(R.id.tv_commodity_name)).setText(mExerciseDetail.getTitle());
        ((TextView)mOrderDialog.getContentView().findViewById(R.id.tv_price)).setText(mExerciseDetail.getPrice());
        GlideUtils.loadImage(ExerciseDetailActivity.this,mExerciseDetail.getThumb_url(),((ImageView)mOrderDialog.getContentView().findViewById(R.id.iv_order_image_infor)));
        mOrderDialog.getContentView().findViewById(R.id.tv_less).setOnClickListener(v->{
            // Floors the count at 1: from 1 a press leaves it at 1, and from 3 it drops to 2.
            if (mNum>1)
                mNum=mNum-1;
            ((TextView) mOrderDialog.getContentView().findViewById(R.id.tv_account)).setText(mNum+"");
        });
        mOrderDialog.getContentView().findViewById(R.id.tv_add).setOnClickListener(v->{
            mNum=mNum+1;
            ((TextView) mOrderDialog.getContentView().findViewById(R.id.tv_account)).setText(mNum+"");
        });
        // Each press starts a new payOrder request with the current count and a total of
        // salesprice × mNum, and routes the result to mOrderObserve.
        mOrderDialog.getContentView().findViewById(R.id.tv_buy).setOnClickListener(v->{
            if (mNum>0){
                // The total is computed on the client from the participant count and the unit
                // price, in decimal. For example, 2 × 30.0 is sent as "60.0" and 3 × 0.1 as "0.3".
                // The payment channel is always "wx".
                mViewModel.payOrder("wx",mExerciseDetail.getId()+"",String.valueOf(mNum),BigDecimal.valueOf(salesprice).multiply(BigDecimal.valueOf(mNum)).toPlainString()).observe(this,mOrderObserve);
            }else{
                ToastUtils.showShortToast("请添加参加人数");
            }
        });
        // Closing only hides the dialog; mNum keeps its value for the next opening.
        mOrderDialog.getContentView().findViewById(R.id.iv_close).setOnClickListener(v->mOrderDialog.dismiss());
    }

    /**
     * Shows a centered result dialog whose icon and text depend on isSuccess. All three of its
     * buttons only dismiss it.
     */
    private void showPayResult(boolean isSuccess){
        if (mPayResultDialog==null){
            mPayResultDialog = new FlipperPopupWindow(this);
            mPayResultDialog.showLayout(R.layout.dialog_pay_result);
        }
        mPayResultDialog.showAtLocation(binding.getRoot(), Gravity.CENTER, 0, 0);
        ImageView ivResult= mPayResultDialog.getContentView().findViewById(R.id.iv_pay_result);
        TextView tvResult= mPayResultDialog.getContentView().findViewById(R.id.tv_pay_result);
        if (isSuccess){
            ivResult.setImageResource(R.mipmap.ic_pay_successful);
            tvResult.setText("支付成功");
        }else{
            ivResult.setImageResource(R.mipmap.ic_pay_failure);
            tvResult.setText("支付失败");
        }
        mPayResultDialog.getContentView().findViewById(R.id.iv_left_nav).setOnClickListener(v->{
            mPayResultDialog.dismiss();

        });
        mPayResultDialog.getContentView().findViewById(R.id.iv_right_nav).setOnClickListener(v->{
            mPayResultDialog.dismiss();

        });
        mPayResultDialog.getContentView().findViewById(R.id.tv_enter).setOnClickListener(v->{
            mPayResultDialog.dismiss();
        });
    }

    /**
     * The title set here is a placeholder; mExerciseDetailObserve later replaces it with the
     * item's title.
     */
    @Override
    protected void initTitle(PageState pageState) {
        pageState.setTitle("详情");
        pageState.setLeft2NavVisibility(View.GONE);
        pageState.setRightNavVisibility(View.GONE);
        binding.toolbar.setPageState(pageState);
    }
    /**
     * Bound to the left nav view by the generated ExerciseDetailActivity_ViewBinding rather than
     * in initView.
     */
    @OnClick(R.id.iv_left_nav)
    public void onLeftNavClick(){
        onBackPressed();
    }

    /**
     * Starts a load only when the intent carries both a non-empty "id" and a non-empty
     * "good_type"; otherwise nothing is requested and the views stay empty.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mExerciseId = null;
            if (intent.hasExtra("id")) {
                mExerciseId = intent.getStringExtra("id");
            }
            good_type = null;
            if (intent.hasExtra("good_type")) {
                good_type = intent.getStringExtra("good_type");
            }
            if (!TextUtils.isEmpty(mExerciseId)&&!TextUtils.isEmpty(good_type)){
                mViewModel.loadDetail(mExerciseId,good_type).observe(this,mExerciseDetailObserve);
            }
        }
    }
    /**
     * Any code other than 1 shows the server message and leaves the views and mExerciseDetail as
     * they were.
     */
    private Observer<ExerciseDetailResponse> mExerciseDetailObserve=response -> {
        if (response.getCode()!=1){
            ToastUtils.showShortToast(response.getMsg());
            return;
        }
        mExerciseDetail=response.getData();
        // Reads back the toolbar's current page state, changes only its title, and sets it again
        // so the other nav settings are kept.
        PageState pageState = binding.toolbar.getPageState();
        pageState.setTitle(mExerciseDetail.getTitle());
        binding.toolbar.setPageState(pageState);
        mBannerPagerAdapter.setUrls(mExerciseDetail.getPicarr());
        binding.tvTitle.setText(mExerciseDetail.getTitle());
        binding.tvStoreName.setText(mExerciseDetail.getStore_name());
        try {
            salesprice=Double.valueOf(mExerciseDetail.getSalesprice());
        } catch (Exception e) {
        }
        binding.tvPrice.setText("￥"+mExerciseDetail.getSalesprice());
        // Loads the formatted introduction HTML with a null base URL. A text zoom of 300 renders
        // its text at three times normal size.
        binding.webView.loadDataWithBaseURL(null,HtmlUtils.formatHtml(mExerciseDetail.getIntroduction()), "text/html", "UTF-8", null);
        binding.webView.getSettings().setTextZoom(300);
        //打电话
        binding.callView.setVisibility(TextUtils.isEmpty(mExerciseDetail.getPhone()) ? View.GONE : View.VISIBLE);
        // ACTION_CALL dials directly and needs the CALL_PHONE permission. Without it the dialer
        // opens with the number; other exceptions are swallowed so a missing dialer doesn't crash
        // the screen.
        if (!TextUtils.isEmpty(mExerciseDetail.getPhone()))
            binding.callView.setOnClickListener(v -> {
                try {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + mExerciseDetail.getPhone());
                    intent.setData(data);
                    startActivity(intent);
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mExerciseDetail.getPhone())));
                } catch (Exception e) {

                }
            });
        //活动
        binding.tvJoin.setVisibility(View.VISIBLE);
        binding.tvJoinCount.setText(mExerciseDetail.getSale_count()+"人参加");
        binding.tvTime.setText("活动时间："+mExerciseDetail.getStart_time()+"～"+mExerciseDetail.getEnd_time());
        binding.tvPlace.setText("活动地点："+mExerciseDetail.getPlace());
        binding.tvFee.setText("活动费用："+mExerciseDetail.getPrice());
        binding.tvSponsor.setText("活动支持："+mExerciseDetail.getSponsor());
        binding.tvPhone.setText("联系电话："+mExerciseDetail.getPhone());
        //立即参加
        binding.tvJoin.setText("立即参与");
        // The button is reset to enabled here; the date check below then sets its final text and
        // enabled state, so a reload replaces any earlier state.
        binding.tvJoin.setEnabled(true);
        binding.tvJoin.setVisibility(View.VISIBLE);
        // The end time is parsed as "yyyy.MM.dd" and its whole day counts. Until that day is over,
        // an is_already of 1 marks the user as already signed up and disables the button. An
        // activity whose end day has passed shows "ended", hides the call button and disables
        // joining.
        if (DateUtils.parseTime(mExerciseDetail.getEnd_time(),"yyyy.MM.dd")+24*60*60*1000L>System.currentTimeMillis()){
            // Any value other than 1, including 0, leaves the user free to sign up.
            if(mExerciseDetail.getIs_already()!=1) {
                binding.tvJoin.setText("立即报名");
                binding.tvJoin.setEnabled(true);
            }else{
                binding.tvJoin.setText("已报名");
                binding.tvJoin.setEnabled(false);
            }
        }else{
            binding.tvJoin.setText("已结束");
            binding.callView.setVisibility(View.GONE);
            binding.tvJoin.setEnabled(false);
        }


    };
    /**
     * A code other than 1 shows the server message. For a successful response, any data type
     * except 2 launches the WeChat payment with the returned fields, passing the timestamp as a
     * string; type 2 only shows the message and closes the order dialog without starting a
     * payment.
     */
    private Observer<PayOrderResponse> mOrderObserve=new Observer<PayOrderResponse>() {
        @Override
        public void onChanged(@Nullable PayOrderResponse payOrderResponse) {
            handlePayOrder(payOrderResponse);
        }
        public void handlePayOrder(@Nullable PayOrderResponse response){
            if (response.getCode()!=1) {
                ToastUtils.showShortToast(response.getMessage());
            }else {
                if (response.getData().getType()!=2){
                    PayOrderResponse.DataBean dataBean=response.getData();
                    WxPayHelper.pay(ExerciseDetailActivity.this,dataBean.getAppid(), dataBean.getPartnerid(), dataBean.getPrepayid(), dataBean.getPackageX(), dataBean.getNoncestr(), dataBean.getTimestamp() + "", dataBean.getSign());
                }else{
                    ToastUtils.showShortToast(response.getMessage());
                    mOrderDialog.dismiss();
                }
            }
        }
    };
    /**
     * Layout inflated for this screen and bound as CommodityDetailBaseBinding.
     */
    @Override
    protected int getContentViewResource() {
        return R.layout.activity_exercise_detail;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * The event is sticky, so it is removed at once; otherwise it would be delivered again on the
     * next registration. Key 10102 must carry an Integer obj; it shows the pay result, and 0
     * triggers a reload.
     */
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusUtils.EventMessage eventMessage) {
        // Only key 10102 is acted on; messages with any other key are ignored here.
        switch (eventMessage.key){
            case 10102:
                EventBusUtils.removeStickyEvent(eventMessage);
                // An obj of 0 shows the success dialog, and any other value shows the failure
                // dialog.
                showPayResult((int)eventMessage.obj==0);
                switch ((int)eventMessage.obj){
                    case 0:
                        // Reloading after a successful payment refreshes fields such as is_already
                        // and the participant count, so the button can switch to its signed-up
                        // state.
                        mViewModel.loadDetail(mExerciseId,good_type).observe(this,mExerciseDetailObserve);

                        break;
                }
                break;
        }
    }

    /**
     * Switches on resultCode, not requestCode, so any started activity that returns 10007 triggers
     * a reload with the stored id and good_type.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode){
            case 10007:
                mViewModel.loadDetail(mExerciseId,good_type).observe(this,mExerciseDetailObserve);
                break;
        }
    }
}
