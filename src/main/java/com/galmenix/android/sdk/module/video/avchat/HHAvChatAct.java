/*
 * Runs the screen for one audio/video call with a doctor, from dialing or queueing through the
 * live chat to hang-up. onCreate restores any saved state and locks further calls. initData then
 * checks permissions and calls doInit. doInit either resumes a live chat from the saved bundle or
 * builds a ChatVM and an InComingVM from the intent extras. Callbacks from the call SDK, the
 * incoming view model, custom notifications and the RTS manager all act on the shared mViewModel,
 * mIncoming, mChatView and mOrderId. Most cancel paths send a HangUpCheck request and finish once
 * it answers; finish releases sound, views and RTS.
 */
package com.galmenix.android.sdk.module.video.avchat;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.config.SdkConfig;
import com.android.volley.VolleyError;
import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.galmenix.android.sdk.module.medicRecord.RecordHelper;
import com.galmenix.android.sdk.module.medicRecord.UploadList;
import com.galmenix.android.sdk.module.medicRecord.UploadListAct;
import com.galmenix.android.sdk.module.permission.PermissionUtils;
import com.galmenix.android.sdk.module.rts.RTSManager;
import com.galmenix.android.sdk.module.rts.listener.OnRtsUIListener;
import com.galmenix.android.sdk.module.video.avchat.data.CallResult;
import com.galmenix.android.sdk.module.video.avchat.data.HangUpCheck;
import com.galmenix.android.sdk.module.video.avchat.data.Log;
import com.galmenix.android.sdk.module.video.avchat.data.NetQualityReport;
import com.galmenix.android.sdk.module.video.avchat.data.UpdateAVStatus;
import com.galmenix.android.sdk.module.video.avchat.receiver.PhoneCallStateObserver;
import com.galmenix.android.sdk.module.video.avchat.sound.AvChatObserver;
import com.galmenix.android.sdk.module.video.avchat.sound.ControllerObserver;
import com.galmenix.android.sdk.module.video.avchat.viewModel.ChatVM;
import com.galmenix.android.sdk.module.video.avchat.viewModel.InComingListener;
import com.galmenix.android.sdk.module.video.avchat.viewModel.InComingVM;
import com.galmenix.android.sdk.module.video.avchat.viewModel.OnTransferCallback;
import com.galmenix.android.sdk.module.video.avchat.widget.ChatView;
import com.galmenix.android.sdk.module.video.avchat.widget.InComingView;
import com.galmenix.android.sdk.uikit.HHActivity;
import com.galmenix.android.sdk.uikit.utils.HHStatusBarHelper;
import com.galmenix.android.sdk.uikit.widget.dialog.HHTipDialog;
import com.galmenix.android.sdk.utils.HHActivityCompat;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.video.VideoFrame;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

/**
 * Implements AVChatStateObserver, so the activity itself receives the SDK's call-state callbacks;
 * registerNetCallObserver adds and removes it together with the other observers.
 */
