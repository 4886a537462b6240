package com.galmenix.android.sdk.module.video.avchat.viewModel;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.galmenix.android.sdk.module.medicRecord.MRecordInfo;
import com.galmenix.android.sdk.module.user.UserInfoUtils;
import com.galmenix.android.sdk.module.video.avchat.AvChatNotification;
import com.galmenix.android.sdk.module.video.avchat.HHChatSoundPlayer;
import com.galmenix.android.sdk.module.video.avchat.data.Log;
import com.galmenix.android.sdk.module.video.avchat.widget.UploadView;
import com.galmenix.android.sdk.utils.HHActivityCompat;
import com.galmenix.android.sdk.utils.observable.ObservableBoolean;
import com.galmenix.android.sdk.utils.observable.ObservableString;
import com.galmenix.android.sdk.vm.HHViewModel;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.orhanobut.logger.Logger;

/**
 * The running video call with a doctor: its state for ChatView, the renders of the user (small
 * view) and of the doctor (large view), the call timer, hang-up, audio/video switches, photos for
 * the doctor and the hand-over of the call to another doctor.
 * <p>
 * A hand-over is asked for by the doctor's side with a NIM custom notification whose content is
 * {"command": "transfer", "orderId": "&lt;this order&gt;", "doctorUuid": &lt;next doctor&gt;,
 * "newOrderId": "&lt;order&gt;"}: a doctor without a new order takes over this order
 * (OnTransferCallback.transfer), a doctor with a new order is called under it (onReCall), no
 * doctor puts the user back into the line-up under the new order, or this one (onLineup). The
 * current doctor is hung up at once; the next step follows TRANSFER_DELAY later.
 */
public class ChatVM extends HHViewModel {
    private static final long TICK = 1000L;
    private static final long TRANSFER_DELAY = 1000L;
    private static final long TIPS_SHOW_TIME = 3000L;
    private static final int SCALE_FILL = 1;
    private static final int SCALE_BALANCED = 2;
    private static final String COMMAND_TRANSFER = "transfer";

    public final ObservableBoolean isAudio = new ObservableBoolean(false);
    public final ObservableBoolean hideControl = new ObservableBoolean(false);
    public final ObservableBoolean disableHangup = new ObservableBoolean(false);
    public final ObservableBoolean showTips = new ObservableBoolean(false);
    /**
     * The camera is off because the doctor switched the call to audio.
     */
    public final ObservableBoolean showCamera = new ObservableBoolean(false);
    public final ObservableString mVideoTime = new ObservableString("");
    public final ObservableString mTips = new ObservableString("");

    public final View.OnClickListener mHangUp = v -> onHangupClick();
    public View.OnClickListener mStartCameraClick;
    public final View.OnTouchListener mTouch = this::onScreenTouch;
    public Runnable onScreenClick;
    /**
     * Closes the screen once the call is over.
     */
    public Runnable mNext;
    /**
     * The screen was recreated during the call and restores its renders.
     */
    public boolean resumeFromCache;

    protected boolean canSendPhotos;
    /**
     * The camera is lent to the photo taking, or photos are on their way to the doctor.
     */
    protected boolean isInPhotos;
    protected boolean isTransfer;
    protected HHDoctorInfo mDoctorInfo;
    protected String mOrderId;
    protected String mSelfAccount;
    /**
     * Where a hand-over goes: the next doctor (0: the line-up) and its order (empty: this one).
     */
    protected long mTransferUUID;
    protected String mTransOrderId;
    /**
     * Runs the hand-over; null once the call is over, so no hand-over starts any more.
     */
    protected Runnable mTransDelayTask = this::runTransfer;

    private long mChatId;
    private boolean isChat;
    private boolean isClosed;
    private boolean isFinished;
    private long mStartTime;
    private boolean mFlashOn;
    private String mRemoteAccount;
    private boolean mSwapped;
    private AVChatCameraCapturer mCapturer;
    private OnTransferCallback mTransferListener;
    private DoctorDetailDC mDoctorDetail;
    private PhotoSender mPhotoSender;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = this::tick;
    private final Runnable mHideTips = () -> showTips.set(false);
    private ViewGroup mLargeLayout;
    private View mSmallLayout;
    private ViewGroup mSmallView;
    private AVChatSurfaceViewRenderer mLargeRender;
    private AVChatSurfaceViewRenderer mSmallRender;

    public ChatVM(Context context) {
        super(context);
        mSelfAccount = UserInfoUtils.getAccount(context);
    }

