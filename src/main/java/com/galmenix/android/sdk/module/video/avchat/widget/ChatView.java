/*
 * Call-screen overlay that inflates its layout, looks up its controls and arranges them by device
 * type as soon as it is constructed; a ChatVM then drives it through bindData. bindData wires the
 * hang-up and photo buttons to the view model's listeners. It also subscribes to the view model's
 * observables for the call timer, the bottom bar, audio mode, hang-up state and tips, and those
 * updates change the widgets. A connecting overlay with a wait animation stays up until connected
 * is called or audio mode starts, and resumeConnect brings it back. The tools panel and a lazily
 * built certificate popup both follow the job URL set in setDoctorInfo.
 */
package com.galmenix.android.sdk.module.video.avchat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.config.DeviceType;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.module.innovation.InnovationConfig;
import com.galmenix.android.sdk.module.medicRecord.MRecordInfo;
import com.galmenix.android.sdk.module.video.avchat.viewModel.ChatVM;
import com.galmenix.android.sdk.uikit.utils.ScreenUtils;
import com.galmenix.android.sdk.uikit.widget.WaitView;
import com.galmenix.android.sdk.utils.HHActivityCompat;
import com.orhanobut.logger.Logger;

public class ChatView extends FrameLayout {
    private View mBottomLayout;
    private TextView mTimeLabel;
    private Button mHangupBtn;
    private Button mPhotosBtn;
    private Button mShowJobBtn;
    private ImageView mDoctorIcon;
    private DoctorInfoView mDoctorInfoView;
    private TextView mCartonView;
    /**
     * Null until bindData reaches its assignment. The camera-switch and flash handlers check it
     * before use.
     */
    private ChatVM mViewModel;
    private ImageView mShowToolsView;
    private ChatToolsView mToolsView;
    private UploadView mUploadView;
    private WaitView mConnectWaitView;
    private View mConnectLayout;
    private String mCertificateUrl;//执业证书Url
    /**
     * Built on first use by createCertificateView and set back to null whenever setDoctorInfo
     * receives a job URL, so the next use rebuilds it.
     */
    private CertificateWindow mCertificateView;
    private Button mSwitchButton;//切换摄像头
    private ImageView mWaterMark;//水印
    private TextView mTipsText;//提示栏

    public ChatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void onJobClick(View v) {
        showJob(true);
    }

    private void onToolsClick(View v) {
        showTools();
    }

    /**
     * Does nothing before a view model is bound. After each camera switch, the tools panel's
     * resumeFlash is called.
     */
    private void onSwitchClick(View v) {
        if (null != mViewModel) {
            mViewModel.onSwitchCamera();
            mToolsView.resumeFlash();
        }
    }

    private void closeTools() {
        mToolsView.setVisibility(View.GONE);
        // Sound devices never show the show-tools button, nor does a view model that disallows
        // photos, so closing the panel must not reveal it there.
        if (!isSoundDevice() && mViewModel.showPhotos()) mShowToolsView.setVisibility(View.VISIBLE);
    }

    /**
     * bind runs only when the window is created, so a changed URL reaches the popup only after
     * setDoctorInfo has cleared the cached window.
     */
    private CertificateWindow createCertificateView() {
        if (mCertificateView == null) {
            mCertificateView = new CertificateWindow(getContext());
            mCertificateView.bind(mCertificateUrl);
        }
        return mCertificateView;
    }

    /**
     * 执行提示栏显示
     */
    private void onTipsVisibleChanged(boolean visible) {
        updateTipsVisible(visible);
    }

    private void initToolsView() {
        mToolsView = findViewById(R.id.tools);
        // Every tools-panel action (job, flash, close) is routed to onToolsAction.
        mToolsView.addListener(this::onToolsAction);
    }

    /**
     * Inflating with this view as the root adds the layout's children to this FrameLayout.
     * initWidget relies on that for its findViewById lookups, so the two calls must stay in this
     * order.
     */
    private void initView() {
        inflate(getContext(), R.layout.hh_av_chating_layout, this);
        initWidget();
    }