public class HHAvChatAct extends HHActivity implements AVChatStateObserver {
    private ChatVM mViewModel;
    private ChatView mChatView;
    private InComingView mIncoming;
    private RTSManager mRts;
    private TextView mFpsView;
    /**
     * Comes from the "accept" intent extra. When it is true and it is not the user's turn,
     * initInComing accepts at once. It is also saved under "accept" so a recreated screen hides
     * the incoming view again.
     */
    private boolean isAutoAccept = false;
    private AlertDialog mAudioError;
    private RecordHelper mRecordHelper;
    /**
     * Set by onDeviceEvent: codes 1002 and 1003 clear it and 1005 sets it. doAccept logs
     * "camera_open_error" when it is false at accept time.
     */
    private boolean openCamera = true;
    /**
     * Can come from saved state, the "ORDER_ID" extra, onLineUp or the transfer callbacks. It is
     * read when building the RTS manager, logs, quality reports and photo uploads, so later
     * changes only reach readers that run after the change.
     */
    private String mOrderId;
    private NetQualityReport mQualityReport;
    /**
     * Receives outcomes from the InComingVM. The same instance is attached to fresh and restored
     * incoming view models, so every one of them reports back here.
     */
    private InComingListener mInComingListener = new InComingListener() {
        @Override
        public void onTimeout() {
            try {
                // Shows a tip dialog and, 3000 ms later, dismisses it, then notifies and sends a
                // timeout cancel. If the dialog cannot be built or shown, the notify and cancel
                // run immediately instead.
                final HHTipDialog dialog = new HHTipDialog.Builder(HHAvChatAct.this).setIconType(HHTipDialog.ICON_TYPE_NOTHING).
                        setTipWord(getString(R.string.hp_line_up_timeout)).create();
                dialog.show();
                mIncoming.postDelayed(()-> onTimeoutDismiss(dialog), 3000);
            } catch(Exception e) {
                Logger.d(e.toString());
                AvChatNotification.onTimeout();
                onCancelSend("call_cancel_timeout");
            }
        }

        @Override
        public void onFail(int code) {
            // The tip joins the mapped failure text with the raw code. Code 9103 leads to
            // doAgreeException, which finishes without a server cancel. Any other code, for
            // example 500, first hangs up the incoming call locally and then sends "call_cancel".
            errorTips(getString(HHAvCallFail.getFailRes(code)) + " code =" +code);
            AvChatNotification.onFail(code);
            if(code == 9103){
                doAgreeException();
            } else {
                if(mIncoming != null && mIncoming.getViewModel() != null){
                    mIncoming.getViewModel().onlyHangUp();
                }
                onCancelSend("call_cancel");
            }
        }

        @Override
        public void onCancel() {
            onCancelSend("call_cancel");
        }

        @Override
        public void onException(String errMsg) {
            // Logs the message and notifies with an error code derived from it. It then finishes
            // without sending a cancel request.
            sendErrorLog(errMsg);
            AvChatNotification.onFail(Log.LogStatus.getErrorCode(errMsg));
            doFinishAfterNet();
        }

        @Override
        public void onCallSuccess(AVChatData data) {
            if(data != null) {
                Log.sendLog(HHAvChatAct.this, mOrderId, "video_draw", String.valueOf(data.getChatId()));
            }
            // The data is stored and the small preview shown only once both the chat view model
            // and the incoming view exist. A null data is still passed to setAvData.
            if(mViewModel!=null && mIncoming!=null){
                mViewModel.setAvData(data);
                mViewModel.showSmallSurface();
            }
        }

        @Override
        public void onLineUp(String id, HHDoctorInfo info) {
            // The order id is stored before refreshDoctor, because refreshDoctor hands the current
            // mOrderId to ChatVM.addData.
            mOrderId = id;
            refreshDoctor(info);
            mIncoming.update();
        }

        @Override
        public void onAccept() {
            // Switches to the chat view, then reports the accept to the server through
            // UpdateAVStatus.
            acceptUI();
            onAcceptSend();
        }
    };
    /**
     * Non-null only when the activity is recreated from saved state. doInit reads the chat keys
     * from it, and initInComing treats non-null as a resume.
     */
    private Bundle mCacheBundle;
    /**
     * Only ever set from the saved "chat" flag, so when it is true mCacheBundle is guaranteed
     * non-null in doInit.
     */
    private boolean isChat;
    private HHDoctorInfo mCacheDoctor;
    /**
     * Stays null unless a busy, reject or peer-hang-up ack or a server disconnect sets it.
     * onCancelSend passes it to HangUpCheck as the reason.
     */
    private String mHangupReason;

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_hh_avchat_layout;
    }

    @Override
    public void finish() {
        HHChatSoundPlayer.instance(this).stop();
        releaseUI();
        if(mRts != null) mRts.release();
        super.finish();
    }

    /**
     * Exceptions are only logged, so a failing view release cannot stop finish from reaching
     * super.finish().
     */
    private void releaseUI() {
        try {
            if (mIncoming != null) {
                mIncoming.releaseUI();
            }
            if (mChatView != null) {
                mChatView.releaseUI();
            }
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    private void onOpenCameraRequest() {
        mViewModel.onOpenCamera();
    }

    private void failFinish(int resId) {
        failFinish(getString(resId));
    }

    /**
     * Stops any ring, plays the hang-up sound, shows the tip and unlocks calls, then refuses
     * through the incoming view model. If that throws, for instance because no incoming view model
     * is bound, it falls back to sending "call_cancel".
     */
    private void failFinish(String tips) {
        HHChatSoundPlayer.instance(this).stop();
        HHChatSoundPlayer.instance(this).playHangUp();
        errorTips(tips);
        AvChatObserver.getInstance().unlockCall();
        try {
            mIncoming.getViewModel().onRefuse();
        }catch (Exception e) {
            Logger.d(e.toString());
            onCancelSend("call_cancel");
        }
        if(mViewModel != null)
            mViewModel.releaseDelayTask();
    }

    private String permissionTips() {
        return getString(R.string.hp_call_permission_tips);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A non-null bundle means recreation. Chat flag, order id and doctor are restored here
        // before super.onCreate runs. Observers are toggled off; the false branch also clears
        // ControllerObserver.
        if(savedInstanceState != null) {
            mCacheBundle = savedInstanceState;
            isChat = savedInstanceState.getBoolean("chat");
            mOrderId = savedInstanceState.getString("ORDER_ID");
            Serializable doctor = savedInstanceState.getSerializable("DOCTOR");
            if(doctor != null) mCacheDoctor = (HHDoctorInfo) doctor;
            registerNetCallObserver(false);
            Logger.d("resume from cache");
        }
        setRequestedOrientation(SdkConfig.orientation);
        super.onCreate(savedInstanceState);
        Logger.w("chat act create");
        // Paired with unlockCall in failFinish and onDestroy.
        AvChatObserver.getInstance().lockCall();
    }

    @Override
    protected void initData() {
        super.initData();
        initRecorder();
        isAutoAccept = getIntent().getBooleanExtra("accept", false);
        if (PermissionUtils.havePermission(this)) {
            doInit();
        } else {
            showPermissionDialog();
            bindUIWithoutPermission();
        }
    }

    /**
     * Binds an InComingVM with no listener and places no call. This only fills the incoming view
     * while permission is pending.
     */
    private void bindUIWithoutPermission() {
        try {
            HHDoctorInfo info = (HHDoctorInfo) getIntent().getSerializableExtra("DOCTOR");
            // SOURCE equal to 2 marks the user's turn. A missing extra defaults to 1, so the value
            // is false.
            boolean isMyTurn = getIntent().getIntExtra("SOURCE", 1) == 2;
            InComingVM inComingVM = new InComingVM(this, info, isMyTurn);
            mIncoming.bindUI(inComingVM);
        } catch(Exception e) {
            Logger.d(e.getMessage());
        }
    }

    /**
     * The dialog cannot be cancelled, so its single button is the only way forward; it asks for
     * permissions.
     */
    private void showPermissionDialog() {
        new AlertDialog.Builder(this).setMessage(R.string.hh_permission_tips)
                .setPositiveButton(getString(R.string.hh_permission_alert_setting), (dialog, which) -> askPermissionsFromDialog(dialog, which)).setCancelable(false).show();
    }

    /**
     * The outcome arrives in onRequestPermissionsResult.
     */
    private void askPermissionsFromDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
        PermissionUtils.askForPermissions(this);
    }

    /**
     * Any earlier dialog is closed first, so at most one audio error dialog is tracked. Its button
     * hangs up through onHangupDialogConfirm.
     */
    private void audioError() {
        try {
            closeAudioError();
            mAudioError = new AlertDialog.Builder(this)
                    .setMessage(R.string.hh_audio_record_error)
                    .setPositiveButton("知道了", (dialog, which) -> onHangupDialogConfirm(dialog, which)).setCancelable(false).show();
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    /**
     * Dismissing is skipped once HHActivityCompat reports the activity dead. In that case
     * mAudioError keeps its reference.
     */
    private void closeAudioError() {
        if (HHActivityCompat.isDead(this))
            return;
        if (mAudioError != null) {
            mAudioError.dismiss();
            mAudioError = null;
        }
    }

    /**
     * Runs the same steps as the denied branch of onRequestPermissionsResult. doInit runs first so
     * the view models exist before the status is set and failFinish runs.
     */
    private void autoClose() {
        doInit();
        setStatus("auth_exception");
        AvChatNotification.onFail(-4);
        failFinish("挂断视频");
    }

    /**
     * Confirms the close, then ends the live chat or the waiting state, depending on
     * ChatVM.isChat().
     */
    private void finishAfterPeerHangUp() {
        mViewModel.confirmClose();
        if (mViewModel.isChat()) {
            mViewModel.finish();
        } else {
            mViewModel.finishWhenWait();
        }
    }

    /**
     * Two paths. A restored live chat rebuilds the ChatVM from cached values and jumps straight to
     * the chat UI. Otherwise intent extras build the view models and initInComing starts, resumes
     * or queues the call. Both paths finish by creating the RTS manager.
     */
    private void doInit() {
        mQualityReport = new NetQualityReport(this);
        if (isChat) {
            initVM(mCacheDoctor, null);
            acceptUI();
            // Restores audio-only mode when the saved state recorded it.
            if(mCacheBundle.getBoolean("audio")) mViewModel.isAudio.set(true);
            mChatView.bindData(mViewModel);
            mChatView.setPhotosVM(mRecordHelper.getMRecords(), this::onPhotosClick);
            mViewModel.bindSmallView(findViewById(R.id.preview_layout), findViewById(R.id.preview));
            try {
                // The resume steps run in order: chat id, preview, remote view for the saved
                // account, photo path. An exception stops the remaining steps and is only logged.
                mViewModel.resumeFromCache = true;
                mViewModel.setChatId(mCacheBundle.getLong("chatId"));
                mViewModel.showSmallSurface();
                String id = mCacheBundle.getString("ID");
                Logger.d("resume account ---->"+id);
                mViewModel.showLarge(id);
                mViewModel.canvasSuccess(id);
                mRecordHelper.resumePath(mCacheBundle.getString("IMAGES"));
            }catch (Exception e) {
                Logger.d(e.toString());
            }
        } else {
            HHDoctorInfo info = (HHDoctorInfo) getIntent().getSerializableExtra("DOCTOR");
            boolean isMyTurn = getIntent().getIntExtra("SOURCE", 1) == 2;
            Serializable data = getIntent().getSerializableExtra("CHAT_DATA");
            // A restored order id takes precedence over the intent extra.
            if (TextUtils.isEmpty(mOrderId)) mOrderId = getIntent().getStringExtra("ORDER_ID");
            initVM(info, data);
            mChatView.bindData(mViewModel);
            mChatView.setPhotosVM(mRecordHelper.getMRecords(), this::onPhotosListClick);
            mViewModel.bindSmallView(findViewById(R.id.preview_layout), findViewById(R.id.preview));
            // Transfer results reuse this screen. onLineup stores the new order and queues again;
            // onReCall stores the order and dials the given doctor; transfer dials without
            // changing the order.
            mViewModel.setTransferListener(new OnTransferCallback() {
                @Override
                public void onLineup(String id) {
                    mOrderId = id;
                    reLineup();
                }

                @Override
                public void onReCall(HHDoctorInfo info,String orderId) {
                    mOrderId = orderId;
                    reCall(info);
                }

                @Override
                public void transfer(HHDoctorInfo info) {
                    reCall(info);
                }
            });
            // isResume is true whenever a saved bundle exists, even though the chat flag was
            // false.
            initInComing(isMyTurn, info, data, mCacheBundle != null);
        }
        // Runs after the view model exists, because the RTS listener reads mViewModel and
        // setOrderId takes mOrderId as it is now.
        initRts();
    }

    /**
     * The listener lets the RTS manager borrow the chat view and hand control back. onDoctorRender
     * returns null in audio mode or when no view model exists; otherwise it changes the render and
     * returns the doctor's account.
     */
    private void initRts() {
        mRts = new RTSManager(this, new OnRtsUIListener() {
            @Override
            public View onAlertWindow() {
                return mChatView;
            }

            @Override
            public String onDoctorRender() {
                try{
                    if(mViewModel == null || mViewModel.isAudio.get()) return null;
                    mViewModel.changeRender();
                    return mViewModel.getDoctorAccount();
                }catch (Exception e) {
                    Logger.d(e.getMessage());
                }
                return null;
            }

            @Override
            public void onClose() {
                try {
                    mViewModel.resumeRemoteRender();
                }catch (Exception e) {
                    Logger.d(e.getMessage());
                }
            }

            @Override
            public void onHangup() {
                try {
                    mViewModel.onHangupClick();
                }catch (Exception e) {
                    Logger.d(e.getMessage());
                }
            }
        });
        mRts.enableAnyOrder();
        mRts.setListening(true);
        mRts.setOrderId(mOrderId);
    }

    /**
     * Picks the capture setting first, then either rebinds a saved InComingVM or creates a new
     * one. A new one dials, adopts the SDK's chat id, or reports queueing on the user's turn;
     * otherwise it may auto-accept.
     */
    private void initInComing(boolean isMyTurn, HHDoctorInfo info, Object data, boolean isResume) {
        boolean isSpecial = false;
        boolean isMobile = false;
        if(info != null) {
            isSpecial = TextUtils.equals(info.serviceTypeStatus, "zhuanke");
            isMobile = info.isMobileDoctor();
        }
        // The capture setting gets true when the doctor's service type equals "zhuanke" or the
        // doctor is a mobile doctor. With a null info, both flags stay false and setting(false) is
        // used.
        mViewModel.setVideoCapturer(AvChatSetting.setting(isSpecial || isMobile));
        if (isResume) {
            // A saved incoming view model is reused with this instance's listener. If the saved
            // accept flag is set, the incoming view and ringing are stopped at once.
            Serializable viewModel = mCacheBundle.getSerializable("model");
            if ((viewModel != null) && (viewModel instanceof InComingVM)) {
                InComingVM vm = (InComingVM) viewModel;
                vm.setListener(mInComingListener);
                mIncoming.bindData(vm);
                Logger.w("init from cache bundle");
                if (mCacheBundle.getBoolean("accept")) {
                    mIncoming.setVisibility(View.GONE);
                    mIncoming.stop();
                    HHChatSoundPlayer.instance(this).stop();
                }
                mViewModel.showSmallSurface();
                return;
            }
        }
        final InComingVM inComingVM = new InComingVM(this, info, isMyTurn);
        inComingVM.setListener(mInComingListener);
        mIncoming.bindData(inComingVM);
        if (data != null) {
            inComingVM.setChatData((AVChatData) data);
        }
        if (isMyTurn) {
            if (!inComingVM.isLineUp()) {
                if (isResume) {
                    // On resume, the SDK's current chat id is adopted only if the view model has
                    // none. For example, a saved id of 0 and a current id of 123 give 123.
                    if (mViewModel.getChatId() <= 0 && AVChatManager.getInstance().getCurrentChatId() > 0) {
                        mViewModel.setChatId(AVChatManager.getInstance().getCurrentChatId());
                    }
                } else {
                    // With no doctor info there is no uuid to dial, so only a failure with code -7
                    // is reported.
                    if (info != null) inComingVM.call(info.login.uuid,mOrderId);
                    else AvChatNotification.onFail(-7);
                }
            } else {
                AvChatNotification.onLineUp();
            }
        } else {
            // When it is not the user's turn, auto-accept hides the incoming view, stops the ring
            // and accepts. A failure there is reported with code -1, and calls are locked either
            // way.
            if (isAutoAccept) {
                try {
                    mIncoming.setVisibility(View.GONE);
                    mIncoming.stop();
                    HHChatSoundPlayer.instance(this).stop();
                    inComingVM.onAccept();
                } catch (Exception e) {
                    Logger.d(e.toString());
                    AvChatNotification.onFail(-1);
                }
            }
            mViewModel.showSmallSurface();
            AvChatObserver.getInstance().lockCall();
        }
    }


    @Override
    protected void initView() {
        // Keeps the screen on and shows the dev tip only in dev mode. It registers all call
        // observers and looks up the three views the rest of the class uses.
        keepScreenOn();
        findViewById(R.id.dev_tips_incoming).setVisibility(SdkConfig.isDevMode() ? View.VISIBLE : View.GONE);
        HHStatusBarHelper.translucent(this);
        registerNetCallObserver(true);
        mIncoming = findViewById(R.id.incoming_view);
        mChatView = findViewById(R.id.chat);
        mFpsView = findViewById(R.id.hh_fps_tips);
    }

    /**
     * Any returning activity resumes the camera in the view model. The result is also passed to
     * the recorder, which handles the photo request codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(mViewModel != null) mViewModel.resumeFromCamera();
        if(mRecordHelper != null) mRecordHelper.onPhotos(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        doSaveInBundle(outState);
        super.onSaveInstanceState(outState);
        Logger.w("onSaveInstanceState");
    }

    /**
     * Nothing is saved without a view model. The incoming view model is saved only while not yet
     * chatting. An exception leaves a partly filled bundle.
     */
    private void doSaveInBundle(Bundle outState) {
        try {
            if(mViewModel != null) {
                outState.putBoolean("chat", mViewModel.isChat());
                if (!TextUtils.isEmpty(mOrderId)) {
                    outState.putString("ORDER_ID", mOrderId);
                }
                HHDoctorInfo info = mViewModel.getDoctorInfo();
                if (info != null) outState.putSerializable("DOCTOR", info);
                String accountId = mViewModel.getVideoAccount();
                if (!TextUtils.isEmpty(accountId)) {
                    outState.putString("ID", accountId);
                }
                outState.putBoolean("audio", mViewModel.isAudio.get());
                if(!mViewModel.isChat()) {
                    if (mIncoming.getViewModel() != null) {
                        outState.putSerializable("model", mIncoming.getViewModel());
                    }
                }
                outState.putLong("chatId",mViewModel.getChatId());
                // The photo path is kept so doInit can hand it back to resumePath after
                // recreation.
                if(mRecordHelper != null && !TextUtils.isEmpty(mRecordHelper.getTakePath()))
                outState.putString("IMAGES",mRecordHelper.getTakePath());
                outState.putBoolean("accept",isAutoAccept);
            }
        }catch (Exception e) {
            Logger.d(e.toString());
        }
    }

    /**
     * One flag switches every SDK, phone-state and notification observer together. Controller
     * hang-ups are registered or cleared, and RTS listening follows the flag only once mRts
     * exists.
     */
    private void registerNetCallObserver(boolean register) {
        AVChatManager.getInstance().observeAVChatState(this, register);
        AVChatManager.getInstance().observeCalleeAckNotification(callAckObserver, register);
        AVChatManager.getInstance().observeControlNotification(callControlObserver, register);
        AVChatManager.getInstance().observeHangUpNotification(callHangupObserver, register);
        AVChatManager.getInstance().observeOnlineAckNotification(onlineAckObserver, register);
        PhoneCallStateObserver.getInstance().observeAutoHangUpForLocalPhone(autoHangUpForLocalPhoneObserver, register);
        NIMSDK.getMsgServiceObserve().observeCustomNotification(customNotificationObserver, register);
        if(register) {
            ControllerObserver.getInstance().register(this::onControllerHangUp);
        } else {
            ControllerObserver.getInstance().clear();
        }
        if(mRts!=null) mRts.setListening(register);
    }

    Observer<AVChatCommonEvent> callHangupObserver = event -> {
        handleHangUpNotification(event);
    };

    /**
     * Only a hang-up for the current chat id counts. A pending wait task in the view model takes
     * priority and suppresses the close.
     */
    private void handleHangUpNotification(AVChatCommonEvent event) {
        // 对方挂断
        if (mViewModel != null && event.getChatId() == mViewModel.getChatId()) {
            if(mViewModel.checkWaitTask()) {
                Logger.d("have wait task,do wait");
                return;
            }
            closeAudioError();
            finishAfterPeerHangUp();
            String hint = getString(R.string.hh_av_broke);
            errorTips(hint);
        }
    }

    Observer<AVChatCalleeAckEvent> callAckObserver = event -> {
        handleCalleeAck(event);
    };

    /**
     * Events for other chat ids are ignored. Agree moves to the chat UI. Busy, peer hang-up and
     * both reject kinds record a reason and fail with the busy tip. Other events do nothing.
     */
    private void handleCalleeAck(AVChatCalleeAckEvent event) {
        if (mViewModel == null) {
            return;
        }
        if (event.getChatId() == mViewModel.getChatId()) {
            String hint = "";
            switch (event.getEvent()) {
                case CALLEE_ACK_AGREE:
                    doAccept();
                    break;
                case CALLEE_ACK_BUSY:
                case PEER_HANG_UP:
                case CALLEE_ACK_REJECT:
                case CALLEE_ONLINE_CLIENT_ACK_REJECT:
                    hint = "对方正在通话";
                    // Stored so that, if failFinish falls back to onCancelSend, the reason travels
                    // with the cancel request.
                    this.mHangupReason = hint;
                    failFinish(R.string.hh_av_calling_busy);
                    break;
            }
        }
    }

    /**
     * Stops the ring, plays the hang-up sound, confirms the close and finishes directly, without a
     * server cancel request.
     */
    private void doAgreeException() {
        try {
            HHChatSoundPlayer.instance(this).stop();
            HHChatSoundPlayer.instance(this).playHangUp();
            if (mViewModel != null) {
                mViewModel.confirmClose();
            }
            finish();
        } catch (Exception e) {
            android.util.Log.e("HH", e.getMessage());
        }
    }

    Observer<AVChatControlEvent> callControlObserver = event -> {
        handleCallControl(event);
    };

    /**
     * Commands count only when they match the SDK's current chat id. Commands 5 and 6 both switch
     * to video for the sender's account; 8 switches to audio. For 12 and 70 the id must also match
     * the view model's. Other commands are ignored.
     */
    private void handleCallControl(AVChatControlEvent event) {
        if (AVChatManager.getInstance().getCurrentChatId() != event.getChatId()) {
            return;
        }
        byte control = event.getControlCommand();
        switch (control) {
            case 8:
                mViewModel.switch2Audio();
                break;
            case 5:
                mViewModel.switch2Video(event.getAccount());
                break;
            case 6:
                mViewModel.switch2Video(event.getAccount());
                break;
            case 12:
            case 70:
                // these commands move the incoming view into its calling state
                if (mIncoming != null && mViewModel != null
                        && (event.getChatId() == mViewModel.getChatId())) mIncoming.callingUI();
                break;
            default:
                break;
        }
    }

    Observer<Integer> autoHangUpForLocalPhoneObserver = event -> {
        handleLocalPhoneCall(event);
    };

    /**
     * Does nothing when the view model says the lock screen follows finishing. Otherwise it stops
     * video, tags the log status and fails with the phone-call tip before releasing tasks.
     */
    private void finishWhenCall() {
        try {
            if (mViewModel != null) {
                if (mViewModel.isLockScreenAfterFinish())
                    return;
                mViewModel.stopVideo();
                setStatus("phone_call");
                failFinish(R.string.hp_local_phone_call);
                mViewModel.releaseTaskWhenFinish();
            }
        }catch (Exception e) {
            android.util.Log.e("e",e.getMessage());
        }
    }

    private void handleLocalPhoneCall(Integer event) {
        finishWhenCall();
    }

    Observer<AVChatOnlineAckEvent> onlineAckObserver = event -> {
        handleOnlineAck(event);
    };

    /**
     * Fires when another client of the same account answered this chat. The screen shows the tip
     * and closes via doAgreeException.
     */
    private void handleOnlineAck(AVChatOnlineAckEvent event) {
        if (mViewModel != null && event.getChatId() == mViewModel.getChatId()) {
            errorTips(R.string.hh_av_other_platform);
            doAgreeException();
        }
    }

    /**
     * The status is kept on the incoming view model for its log. Without that model the call is a
     * no-op.
     */
    private void setStatus(String status) {
        if(mIncoming != null && mIncoming.getViewModel() != null) {
            mIncoming.getViewModel().setLogStatus(status);
        }
    }

    /**
     * Only 200 counts as joined. Any other code, such as 500, sets "bad_network" and fails with a
     * message ending in that code.
     */
    protected void handleWithConnectServerResult(int result) {
        if (result != 200) {
            setStatus("bad_network");
            failFinish("连接服务器错误" + result);
        }
    }

    /**
     * The incoming view model sees each notification first. The chat view model only gets it when
     * the incoming side does not consume it.
     */
    private Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            if (incomingMessage(notification)) return;
            if (mViewModel != null)
                mViewModel.receiveNotification(notification);
        }
    };

    private boolean incomingMessage(CustomNotification notification) {
        return (mIncoming != null && mIncoming.getViewModel()!=null) &&
                mIncoming.getViewModel().receiveNotification(notification);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Reacts only while still in the incoming stage, so a resumed chat does not connect twice. It
     * logs the channel connect with the chat id.
     */
    @Override
    public void onCallEstablished() {
        Logger.d("onCallEstablished");
        AvChatNotification.onInTheCall();
        if(mViewModel!=null && !mViewModel.isChat()) {
            doAccept();
            Log.sendLog(this, mOrderId, "channel_connect", String.valueOf(mViewModel.getChatId()));
        }
    }


    /**
     * Used both by the agree ack and by onCallEstablished. The camera flag set by earlier device
     * events decides whether a camera error is logged.
     */
    private void doAccept() {
        Logger.d("get do accept");
        HHChatSoundPlayer.instance(this).stop();
        acceptUI();
        if(!openCamera) {
            sendErrorLog("camera_open_error");
        }
    }

    /**
     * Swaps the incoming view for the chat view and connects the view model; mViewModel must
     * already be built.
     */
    private void acceptUI() {
        mIncoming.setVisibility(View.GONE);
        mIncoming.stop();
        mChatView.setVisibility(View.VISIBLE);
        mViewModel.connect();
    }

    /**
     * The server's answer is passed to handlers that do nothing, so the accept report neither
     * blocks nor changes the call.
     */
    private void onAcceptSend() {
       UpdateAVStatus.accept(this, mViewModel.getOrderId(),
               result -> {
                    onAcceptResult(result);
               },error -> {
                    onUpdateStatusError(error);
               });
    }

    private static void onAcceptResult(CallResult data){}
    private static void onUpdateStatusError(VolleyError error){}

    @Override
    public void onConnectionTypeChanged(int netType) {
        Logger.d("onConnectionTypeChanged  ----->" + netType);
        // Network type changes are reported only once doInit has created the quality report.
        if(mQualityReport != null) mQualityReport.netType(mOrderId, netType);
    }

    /**
     * Code 3002 logs an audio recorder error and shows the hang-up dialog. Codes 1002 and 1003
     * clear the camera flag and 1005 sets it again. Other codes are ignored.
     */
    @Override
    public void onDeviceEvent(int code, String desc) {
        switch (code) {
            case 3002:
                sendErrorLog("audio_recorder_open_error");
                audioError();
                break;
            case 1002:
            case 1003:
                openCamera = false;
                Logger.d("camera open error");
                break;
            case 1005:
                openCamera = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onDisconnectServer(int code) {
        // The reason is set before failFinish so a fallback cancel carries the disconnect code.
        mHangupReason = "云信失去连接code =" + code;
        failFinish("与服务器失去连接");
    }

    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {
        // The join result code goes through the same 200 check as a server connection.
        handleWithConnectServerResult(code);
    }

    @Override
    public boolean onVideoFrameFilter(VideoFrame videoFrame, VideoFrame[] videoFrames, VideoFilterParameter videoFilterParameter) {
        // Returning false leaves frames unfiltered, as do the other filter callbacks below.
        return false;
    }

    @Override
    public void onLeaveChannel() {
        Logger.d("onLeaveChannel");
    }

    @Override
    public void onAudioDeviceChanged(int device, Set<Integer> devices, boolean shouldSelect) {

    }

    @Override
    public void onAudioMixingEvent(int event) {

    }

    @Override
    public void onAudioEffectPlayEvent(int id, int event) {

    }

    @Override
    public void onAudioEffectPreload(int effectId, int result) {

    }

    @Override
    public void onAudioMixingProgressUpdated(long currentTime, long totalTime) {

    }

    @Override
    public void onUserJoined(String account) {
        // Shows the joined account in the large view and notifies that the doctor agreed.
        if(mViewModel!=null) {
            mViewModel.showLarge(account);
            AvChatNotification.onDoctorAgree();
        }
    }

    @Override
    public void onUserLeave(String account, int event) {
        Logger.d("onUserLeave:"+event);
        if(mViewModel!=null) mViewModel.onUserLeave(account,event);
    }

    @Override
    public void onProtocolIncompatible(int status) {

    }

    @Override
    public void onLiveEvent(int event) {
        Logger.d("onLiveEvent:"+event);
    }

    @Override
    public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {
         // Only quality for the user's own account is reported, tagged with the current order id.
         if(mViewModel.isSelf(account)) {
             Logger.d("onNetworkQuality --->" + quality);
             mQualityReport.report(mOrderId, quality, stats);
         }
    }

    @Override
    public void onLowStorageSpaceWarning(long remaining) {

    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {
        Logger.d("onFirstVideoFrameAvailable");
    }

    @Override
    public void onFirstVideoFrameRendered(String account) {
        // The canvas is marked ready for any account. The chat view shows connected only when the
        // rendered frame belongs to the peer, not to the user.
        if(mViewModel!=null) mViewModel.canvasSuccess(account);
        if(mChatView!=null && (mViewModel !=null && !mViewModel.isSelf(account))) mChatView.connected();
    }

    @Override
    public void onVideoFpsReported(String account, int fps) {

    }

    @Override
    public void onVideoFrameResolutionChanged(String account, int width, int height, int rotate) {

    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame avChatAudioFrame) {
        return false;
    }

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        return false;
    }

    @Override
    public void onAudioRecordingStart(String filePath) {

    }

    @Override
    public void onAudioRecordingCompletion(String filePath) {

    }

    @Override
    public void onAVRecordingStart(String account, String filePath) {

    }

    @Override
    public void onAVRecordingCompletion(String account, String filePath) {

    }

    @Override
    public void onRemotePublishVideo(String account, int[] videoTypes) {

    }

    @Override
    public void onRemoteUnpublishVideo(String account) {

    }

    @Override
    public void onSessionStats(AVChatSessionStats sessionStats) {

    }

    @Override
    public void onPublishVideoResult(int result) {

    }

    @Override
    public void onUnpublishVideoResult(int result) {

    }

    @Override
    public void onSubscribeVideoResult(String account, int result, int resolutionLevel) {

    }

    @Override
    public void onUnsubscribeVideoResult(String account, int result, int resolutionLevel) {

    }

    @Override
    public void onSubscribeAudioResult(int result) {

    }

    @Override
    public void onUnsubscribeAudioResult(int result) {

    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakerMap, int mixedEnergy) {

    }

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {

    }

    @Override
    protected void onDestroy() {
        // Observers are removed and calls unlocked even when the activity ends without finish,
        // such as a system kill.
        registerNetCallObserver(false);
        mRecordHelper.release();
        AvChatObserver.getInstance().unlockCall();
        super.onDestroy();
        Logger.w("do onDestroy");
    }

    /**
     * Left empty, so the back key never leaves the call; the screen closes only through hang-up
     * and finish paths.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * The view model's hang-up runs before the dialog is dismissed.
     */
    private void onHangupDialogConfirm(DialogInterface di, int which) {
        if(mViewModel != null) mViewModel.onHangupClick();
        di.dismiss();
    }

    /**
     * Re-dials a doctor on this screen: update doctor, reset the view model's call state, show the
     * incoming view, start a fresh dial, then reset the chat view's connect and hang-up state.
     */
    private void reCall(HHDoctorInfo info) {
        refreshDoctor(info);
        if(mViewModel != null)
            mViewModel.resumeCall();
        callUI();
        initInComing(true, info, null, false);
        if(mChatView != null) {
            mChatView.resumeConnect();
            mChatView.resetHangup();
        }
    }

    /**
     * Re-queues on this screen with no doctor. lineupUI runs after initInComing and switches the
     * new incoming view model into queue state.
     */
    private void reLineup() {
        if(mViewModel != null)
            mViewModel.resumeCall();
        if(mChatView != null) {
            mChatView.resumeConnect();
        }
        initInComing(true, null,  null, false);
        lineupUI();
    }

    /**
     * Uses whatever mOrderId holds now, so callers set the order id first.
     */
    private void refreshDoctor(HHDoctorInfo info) {
        mViewModel.addData(mOrderId, info);
        mChatView.setDoctorInfo(mViewModel);
    }

    /**
     * Shows the incoming view in queue mode, setting the line-up flag and resetting the over-line
     * state on its view model when one is bound.
     */
    private void lineupUI() {
        mIncoming.setVisibility(View.VISIBLE);
        if(mIncoming.getViewModel() != null){
            mIncoming.getViewModel().getLineUp().set(true);
            mIncoming.getViewModel().resetOverLine();
        }
        mIncoming.showLineUp();
        mChatView.setVisibility(View.GONE);
    }

    private void callUI() {
        mIncoming.setVisibility(View.VISIBLE);
        mChatView.setVisibility(View.GONE);
    }


    /**
     * Runs from the delayed post in onTimeout. The dismiss is skipped if the activity is dead, but
     * the notify and cancel still run.
     */
    private void onTimeoutDismiss(HHTipDialog dialog)  {
        try {
            dismissTimeoutTips(dialog);
            AvChatNotification.onTimeout();
            onCancelSend("call_cancel_timeout");
        }catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    private void dismissTimeoutTips(HHTipDialog dialog) {
        try {
            if (HHActivityCompat.isDead(this)) {
                return;
            }
            dialog.dismiss();
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    /**
     * The progress spinner is optional; its failure is logged. The cancel carries the order id,
     * cancel type, recorded reason and chat id. Success and error both finish. If building or
     * sending throws, for example with no view model, the screen finishes at once.
     */
    private void onCancelSend(String type) {
        try {
           showProgress();
        } catch (Exception e) {
            Logger.d(e.toString());
        }
        try {
            HangUpCheck.cancel(new HangUpCheck.HangUpBuilder(this).setOrderId(mViewModel.getOrderId()).setCancelType(type).setReason(mHangupReason)
                            .setChannelId(String.valueOf(mViewModel.getChatId())).builder(),
                    result -> onHangUpResult(result),error -> onHangUpError(error));
        }catch (Exception e) {
            Logger.d(e.toString());
            doFinishAfterNet();
        }
    }

    /**
     * Customer and channel are filled only when the doctor's login is known. For example, with no
     * view model the log sends customer 0 and a null channel.
     */
    private void sendErrorLog(String code) {
        long customerId = 0;
        String channelId = null;
        if(mViewModel!=null && mViewModel.getDoctorInfo() != null && mViewModel.getDoctorInfo().login != null) {
            customerId = mViewModel.getDoctorInfo().login.uuid;
            channelId = String.valueOf(mViewModel.getChatId());
        }
        Log.sendLog(this, mOrderId, code, customerId, channelId);
    }

    private void onHangUpResult(CallResult data) {
        doFinishAfterNet();
    }

    private void onHangUpError(VolleyError error) {
        doFinishAfterNet();
    }

    /**
     * Shared end of the cancel and exception paths: dismiss progress, then finish, logging any
     * failure.
     */
    private void doFinishAfterNet() {
        try {
            dismissProgress();
            finish();
        } catch (Exception e) {
            Logger.d(e.toString());
        }
    }

    /**
     * During a live chat the view model hangs up. Before that, the incoming view model cancels
     * instead.
     */
    private void onControllerHangUp(String msg) {
        if(mViewModel!=null && mViewModel.isChat()) {
            mViewModel.onHangupClick();
        } else if(mIncoming!=null) {
            mIncoming.getViewModel().onCancel();
        }
    }

    private void onPhotosClick(View v) {
        photosList();
    }

    private void onPhotosListClick(View v) { photosList(); }

    /**
     * Wraps the recorder's photos in an UploadList and opens the upload list screen.
     */
    private void photosList() {
        Intent intent = new Intent(this,UploadListAct.class);
        intent.putExtra("images",new UploadList(mRecordHelper.getMRecords().getPhotos()));
        startActivity(intent);
    }

    private void onTakeSheetClick(View v) {
        mRecordHelper.doTakeSheet();
    }

    /**
     * After photos are taken the recorder sends them to the doctor, and its camera option opens
     * the camera through the view model.
     */
    private void initRecorder() {
        mRecordHelper = new RecordHelper(this);
        mRecordHelper.setCallback(this::sendPhotosToDoctor);
        mRecordHelper.setOnWays(this::onOpenCameraRequest);
    }

    private void sendPhotosToDoctor() {
        mViewModel.sendPhotos(mOrderId, mRecordHelper.getMRecords());
    }

    /**
     * A fresh ChatVM gets the current order id and doctor, plus any call data. Its camera click
     * opens the photo sheet, and its mNext hook finishes this activity.
     */
    private void initVM(HHDoctorInfo info, Object avData) {
        mViewModel = new ChatVM(this);
        mViewModel.addData(mOrderId,info);
        if(avData != null)
            mViewModel.setAvData((AVChatData)avData);
        mViewModel.mStartCameraClick = this::onTakeSheetClick;
        mViewModel.mNext = this::finish;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // doInit runs in both branches, so view models exist before a denial sets the status and
        // calls failFinish, which needs the incoming view model.
        boolean hasPermission = PermissionUtils.havePermission(this);
        if (hasPermission) {
            doInit();
        } else {
            doInit();
            setStatus("auth_exception");
            AvChatNotification.onFail(-4);
            failFinish(permissionTips());
        }
    }
}
