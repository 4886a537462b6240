/*
 * Runs a three-party audio/video call screen (doctor, hearer and the local user) on top of the AV
 * chat SDK and a signalling handler. onCreate may load a saved bundle, initView finds the widgets
 * and subscribes to SDK, signalling and phone-call events, and initData builds MultiChatVM and
 * starts the call once permissions are granted. startChat either dials or waits for an incoming
 * call, or, after a restore, replays the joins of both remote parties. SDK callbacks, control
 * commands and signalling states are forwarded to MultiChatVM, which reports back through the
 * OnMultiChatListener methods here. finish and onDestroy stop sounds, unlock the call and release
 * the view model and RTSManager.
 */
package com.galmenix.android.sdk.module.video.multi;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.module.permission.PermissionUtils;
import com.galmenix.android.sdk.module.rts.RTSManager;
import com.galmenix.android.sdk.module.rts.listener.OnRtsUIListener;
import com.galmenix.android.sdk.module.signalling.SignallingEventHandler;
import com.galmenix.android.sdk.module.user.UserInfoUtils;
import com.galmenix.android.sdk.module.video.avchat.AvChatSetting;
import com.galmenix.android.sdk.module.video.avchat.HHChatSoundPlayer;
import com.galmenix.android.sdk.module.video.avchat.receiver.PhoneCallStateObserver;
import com.galmenix.android.sdk.module.video.avchat.sound.AvChatObserver;
import com.galmenix.android.sdk.module.video.avchat.widget.ChatView;
import com.galmenix.android.sdk.module.video.avchat.widget.InComingView;
import com.galmenix.android.sdk.module.video.multi.listener.OnMultiChatController;
import com.galmenix.android.sdk.module.video.multi.listener.OnMultiChatListener;
import com.galmenix.android.sdk.module.video.multi.viewModel.MultiChatVM;
import com.galmenix.android.sdk.module.video.multi.widget.OverHearerView;
import com.galmenix.android.sdk.uikit.HHActivity;
import com.galmenix.android.sdk.uikit.utils.HHStatusBarHelper;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.video.VideoFrame;
import com.orhanobut.logger.Logger;

import java.util.Map;
import java.util.Set;

/**
 * Listens to three sources: the AV SDK state observer, the RTS UI listener and MultiChatVM. Most
 * SDK callbacks are empty or only log.
 */
public class HHMultiChatAct extends HHActivity implements OnRtsUIListener,OnMultiChatListener,AVChatStateObserver{

    /**
     * Created in initChatViewModel; many callbacks check it for null because SDK events can arrive
     * before it exists or after teardown.
     */
    private MultiChatVM chatVM;
    private InComingView mInComingView;
    private ChatView mChatView;