    public void addData(String orderId, HHDoctorInfo info) {
        mOrderId = orderId;
        mDoctorInfo = info;
        // Photos go to the doctor of the order.
        canSendPhotos = info != null;
    }

    public void setAvData(AVChatData data) {
        if (data != null) mChatId = data.getChatId();
    }

    public void setChatId(long chatId) {
        mChatId = chatId;
    }

    public long getChatId() {
        return mChatId;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public HHDoctorInfo getDoctorInfo() {
        return mDoctorInfo;
    }

    public String getDoctorAccount() {
        if (mDoctorInfo == null || mDoctorInfo.login == null) return null;
        return String.valueOf(mDoctorInfo.login.uuid);
    }

    public String getSelfAccount() {
        return mSelfAccount;
    }

    public boolean isSelf(String account) {
        return account != null && TextUtils.equals(account, mSelfAccount);
    }

    /**
     * The account shown in the large view.
     */
    public String getVideoAccount() {
        return mSwapped ? mSelfAccount : mRemoteAccount;
    }

    public boolean isChat() {
        return isChat;
    }

    /**
     * Once the call is closed, nothing (such as a local phone call) ends it again.
     */
    public boolean isLockScreenAfterFinish() {
        return isClosed;
    }

    public String getPhotoUrl() {
        return mDoctorInfo == null ? null : mDoctorInfo.photourl;
    }

    /**
     * The doctor's certificate; the backend sends none, so the certificate is not offered.
     */
    public String getJobUrl() {
        return null;
    }

    /**
     * The watermark logo; the backend sends none, so the placeholder stays.
     */
    public String getLogo() {
        return null;
    }

    public boolean showPhotos() {
        return canSendPhotos;
    }

    public DoctorDetailDC getDoctorDetail() {
        if (mDoctorDetail == null) mDoctorDetail = new DoctorDetailDC(mContext);
        return mDoctorDetail;
    }

    // ------------------------------ renders ------------------------------

    /**
     * @param layout  the small window, shown and hidden; a tap swaps the two views
     * @param preview the view inside it that holds the render
     */
    public void bindSmallView(View layout, View preview) {
        mSmallLayout = layout;
        mSmallView = (ViewGroup) preview;
        if (layout != null) layout.setOnClickListener(this::onSmallClick);
    }

    /**
     * @param surface the chat view: its large_size_preview holds the large render, a tap on it
     *                shows or hides the controls
     */
    public void initSurface(View surface) {
        mLargeLayout = surface.findViewById(R.id.large_size_preview);
        surface.setOnTouchListener(mTouch);
    }

    public void showSmallSurface() {
        bindRenders();
        setSurfacesVisible(!isAudio.get());
    }

    /**
     * The doctor's video goes to the large view. A restored screen passes the account its large
     * view showed, which is the user's own when the views were swapped.
     */
    public void showLarge(String account) {
        if (TextUtils.isEmpty(account)) return;
        if (isSelf(account)) {
            if (!resumeFromCache) return;
            mSwapped = true;
            if (mRemoteAccount == null) mRemoteAccount = getDoctorAccount();
        } else {
            mRemoteAccount = account;
        }
        if (!isAudio.get()) bindRenders();
    }

    /**
     * The first frame of an account was drawn; a doctor whose join went unseen is shown now.
     */
    public void canvasSuccess(String account) {
        Logger.d("first frame of " + account);
        if (account != null && !isSelf(account) && !TextUtils.equals(account, mRemoteAccount)) {
            showLarge(account);
        }
    }

    public void changeRender() {
        if (mRemoteAccount == null) mRemoteAccount = getDoctorAccount();
        unbindRenders();
        mSwapped = !mSwapped;
        bindRenders();
    }

    /**
     * The user back in the small view and the doctor in the large one, for instance after the
     * whiteboard borrowed the doctor's video.
     */
    public void resumeRemoteRender() {
        if (isAudio.get()) return;
        unbindRenders();
        mSwapped = false;
        if (mRemoteAccount == null) mRemoteAccount = getDoctorAccount();
        bindRenders();
    }

    private void onSmallClick(View v) {
        if (isChat && !isAudio.get()) changeRender();
    }

    private void bindRenders() {
        AVChatSurfaceViewRenderer small = render(false);
        AVChatSurfaceViewRenderer large = render(true);
        AVChatSurfaceViewRenderer local = mSwapped ? large : small;
        AVChatSurfaceViewRenderer remote = mSwapped ? small : large;
        AVChatManager manager = AVChatManager.getInstance();
        if (local != null) manager.setupLocalVideoRender(local, false, SCALE_BALANCED);
        if (remote != null && mRemoteAccount != null) {
            manager.setupRemoteVideoRender(mRemoteAccount, remote, false, SCALE_FILL);
        }
    }

    private void unbindRenders() {
        AVChatManager manager = AVChatManager.getInstance();
        manager.setupLocalVideoRender(null, false, 0);
        if (mRemoteAccount != null) manager.setupRemoteVideoRender(mRemoteAccount, null, false, 0);
    }

    /**
     * The render of the large or the small view, placed in it; null without that view.
     */
    private AVChatSurfaceViewRenderer render(boolean large) {
        ViewGroup parent = large ? mLargeLayout : mSmallView;
        if (parent == null) return null;
        AVChatSurfaceViewRenderer render = large ? mLargeRender : mSmallRender;
        if (render == null) {
            render = new AVChatSurfaceViewRenderer(mContext);
            if (large) mLargeRender = render;
            else mSmallRender = render;
        }
        if (render.getParent() != parent) {
            if (render.getParent() != null) ((ViewGroup) render.getParent()).removeView(render);
            parent.addView(render, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The small view is drawn over the large one.
            render.setZOrderMediaOverlay(!large);
        }
        return render;
    }

    private void setSurfacesVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (mSmallLayout != null) mSmallLayout.setVisibility(visibility);
        if (mLargeLayout != null) mLargeLayout.setVisibility(visibility);
    }

    private boolean onScreenTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (onScreenClick != null) onScreenClick.run();
            if (isChat && !isAudio.get()) hideControl.set(!hideControl.get());
            v.performClick();
        }
        return true;
    }

    // ------------------------------ camera and engine ------------------------------

    /**
     * Starts the engine with this camera; called before the call is placed or answered.
     */
    public void setVideoCapturer(AVChatCameraCapturer capturer) {
        mCapturer = capturer;
        AVChatManager.getInstance().enableRtc();
        if (capturer != null) AVChatManager.getInstance().setupVideoCapturer(capturer);
        configVideoSetting();
    }

    protected void configVideoSetting() {
        AVChatManager.getInstance().enableVideo();
        AVChatManager.getInstance().startVideoPreview();
    }

    public void stopVideo() {
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
    }

    private void releaseEngine() {
        stopVideo();
        AVChatManager.getInstance().disableRtc();
    }

    /**
     * @return whether the flash is on now
     */
    public boolean onFlash() {
        if (mCapturer == null) return false;
        // A camera without a flash (the front one) refuses, and the flash stays as it was.
        if (mCapturer.setFlash(!mFlashOn) == 0) mFlashOn = !mFlashOn;
        return mFlashOn;
    }

    public void onSwitchCamera() {
        if (mCapturer == null) return;
        mCapturer.switchCamera();
        // The other camera starts with its flash off.
        mFlashOn = false;
    }

    /**
     * The user goes to take or pick a photo: the camera is lent to the camera app.
     */
    public void onOpenCamera() {
        isInPhotos = true;
        if (!isAudio.get()) AVChatManager.getInstance().stopVideoPreview();
    }

    public void resumeFromCamera() {
        if (!isInPhotos) return;
        isInPhotos = false;
        if (!isAudio.get() && !isClosed) AVChatManager.getInstance().startVideoPreview();
    }

    /**
     * The doctor switched the call to audio.
     */
    public void switch2Audio() {
        audioUI();
    }

    protected void audioUI() {
        if (showCamera.get()) {
            cameraOk();
            return;
        }
        isAudio.set(true);
        hideControl.set(false);
        showCamera.set(true);
        unbindRenders();
        stopVideo();
        setSurfacesVisible(false);
        AVChatManager.getInstance().setSpeaker(true);
        successTips(mContext.getString(R.string.hh_av_switch_audio_model));
    }

    /**
     * Another switch to audio while the camera is off already: it stays off.
     */
    protected void cameraOk() {
        stopVideo();
    }

    /**
     * The doctor switched the call (back) to video.
     */
    public void switch2Video(String account) {
        showCamera.set(false);
        isAudio.set(false);
        configVideoSetting();
        setSurfacesVisible(true);
        if (account != null && !isSelf(account)) mRemoteAccount = account;
        bindRenders();
    }

    // ------------------------------ the call ------------------------------

    /**
     * The doctor answered: the chat and its timer start.
     */
    public void connect() {
        isTransfer = false;
        mHandler.removeCallbacks(mHideTips);
        showTips.set(false);
        if (isChat) return;
        isChat = true;
        mStartTime = SystemClock.uptimeMillis();
        mVideoTime.set(formatTime(0));
        mHandler.removeCallbacks(mTick);
        mHandler.postDelayed(mTick, TICK);
    }

    /**
     * The time shown follows the clock, not the count of ticks, which may come late.
     */
    private void tick() {
        long elapsed = SystemClock.uptimeMillis() - mStartTime;
        mVideoTime.set(formatTime(elapsed / TICK));
        mHandler.postDelayed(mTick, TICK - elapsed % TICK);
    }

    private void stopTimer() {
        mHandler.removeCallbacks(mTick);
    }

    private static String formatTime(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) return String.format("%d:%02d:%02d", h, m, s);
        return String.format("%02d:%02d", m, s);
    }

    /**
     * The user hangs up: the call ends, then the screen closes.
     */
    public void onHangupClick() {
        if (disableHangup.get()) return;
        disableHangup.set(true);
        showProgress();
        releaseDelayTask();
        stopTimer();
        AVChatManager.getInstance().hangUp2(mChatId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                onHangUpDone();
            }

            @Override
            public void onFailed(int code) {
                Logger.e("hang up failed " + code);
                onHangUpDone();
            }

            @Override
            public void onException(Throwable exception) {
                Logger.e("hang up " + exception);
                onHangUpDone();
            }
        });
    }

    private void onHangUpDone() {
        dismissProgress();
        confirmClose();
        Log.sendLog(mContext, mOrderId, "video_hangup", String.valueOf(mChatId));
        finish();
    }

    /**
     * The call is over: timer, hand-over and engine stop. The screen stays until finish.
     */
    public void confirmClose() {
        isClosed = true;
        stopTimer();
        releaseDelayTask();
        unbindRenders();
        releaseEngine();
    }

    /**
     * Closes the screen of a call that was running.
     */
    public void finish() {
        if (isFinished) return;
        isFinished = true;
        HHChatSoundPlayer.instance(mContext).playHangUp();
        AvChatNotification.onFinish();
        if (mNext != null) mNext.run();
    }

    /**
     * Closes the screen of a call that ended before the doctor answered.
     */
    public void finishWhenWait() {
        HHChatSoundPlayer.instance(mContext).stop();
        finish();
    }

    /**
     * The doctor left the call. A normal leave comes with the hang-up, which the screen handles; a
     * doctor who dropped out (any other event) ends the call here.
     */
    public void onUserLeave(String account, int event) {
        if (isSelf(account) || isTransfer || isClosed || !isChat || event == 0) return;
        confirmClose();
        errorTips(R.string.hh_av_broke);
        finish();
    }

    // ------------------------------ photos ------------------------------

    public void sendPhotos(String orderId, MRecordInfo records) {
        if (records == null) return;
        showUploadCount(records);
        if (mPhotoSender == null) mPhotoSender = new PhotoSender(mContext);
        if (mPhotoSender.send(orderId, records.getPhotos(), this::onPhotoSent) > 0) {
            isInPhotos = true;
            showTip(mContext.getString(R.string.hh_av_photos_sending));
        }
    }

    private void onPhotoSent(int pending, int count, String error) {
        isInPhotos = pending > 0;
        if (error != null) {
            Logger.e("photo not sent: " + error);
            errorTips(mContext.getString(R.string.hh_av_photos_failed));
        } else if (pending == 0) {
            showTip(mContext.getString(R.string.hh_av_photos_sent, count));
        }
    }

    /**
     * The photo count of the screen's upload view follows the record.
     */
    private void showUploadCount(MRecordInfo records) {
        Activity activity = HHActivityCompat.getActivity(mContext);
        if (activity == null) return;
        View view = activity.findViewById(R.id.upload);
        if (view instanceof UploadView) ((UploadView) view).bind(records);
    }

    private void showTip(String text) {
        mHandler.removeCallbacks(mHideTips);
        mTips.set(text);
        showTips.set(true);
        mHandler.postDelayed(mHideTips, TIPS_SHOW_TIME);
    }

    // ------------------------------ hand-over ------------------------------

    public void setTransferListener(OnTransferCallback listener) {
        mTransferListener = listener;
    }

    /**
     * A custom notification that the line-up did not take: a hand-over asked for by the doctor.
     */
    public void receiveNotification(CustomNotification notification) {
        if (notification == null) return;
        TransferMessage message;
        try {
            message = new Gson().fromJson(notification.getContent(), TransferMessage.class);
        } catch (Exception e) {
            Logger.d("not a transfer message: " + e.getMessage());
            return;
        }
        if (message == null || !TextUtils.equals(message.command, COMMAND_TRANSFER)) return;
        if (!TextUtils.isEmpty(message.orderId) && !TextUtils.equals(message.orderId, mOrderId)) return;
        if (!isChat || isTransfer || isClosed || mTransDelayTask == null) return;
        mTransferUUID = message.doctorUuid;
        mTransOrderId = message.newOrderId == null ? "" : message.newOrderId;
        startTransferTask();
    }

    /**
     * Whether the doctor's hang-up belongs to a hand-over, so the screen stays open.
     */
    public boolean checkWaitTask() {
        return isTransfer;
    }

    protected void startTransferTask() {
        if (mTransDelayTask == null) return;
        onHangUp();
        mHandler.removeCallbacks(mTransDelayTask);
        mHandler.postDelayed(mTransDelayTask, TRANSFER_DELAY);
    }

    /**
     * Ends the session with the current doctor before the hand-over.
     */
    protected void onHangUp() {
        long chatId = mChatId;
        if (chatId != 0 && AVChatManager.getInstance().getCurrentChatId() == chatId) {
            AVChatManager.getInstance().hangUp2(chatId, null);
        }
        unbindRenders();
        releaseEngine();
        prepareTransfer();
    }

    protected void prepareTransfer() {
        isTransfer = true;
        isChat = false;
        stopTimer();
        mHandler.removeCallbacks(mHideTips);
        mTips.set(mContext.getString(R.string.hh_av_transferring));
        showTips.set(true);
    }

    private void runTransfer() {
        if (mTransferUUID <= 0) {
            if (!TextUtils.isEmpty(mTransOrderId)) mOrderId = mTransOrderId;
            if (mTransferListener != null) mTransferListener.onLineup(mOrderId);
            return;
        }
        String orderId = TextUtils.isEmpty(mTransOrderId) ? mOrderId : mTransOrderId;
        getDoctorDetail().simpleDetail(mTransferUUID, orderId, this::onTransferDoctor);
    }

    private void onTransferDoctor(boolean success, String msg) {
        // The call ended while the doctor was loading.
        if (mTransDelayTask == null) return;
        if (success) {
            doTransferNetResult();
        } else {
            errorTips(msg);
            onHangupClick();
        }
    }

    /**
     * The next doctor is loaded (getDoctorDetail().mData).
     */
    protected void doTransferNetResult() {
        if (mTransferListener == null) return;
        HHDoctorInfo info = getDoctorDetail().mData;
        if (TextUtils.isEmpty(mTransOrderId)) {
            mTransferListener.transfer(info);
        } else {
            mTransferListener.onReCall(info, mTransOrderId);
        }
    }

    /**
     * A new call after a hand-over: the state of the last one is dropped.
     */
    public void resumeCall() {
        stopTimer();
        mHandler.removeCallbacks(mHideTips);
        isChat = false;
        isTransfer = false;
        isClosed = false;
        isFinished = false;
        mChatId = 0;
        mTransferUUID = 0;
        mTransOrderId = null;
        mRemoteAccount = null;
        mSwapped = false;
        mVideoTime.set("");
        showTips.set(false);
        disableHangup.set(false);
        hideControl.set(false);
        showCamera.set(false);
        isAudio.set(false);
        // The small window comes back with the next call (showSmallSurface).
        if (mLargeLayout != null) mLargeLayout.setVisibility(View.VISIBLE);
        if (mSmallLayout != null) mSmallLayout.setVisibility(View.GONE);
    }

    // ------------------------------ release ------------------------------

    /**
     * No hand-over starts any more.
     */
    public void releaseDelayTask() {
        if (mTransDelayTask != null) mHandler.removeCallbacks(mTransDelayTask);
        mTransDelayTask = null;
    }

    public void releaseTaskWhenFinish() {
        releaseDelayTask();
        mHandler.removeCallbacksAndMessages(null);
    }

    public void release() {
        releaseTaskWhenFinish();
        mTransferListener = null;
    }

    private static class TransferMessage {
        String command;
        String orderId;
        long doctorUuid;
        String newOrderId;
    }
}