    private void initWidget() {
        mDoctorIcon = findViewById(R.id.doctor_icon);
        mBottomLayout = findViewById(R.id.bottom_control);
        mPhotosBtn = findViewById(R.id.photos);
        mTimeLabel = findViewById(R.id.time_label);
        mHangupBtn = findViewById(R.id.hand_up);
        mSwitchButton = findViewById(R.id.change);
        mWaterMark = findViewById(R.id.watermark);
        mTipsText = findViewById(R.id.tips);
        mUploadView = findViewById(R.id.upload);
        mShowJobBtn = findViewById(R.id.showJob);
        mCartonView = findViewById(R.id.carton);
        initToolsView();
        mShowToolsView = findViewById(R.id.showTools);
        mConnectWaitView = findViewById(R.id.connect_wait);
        mConnectLayout = findViewById(R.id.connect_layout);
        mShowJobBtn.setOnClickListener(this::onJobClick);
        mShowToolsView.setOnClickListener(this::onToolsClick);
        mDoctorInfoView = findViewById(R.id.hh_doctor_info);
        mSwitchButton.setOnClickListener(this::onSwitchClick);
        // Sound devices always show the job button and hide the doctor card, the camera switch and
        // the show-tools button. The photos button gets the pad icon and white text when the
        // camera is enabled. Otherwise the whole photos area becomes INVISIBLE, which keeps its
        // space in the layout.
        if (isSoundDevice()) {
            mShowJobBtn.setVisibility(VISIBLE);
            mDoctorInfoView.setVisibility(View.GONE);
            if (SdkConfig.openCamera) {
                Drawable drawable = ContextCompat.getDrawable(getContext(),
                        R.drawable.hh_av_chat_photos_for_pad);
                mPhotosBtn.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
                if (drawable != null) {
                    // setCompoundDrawables draws using the drawable's own bounds, so without this
                    // setBounds call the icon would have zero size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mPhotosBtn.setCompoundDrawables(null, drawable, null, null);
                }
            } else {
                findViewById(R.id.photos_layout).setVisibility(INVISIBLE);
            }
            mSwitchButton.setVisibility(View.GONE);
            mShowToolsView.setVisibility(View.GONE);
        } else {
            mDoctorInfoView.setVisibility(InnovationConfig.showDoctor ? View.VISIBLE : View.GONE);
        }
        // On tablets the doctor photo is fitted inside the icon instead of being cropped to fill
        // it.
        if (ScreenUtils.isPad(getContext())) {
            mDoctorIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        // The wait animation starts as soon as the view is built. connected or releaseUI stops it,
        // and resumeConnect starts it again.
        mConnectWaitView.startWait();
    }

    private boolean isSoundDevice() {
        return SdkConfig.getDeviceType() == DeviceType.SOUND;
    }

    private void showTools() {
        mToolsView.setVisibility(View.VISIBLE);
        mShowToolsView.setVisibility(View.GONE);
    }

    /**
     * @param isAudio 是音频接入 true
     */
    private void updateAudioUI(boolean isAudio) {
        if(mDoctorIcon==null){
            return;
        }
        int iconVisible = isAudio ? VISIBLE : GONE;
        int waterMarkVisible = !isAudio ? VISIBLE : GONE;
        mDoctorIcon.setVisibility(iconVisible);
        mToolsView.showFlashLayout(!isAudio);
        mWaterMark.setVisibility(waterMarkVisible);
        mSwitchButton.setEnabled(!isAudio);
        if (isAudio) {
            connected();
        }
    }

    private void updateTipsVisible(boolean visible) {
        if(mTipsText == null){
            return;
        }
        int tipsVisible = visible ? VISIBLE : GONE;
        mTipsText.setVisibility(tipsVisible);
    }

    /**
     * initSurface and setDoctorInfo run before mViewModel is assigned, so setDoctorInfo works from
     * its parameter. Any exception is logged and the remaining steps are skipped; a failure before
     * the assignment leaves mViewModel null.
     */
    public void bindData(ChatVM viewModel) {
        try {
            viewModel.initSurface(this);
            setDoctorInfo(viewModel);
            mViewModel = viewModel;
            mHangupBtn.setOnClickListener(viewModel.mHangUp);
            mPhotosBtn.setOnClickListener(viewModel.mStartCameraClick);
            viewModel.mVideoTime.addObservable(this::setTimeText);
            viewModel.hideControl.addObservable(this::setBottomControlHidden);
            viewModel.isAudio.addObservable(this::updateAudioUI);
            // Tapping the screen closes the tools panel.
            viewModel.onScreenClick = this::closeTools;
            viewModel.disableHangup.addObservable(this::setHangupEnabled);
            // Applies audio mode at once when the view model already reports it. A false value
            // keeps the video layout set up in initWidget.
            if (viewModel.isAudio.get()) updateAudioUI(true);
            //处理提示栏
            viewModel.showTips.addObservable(this::postTipsVisible);
            viewModel.mTips.addObservable(this::postTips);
            //logo
            if(!TextUtils.isEmpty(viewModel.getLogo()) && !isSoundDevice()){
                Glide.with(getContext())
                        .asBitmap()
                        .load(viewModel.getLogo())
                        .apply(new RequestOptions().centerInside())
                        .into(mWaterMark);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    public void connected() {
        try {
            mConnectLayout.setVisibility(GONE);
            mConnectWaitView.stopWait();
        } catch (Exception e) {
            Logger.e(e.toString());
        }

    }

    /**
     * The wait animation is stopped first, so it stops even when HHActivityCompat.isDead reports
     * the context as dead. In that case the method returns before touching the certificate popup.
     */
    public void releaseUI() {
        try {
            mConnectWaitView.stopWait();
            if(HHActivityCompat.isDead(getContext())) {
                return;
            }
            if (mCertificateView != null && mCertificateView.isShowing()) {
                mCertificateView.dismiss();
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Undoes a disableHangup notification that turned the button off; does nothing if the button
     * was never found.
     */
    public void resetHangup() {
        if (mHangupBtn != null) {
            mHangupBtn.setEnabled(true);
        }
    }

    public void resumeConnect() {
        try {
            mConnectLayout.setVisibility(VISIBLE);
            mConnectWaitView.startWait();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * May be called again with new data. It always closes the tools panel. The photos button is
     * VISIBLE only when the view model allows photos and SdkConfig.openCamera is set; for example,
     * showPhotos true with openCamera false gives INVISIBLE, which keeps its space.
     */
    public void setDoctorInfo(ChatVM viewModel) {
        try {
            mToolsView.setVisibility(View.GONE);
            mPhotosBtn.setVisibility(viewModel.showPhotos() && SdkConfig.openCamera ?
                    VISIBLE : INVISIBLE);
            if (isSoundDevice()) {
                mShowToolsView.setVisibility(View.GONE);
            } else {
                mShowToolsView.setVisibility(viewModel.showPhotos() ? VISIBLE : GONE);
            }
            Glide.with(getContext())
                    .asBitmap()
                    .load(viewModel.getPhotoUrl())
                    .apply(new RequestOptions().centerCrop())
                    .into(mDoctorIcon);
            mDoctorInfoView.bind(viewModel.getDoctorInfo());
            // An empty job URL hides the job entry in both the tools panel and the button. A
            // non-empty URL shows the tools entry and, on sound devices only, the button. On other
            // devices the button is left as it is.
            if (TextUtils.isEmpty(viewModel.getJobUrl())) {
                mToolsView.hiddenJob();
                mShowJobBtn.setVisibility(GONE);
            } else {
                mToolsView.showJob();
                if (isSoundDevice()) mShowJobBtn.setVisibility(VISIBLE);
                mCertificateUrl = viewModel.getJobUrl();
                // Dismisses any certificate window showing the old URL; the wait animation runs
                // on. Nulling the window forces createCertificateView to rebuild it with the new
                // URL.
                if (mCertificateView != null && mCertificateView.isShowing()) mCertificateView.dismiss();
                mCertificateView = null;
            }
        } catch (Exception e) {
            Log.e("HH", e.getMessage());
        }
    }

    /**
     * Does nothing when the layout has no upload view.
     */
    public void setPhotosVM(MRecordInfo records, OnClickListener onClickListener) {
        if (mUploadView != null) {
            mUploadView.bind(records);
            mUploadView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Passing false does nothing. An open popup is not hidden; it is only shown, anchored to the
     * bottom control bar.
     */
    public void showJob(boolean show) {
        if (show) {
            createCertificateView().showCertificate(mBottomLayout);
        }
    }

    private void setTimeText(String text) {
        mTimeLabel.setText(text);
    }

    /**
     * The parameter means disabled, so true turns the hang-up button off.
     */
    private void setHangupEnabled(boolean disabled) {
        try {
            mHangupBtn.setEnabled(!disabled);
        } catch (Exception e) {
            Log.e("HH", e.getMessage());
        }

    }

    private void setBottomControlHidden(boolean hidden) {
        mBottomLayout.setVisibility(hidden ? GONE : VISIBLE);

    }

    /**
     * Choosing job opens the certificate popup and collapses the panel. Choosing flash passes the
     * view model's onFlash result back to the panel, and is skipped before bindData.
     */
    private void onToolsAction(ChatToolsView.ToolsId toolsId) {
        try {
            switch (toolsId) {
                case job:
                    showJob(true);
                    closeTools();
                    break;
                case flash:
                    if (mViewModel != null)
                        mToolsView.onFlash(mViewModel.onFlash());
                    break;
                case close:
                    closeTools();
                    break;
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    private void postTips(String text) {
        if (mTipsText != null) {
            mTipsText.post(() -> setTipsText(text));
        }
    }

    private void postTipsVisible(boolean visible) {
        if (mTipsText != null) {
            mTipsText.post(() -> onTipsVisibleChanged(visible));
        }
    }


    private void setTipsText(String text){
        mTipsText.setText(text);
    }
}