    /**
     * Set from the saved bundle in restoreState; true makes startChat rebuild a running call
     * instead of preparing a new one.
     */
    private boolean mRestoredChat = false;
    /**
     * Handed to MultiChatVM in place of the launch Intent when the activity is recreated.
     */
    private Bundle mSavedState;

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_hh_multi_avchat_layout;
    }

    @Override
    public void finish() {
        HHChatSoundPlayer.instance(this).stop();
        AvChatObserver.getInstance().unlockCall();
        releaseViews();
        if(mRTSManager != null){
            mRTSManager.release();
        }
        super.finish();
    }

    @Override
    protected void initData() {
        super.initData();
        // The view model must exist before startChat, because both startChat paths dereference
        // chatVM without a null check.
        initChatViewModel();
        if(PermissionUtils.havePermission(this)){
            startChat();
        }else{
            showPermissionDialog();
        }
    }

    /**
     * Any exception is logged and swallowed, so a failed start leaves the screen open with no call
     * in progress.
     */
    private void startChat() {
        try {
            if(mRestoredChat){
                startVideoCall();
            }else {
                prepareCall();
            }
        }catch (Exception e){
            Logger.e(e.getMessage());
        }
    }

    @Override
    protected void initView() {
        keepScreenOn();
        HHStatusBarHelper.translucent(this);
        // The developer tip under the incoming view is shown only when the SDK runs in dev mode.
        findViewById(R.id.dev_tips_incoming).setVisibility(SdkConfig.isDevMode()?View.VISIBLE:View.GONE);
        mInComingView = findViewById(R.id.incoming_view);
        mChatView = findViewById(R.id.chat);
        mOverHearView = findViewById(R.id.hh_over_hearer);
        mSelfAudioView = findViewById(R.id.hh_self_audio_view);
        mSelfAudioView.loadUserIcon(UserInfoUtils.getUserPhoto(this));
        // Must come after the views are found, because the event handlers it subscribes use
        // mOverHearView and mSelfAudioView directly.
        registerNetCallObserver(true);
    }

    private void handleControlEvent(AVChatControlEvent event) {
        // Drops commands that belong to another chat, so a stale session cannot switch this call's
        // media mode.
        if (AVChatManager.getInstance().getCurrentChatId() != event.getChatId()) {
            return;
        }
        // 5 and 6: switch to video (6 = agreed), 8: switch to audio
        switch (event.getControlCommand()) {
            case 5:
                onSwitchVideo(event.getAccount(),false);
                break;
            case 6:
                onSwitchVideo(event.getAccount(),true);
                break;
            case 8:
                switchToAudio(event.getAccount());
                break;
            default:
                break;
        }
    }


    /**
     * Kept as fields so registerNetCallObserver passes the same observer objects to both the
     * register and the unregister calls.
     */
    Observer<AVChatControlEvent> controlObserver = this::handleControlEvent;
    private Observer<Integer> autoHangUpObserver = this::onAutoHangUp;


    /**
     * One flag switches all four subscriptions and the RTS listening state on or off together. RTS
     * is touched only once initRtsCall has created the manager.
     */
    private void registerNetCallObserver(boolean register) {
        Logger.e("registerNetCallObserver flag --->"+register);
        AVChatManager.getInstance().observeAVChatState(this,register);
        AVChatManager.getInstance().observeControlNotification(controlObserver, register);
        SignallingEventHandler.getInstance(this).setController(multiChatController, register);
        PhoneCallStateObserver.getInstance().observeAutoHangUpForLocalPhone(autoHangUpObserver, register);
        if(mRTSManager != null){
            mRTSManager.setListening(register);
        }
    }

    /**
     * Needs mChatView, mInComingView and mOverHearView from initView. It wires the view model into
     * every widget and then creates the RTS manager, which reads the order id from it.
     */
    private void initChatViewModel() {
        if(mRestoredChat){
            chatVM = new MultiChatVM(this, mSavedState);
        }else {
            chatVM = new MultiChatVM(this,getIntent());
        }
        chatVM.initPhotos(this);
        chatVM.setListener(this);
        chatVM.initRenderManager(mChatView,findViewById(R.id.hh_local_preview));

        // Gives the incoming view the cancel click owned by the call sub-model, so cancelling goes
        // through the view model.
        mInComingView.addMultiCancelClick(chatVM.getCallVM().mHearerCancelClick);
        mOverHearView.loadUserIcon(chatVM.getHearerPhoto());
        mChatView.bindData(chatVM);
        mInComingView.bindData(chatVM.getCallVM());
        // Clicking the photo strip opens the photo screen through onPhotosClick.
        mChatView.setPhotosVM(chatVM.getPhotoVM(),this::onPhotosClick);
        initRtsCall();
    }

    @Override
    public void onConnectionTypeChanged(int type) {
        Logger.e("onConnectionTypeChanged  netType --->"+type);
    }

    @Override
    public void onAVRecordingCompletion(String account, String filePath) {

    }

    @Override
    public void onAudioRecordingCompletion(String filePath) {

    }

    @Override
    public void onLowStorageSpaceWarning(long availableSize) {

    }

    @Override
    public void onCallEstablished() {
        Logger.e("onCallEstablished");
    }

    @Override
    public void onDeviceEvent(int code, String desc) {
        switch (code) {
            case 1002:
            case 1003:
                Logger.e("camera open error");
                break;
            case 1005:
                break;
            case 3002:
                if(chatVM != null){
                    chatVM.audioError();
                }
                break;
            default:
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // requestCode and the result arrays are ignored, and all permissions are checked again.
        // Starting the chat or reporting the failure depends only on the current grant state.
        if (PermissionUtils.havePermission(this)){
            startChat();
        }else {
            if(chatVM != null){
                chatVM.doPermissionFail();
            }
        }
    }

    @Override
    public void onAudioMixingEvent(int event) {

    }

    @Override
    public void onAudioEffectPlayEvent(int effectId, int event) {

    }

    @Override
    public void onAudioEffectPreload(int effectId, int result) {

    }

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        return false;
    }

    @Override
    public boolean onVideoFrameFilter(VideoFrame videoFrame, VideoFrame[] videoFrames, VideoFilterParameter videoFilterParameter) {
        return false;
    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame avChatAudioFrame) {
        return false;
    }

    @Override
    public void onPublishVideoResult(int result) {

    }

    @Override
    public void onUnpublishVideoResult(int result) {

    }

    @Override
    public void onRemotePublishVideo(String account, int[] videoTypes) {

    }

    @Override
    public void onRemoteUnpublishVideo(String account) {

    }

    @Override
    public void onSubscribeAudioResult(int result) {

    }

    @Override
    public void onSubscribeVideoResult(String s, int i, int i1) {

    }

    @Override
    public void onUnsubscribeAudioResult(int result) {

    }

    @Override
    public void onUnsubscribeVideoResult(String s, int i, int i1) {

    }

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {

    }

    @Override
    public void onAudioRecordingStart(String filePath) {

    }

    @Override
    public void onAVRecordingStart(String account, String filePath) {

    }

    @Override
    public void onAudioMixingProgressUpdated(long progressMs, long durationMs) {

    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {
        Logger.e("onFirstVideoFrameAvailable");
    }

    /**
     * Only the doctor's first rendered frame counts as the call being connected. Frames from the
     * hearer leave the cover in place.
     */
    @Override
    public void onFirstVideoFrameRendered(String account) {
        Logger.e("onFirstVideoFrameRendered");
        if(chatVM != null){
            if(chatVM.isDoctor(account)){
                if(mChatView != null){
                    mChatView.connected();
                    chatVM.dismissCover();
                }
            }
        }
    }

    @Override
    public void onVideoFrameResolutionChanged(String account, int width, int height, int rotate) {
        Logger.e("onVideoFrameResolutionChanged");
    }

    @Override
    public void onVideoFpsReported(String account, int fps) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(chatVM != null){
            // The camera flow is resumed before the result is handled, whatever requestCode the
            // result carries.
            chatVM.resumeFromCamera();
            chatVM.onResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onUserJoined(String account) {
        Logger.e("onUserJoined ----> account="+account);
        // Any join stops the ringing sound.
        HHChatSoundPlayer.instance(this).stop();
        if(chatVM == null){
            return;
        }
        chatVM.join(account);
        // showDoctor decides the branch. If the doctor joins, the incoming view is swapped for the
        // chat view through connectChat; any other participant appears in the over-hearer view.
        if(chatVM.showDoctor(account)){
            onDoctorJoined();
        }else {
            mOverHearView.onShow(account);
        }
    }

    @Override
    public void onUserLeave(String account, int event) {
        Logger.e("onUserLeave ----> account="+account);
        if(chatVM == null) return;
        chatVM.leave(account);
        if(chatVM.isDoctor(account)){
            chatVM.doctorLeave();
        } else if(chatVM.doctorIsInRoom()){
            successTips(getString(R.string.hh_multi_hearer_state_title_leave_tips,chatVM.getHearerName()));
            mOverHearView.onHangup(getString(R.string.hh_multi_hearer_state_title_leave,chatVM.getHearerName()));
        } else {
            chatVM.userLeave();
        }
    }

    @Override
    public void onAudioDeviceChanged(int device, Set<Integer> devices, boolean shouldSelect) {
        Logger.e("onAudioDeviceChanged");
    }

    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {
        if(code != 200 && chatVM != null){
            chatVM.joinError(code);
        }
    }

    @Override
    public void onLeaveChannel() {
        Logger.e("onLeaveChannel");
    }

    @Override
    public void onLiveEvent(int event) {
        Logger.e("onLiveEvent");
    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {
        try {
            if(chatVM != null && speakers != null){
                if(mSelfAudioView != null && mSelfAudioView.getVisibility() == View.VISIBLE){
                    mSelfAudioView.setAudioLevel(chatVM.getSelfVolume(speakers));
                }
                if(mOverHearView != null && mOverHearView.isAudio()){
                    mOverHearView.setAudioLevel(chatVM.getHearerVolume(speakers));
                }
            }
        }catch (Exception e){
            Logger.e(e.getMessage());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        saveState(outState);
        super.onSaveInstanceState(outState);
        Logger.w("onSaveInstanceState");
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        // Stops all callbacks first, so no SDK event reaches this activity while the view model
        // and RTS manager are being released.
        registerNetCallObserver(false);
        AvChatObserver.getInstance().unlockCall();
        if(chatVM != null){
            chatVM.release();
        }
        if(mRTSManager != null){
            mRTSManager.release();
        }
        super.onDestroy();
        Logger.w("do onDestroy");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if(null != savedInstanceState) {
            registerNetCallObserver(false);
            restoreState(savedInstanceState);
        }
        super.onCreate(savedInstanceState);
        // Locks the shared call state for the life of this screen. finish and onDestroy unlock it.
        AvChatObserver.getInstance().lockCall();
    }

    @Override
    public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {
        if(chatVM != null){
            chatVM.onNetworkQuality(account,quality,stats);
        }
    }

    @Override
    public void onSessionStats(AVChatSessionStats avChatSessionStats) {

    }

    @Override
    public void onProtocolIncompatible(int status) {

    }

    @Override
    public void onDisconnectServer(int errorCode) {
        Logger.e("onDisconnectServer -->code="+errorCode);
        if(chatVM != null){
            chatVM.onDisconnectServer(errorCode);
        }
    }



    /**
     * Keeps the whole bundle for MultiChatVM and reads only the flag that chooses the restore
     * path.
     */
    private void restoreState(Bundle savedInstanceState) {
        mSavedState = savedInstanceState;
        mRestoredChat = savedInstanceState.getBoolean("CHAT_STATE");
    }

    private void saveState(Bundle outState) {
        if(chatVM != null){
            chatVM.saveInstanceState(outState);
        }
    }


    private RTSManager mRTSManager;
    private OverHearerView mOverHearView;
    private OverHearerView mSelfAudioView;
    /**
     * Listening is turned on as soon as the manager exists, apart from registerNetCallObserver.
     * onDestroy later turns it off through that method.
     */
    private void initRtsCall() {
        mRTSManager = new RTSManager(this,this);
        mRTSManager.setOrderId(chatVM.getOrderId());
        mRTSManager.setListening(true);
    }

    private void onPhotosClick(View view) {
        chatVM.forPhotosAct();
    }

    /**
     * The capturer and local preview are always set up. A caller then dials, and a callee only
     * shows the incoming title with the hearer's name and waits for a join.
     */
    private void prepareCall() {
        chatVM.setVideoCapturer(AvChatSetting.multiSetting());
        chatVM.showLocalRender();
        if(chatVM.getCallVM().isSend()){
            chatVM.call();
        }else {
            mInComingView.setInComingTitle(getString(R.string.hh_multi_incoming_title,chatVM.getHearerName()));
        }
    }

    /**
     * Used only after a restore. The doctor's uuid and the hearer's uuid are turned into account
     * strings and passed through onUserJoined, so both parties are set up as if they had just
     * joined. The view is then marked connected without waiting for a first frame.
     */
    private void startVideoCall() {
        chatVM.setVideoCapturer(AvChatSetting.multiSetting());
        chatVM.showLocalRender();
        onUserJoined(String.valueOf(chatVM.getDoctorInfo().login.uuid));
        onUserJoined(String.valueOf(chatVM.getHearerUserUUID()));
        mChatView.connected();
        chatVM.dismissCover();
    }

    private void showPermissionDialog() {
        // The dialog cannot be cancelled. Its single button leads to the system permission
        // request, and the answer comes back through onRequestPermissionsResult.
        new AlertDialog.Builder(this)
                .setMessage(R.string.hh_permission_tips)
                .setPositiveButton(getString(R.string.hh_permission_alert_setting), this::onPermissionDialogClick).setCancelable(false).show();
    }

    @Override
    public View onAlertWindow() {
        if(chatVM != null && chatVM.doctorIsInRoom()){
            return mChatView;
        }
        return null;
    }

    @Override
    public void onDoctorUpdate() {
        if(mChatView != null){
            mChatView.setDoctorInfo(chatVM);
        }
    }

    @Override
    public String onDoctorRender() {
        try {
            if(chatVM != null){
                if( ! chatVM.isAudio.get()){
                    chatVM.changeRender();
                    return chatVM.getDoctorAccount();
                }
            }
        }catch (Exception e){
            Logger.e(e.getMessage());
        }
        return null;
    }

    @Override
    public void onHangup() {
        // chatVM is not null-checked here; the catch logs any failure instead.
        try {
            chatVM.onHangupClick();
        }catch (Exception e){
            Logger.e(e.getMessage());
        }
    }

    @Override
    public void onClose() {
        try {
            if(chatVM != null){
                chatVM.resumeRemoteRender();
            }
        }catch (Exception e){
            Logger.e(e.getMessage());
        }
    }

    @Override
    public void onHearerJoined() {
        if(mInComingView != null){
            mInComingView.waitDoctorJoin();
        }
    }

    @Override
    public void onChatFinish() {
        finish();
    }

    @Override
    public void onTransfer() {
        showTransferredView();
    }

    private void callMobilePhone() {
        try {
            if(chatVM != null){
                chatVM.mobilePhone();
            }
        }catch (Exception e){
            Log.e("e",e.getMessage());
        }
    }


    private void connectChat(){
        // Stopping the incoming view before the chat view appears keeps the two screens from being
        // active at the same time.
        mInComingView.setVisibility(View.GONE);
        mInComingView.stop();

        mChatView.setVisibility(View.VISIBLE);
        chatVM.connect();
    }

    /**
     * Reverses connectChat after a transfer. A caller's incoming text is restored, and the chat
     * view gets the new doctor's details while hidden.
     */
    private void showTransferredView() {
        if(chatVM.getCallVM().isSend()){
            mInComingView.resumeCallDesText();
        }
        mInComingView.update();
        mInComingView.setVisibility(View.VISIBLE);
        mChatView.setVisibility(View.GONE);
        mChatView.setDoctorInfo(chatVM);
    }

    private void releaseViews() {
        // Each widget and the view model are released inside one try, so an exception stops the
        // remaining steps but does not block finish.
        try {
            if(mInComingView != null){
                mInComingView.releaseUI();
            }
            if(mChatView != null){
                mChatView.releaseUI();
            }
            if(chatVM != null){
                chatVM.release();
            }
            if(mOverHearView != null){
                mOverHearView.hideAll();
            }
        }catch (Exception e){
            Logger.e(e.getMessage());
        }
    }

    //
    //  点击事件
    //
    private void onPermissionDialogClick(DialogInterface dialog,int which) {
        dialog.dismiss();
        PermissionUtils.askForPermissions(this);
    }

    /**
     * The phone state value is not used; any auto hang-up triggered by a local phone call starts
     * the mobile-phone path in the view model.
     */
    private void onAutoHangUp(Integer state) {
        callMobilePhone();
    }

    /**
     * Receives signalling states. OTHER_CLIENT is checked before the order-id filter and closes
     * the chat only when the signalling channel id matches. Every other state is ignored unless it
     * carries this chat's order id.
     */
    private OnMultiChatController multiChatController = new OnMultiChatController() {
        @Override
        public void onControlCommand(ControlEvent event) {
            if(event.state == State.OTHER_CLIENT && chatVM != null){
                if(chatVM.sameSignallingChannelId(event.signallingChannelId)){
                    Logger.e("find in same channel,do close");
                    chatVM.otherClient();
                }
                return;
            }
            if(chatVM != null && chatVM.sameChat(event.orderId)){
                switch (event.state) {
                    case CANCEL:
                        chatVM.cancelCommand();
                        break;
                    case BUSY:
                        // With the doctor already present, a busy hearer only updates the
                        // over-hearer view and shows an error toast. An empty or null name becomes
                        // "" so the text still formats. Without the doctor, busy goes to the view
                        // model.
                        if(chatVM.doctorIsInRoom()){
                            String name = chatVM.getHearerName();
                            name = TextUtils.isEmpty(name)?"":name;
                            mOverHearView.onHangup(getString(R.string.hh_multi_hearer_state_title_busy, name));
                            errorTips(getString(R.string.hh_multi_hearer_state_title_busy_tips, name));
                        }else {
                            chatVM.busy();
                        }
                        break;
                    case START_NOTIFY_RECEIVED:
                        // The start notification moves the incoming view to the calling state and
                        // stops the view model's watch timer.
                        if(mInComingView != null){
                            mInComingView.callingUI();
                        }
                        chatVM.cancelWatchTime();
                        break;
                    case TRANSFER:
                        chatVM.doTransfer(event);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * agreed comes from control command 6 and is false for command 5. A doctor switch always hides
     * the self audio view, but the over-hearer view is shown only when agreed is false. Another
     * participant's switch shows the over-hearer view only if it is in audio mode and the account
     * is not the local user.
     */
    private void onSwitchVideo(String account, boolean agreed) {
        Logger.e("receiver doSwitchVideo   account ---->" + account + "   agree = " + agreed);
        if (chatVM == null) {
            return;
        }

        if (chatVM.isInSendPhotos()) {
            // 图片传输过程中，不做音转视
            Logger.e("now can not do switch video,because is send photos");
            // The switch itself is skipped, but the hearer's avatar is still shown if needed.
            showHearerIfNeeded(account);
            return;
        }

        chatVM.switch2Video(account);
        if(chatVM.isDoctor(account)){
            mSelfAudioView.setVisibility(View.GONE);
            if(! agreed){
                mOverHearView.setState(OverHearerView.State.SHOW);
            }
        }else {
            Logger.e("deal video hearer");
            if( ! chatVM.isSelf(account) && mOverHearView.isAudio()){
                Logger.e("mOverHearView set show");
                mOverHearView.setState(OverHearerView.State.SHOW);
            }
        }
    }

    private void showHearerIfNeeded(String account) {
        // 显示多方头像
        if( ! chatVM.isDoctor(account) && ! chatVM.isSelf(account) && mOverHearView.isAudio()){
            Logger.e("mOverHearView set show");
            mOverHearView.setState(OverHearerView.State.SHOW);
        }
    }

    /**
     * The over-hearer view is switched to audio for any account. Only a doctor switch also brings
     * back the self audio view, in audio state.
     */
    private void doSwitchAudio(String account) {
        Logger.e("doSwitchAudio   account ---->" + account);
        if (chatVM == null) {
            return;
        }
        chatVM.switch2Audio(account);
        mOverHearView.switchToAudio();
        if(chatVM.isDoctor(account)){
            mSelfAudioView.setVisibility(View.VISIBLE);
            mSelfAudioView.setState(OverHearerView.State.AUDIO);
        }
    }

    private void switchToAudio(String account) {
        doSwitchAudio(account);
    }

    private void onDoctorJoined() {
        connectChat();
    }
}
