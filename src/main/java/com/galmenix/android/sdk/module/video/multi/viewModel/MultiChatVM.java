/*
 * Runs a call between the local user, a doctor and a third party held in mHearerInfo (the
 * "hearer"), and keeps the UI and signalling in step with who has joined or left the room. It is
 * built from an Intent or from a saved Bundle, and either way it creates a CallVM, which handles
 * signalling and reports back through the OnMultiCallListener methods here. Room events from
 * outside arrive through join and leave, which update RoomMembers; that membership decides whether
 * the hearer has answered and whether the doctor is present. MultiRenderHolder must be set up by
 * initRenderManager, and RecordHelper by initPhotos, before the methods that use them run. Hangup
 * and cancel paths end in OnMultiChatListener.onChatFinish, and release detaches the listener and
 * helpers.
 */
package com.galmenix.android.sdk.module.video.multi.viewModel;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.galmenix.android.sdk.module.medicRecord.MRecordInfo;
import com.galmenix.android.sdk.module.medicRecord.RecordHelper;
import com.galmenix.android.sdk.module.medicRecord.UploadList;
import com.galmenix.android.sdk.module.medicRecord.UploadListAct;
import com.galmenix.android.sdk.module.user.HHOverHearer;
import com.galmenix.android.sdk.module.video.avchat.HHChatSoundPlayer;
import com.galmenix.android.sdk.module.video.avchat.data.Log;
import com.galmenix.android.sdk.module.video.avchat.data.NetQualityReport;
import com.galmenix.android.sdk.module.video.avchat.viewModel.ChatVM;
import com.galmenix.android.sdk.module.video.avchat.widget.ChatView;
import com.galmenix.android.sdk.module.video.multi.listener.OnMultiCallListener;
import com.galmenix.android.sdk.module.video.multi.listener.OnMultiChatController;
import com.galmenix.android.sdk.module.video.multi.listener.OnMultiChatListener;
import com.galmenix.android.sdk.module.video.multi.widget.AudioView;
import com.galmenix.android.sdk.utils.HHActivityCompat;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatManagerLite;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fields used but not declared here, such as mDoctorInfo, mOrderId, isAudio, showCamera and
 * mSelfAccount, come from the ChatVM hierarchy.
 */
public class MultiChatVM extends ChatVM implements OnMultiCallListener{
    /**
     * The hearer's numeric uuid is also its room account, compared as String.valueOf(uuid)
     * throughout.
     */
    private HHOverHearer mHearerInfo;
    private CallVM mCallVM;
    /**
     * Starts empty, and restoreState replaces it with the saved instance; it records which
     * accounts joined and which left.
     */
    private RoomMembers mRoomMembers = new RoomMembers();
    /**
     * Stays null until initRenderManager runs; audioUI, changeRender, switch2Video and
     * doTransferNetResult need it to be set.
     */
    private MultiRenderHolder mRenders;
    private OnMultiChatListener mListener;
    private NetQualityReport mQualityReport;
    private RecordHelper mRecordHelper;    //相册
    /**
     * Kept so that a new dialog can replace an open one and release can dismiss it.
     */
    private AlertDialog mAudioError;

    public MultiChatVM(Context context,Intent intent) {
        super(context);
        if(intent != null){
            mDoctorInfo = (HHDoctorInfo) intent.getSerializableExtra("DOCTOR");
            mOrderId = intent.getStringExtra("ORDER_ID");
            mHearerInfo = (HHOverHearer) intent.getSerializableExtra("OVER_HEARER");
            // SOURCE 2 marks the side that places the call; a missing extra defaults to 1, so for
            // example an Intent without SOURCE gives send = false.
            boolean send = intent.getIntExtra("SOURCE", 1) == 2;
            mCallVM = new CallVM(context, mDoctorInfo, send);
            mCallVM.setCallListener(this);
            mCallVM.bindOrderId(mOrderId);
            // Only on the receiving side, the signalling channel, request id and originating
            // account come from the hearer info rather than from a new call.
            if (!send && mHearerInfo != null) {
                mCallVM.bindChannelId(mHearerInfo.signallingChannelId, mHearerInfo.requestId);
                mCallVM.bindFromAccount(mHearerInfo.uuid);
            }
        }
        // Set outside the null check, so photos are allowed even when no Intent was given.
        canSendPhotos = true;
        mQualityReport = new NetQualityReport(mContext);
    }

    /**
     * A failed restore is only logged, and the object keeps whatever state was set before the
     * exception.
     */
    public MultiChatVM(Context context,Bundle bundle) {
        super(context);
        if(bundle != null)
            try {
                restoreState(bundle);
            }catch (Exception e){
                Logger.d(e.getMessage());
            }
        canSendPhotos = true;
        mQualityReport = new NetQualityReport(mContext);
    }

    public CallVM getCallVM(){
        return mCallVM;
    }

    public void call(){
        mCallVM.call(getCallUuids());
    }

    /**
     * Puts the doctor's uuid first when present, then the hearer's; for example doctor 11 and
     * hearer 22 give [11, 22].
     */
    private List<Long> getCallUuids(){
        List<Long> ids = new ArrayList<>();
        if(mDoctorInfo != null)
            if (mDoctorInfo.login != null)
                ids.add(mDoctorInfo.login.uuid);
        ids.add(mHearerInfo.uuid);
        return ids;
    }

    @Override
    public void onHangupClick(){
        try{
            // The unanswered hearer invitation is cancelled before the room is left, while the
            // signalling state still matches the call.
            cancelHearerIfUnanswered();
            showProgress();
            if(!isAudio.get())
                stopVideo();
            // Success, failure and exception all go to finishHangup, so the screen closes whatever
            // the leave result is.
            AVChatManagerLite.getInstance().leaveRoom2(mOrderId, new AVChatCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    finishHangup();
                }

                @Override
                public void onFailed(int code) {
                    finishHangup();
                }

                @Override
                public void onException(Throwable throwable) {
                    finishHangup();
                }
            });
            // Runs straight after leaveRoom2 is issued and does not wait for its callback.
            AVChatManager.getInstance().disableRtc();
        }catch(Exception e){
            Logger.d(e.getMessage());
        }
    }

    private void finishHangup(){
        // If logging, dismissing or the sound throws, onCancel still notifies the listener, so the
        // chat always reports finished.
        try{
            getCallVM().sendLog2Server("video_hangup");
            dismissProgress();
            playHangUpAndFinish();
        } catch (Exception e) {
            Logger.d(e.getMessage());
            onCancel();
        }
    }

    /**
     * The hearer counts as having answered once they are in the room or have left it.
     */
    private void cancelHearerIfUnanswered(){
        if(!hasHearerAnswered())
            cancelHearerCall();
    }

    //取消对旁听者的呼叫
    private void cancelHearerCall(){
        // Does nothing on the receiving side or when there is no hearer info.
        if(getCallVM().isSend() && mHearerInfo != null)
            getCallVM().createSignalling().cancelUserInvite(mHearerInfo.uuid);
    }

    private void playHangUpAndFinish(){
        HHChatSoundPlayer.instance(mContext).playHangUp();
        notifyChatFinish();
    }

    /**
     * onHangupClick may call cancelHearerCall a second time through cancelHearerIfUnanswered when
     * the hearer has not answered.
     */
    private void cancelAndHangup(){
        cancelHearerCall();
        onHangupClick();
    }

    private void dismissAudioError(){
        try{
            // Skipped when HHActivityCompat.isDead reports the context gone, so no dismiss runs on
            // a finished activity.
            if(HHActivityCompat.isDead(mContext)) return;
            if(mAudioError != null) {
                mAudioError.dismiss();
                mAudioError = null;
            }
        }catch (Exception e){
            Logger.d(e.getMessage());
        }
    }

    /**
     * Reads the same keys saveInstanceState writes; CHAT_ROOM_INFO restores both the chat id and
     * the signalling channel into CallVM.
     */
    private void restoreState(Bundle savedInstanceState){
        getSaveInstanceState().setBundle(savedInstanceState);
        mDoctorInfo = mSaveState.getDoctorInfo("DOCTOR");
        mOrderId = mSaveState.getString("ORDER_ID");
        mHearerInfo = (HHOverHearer) mSaveState.getObject("OVER_HEARER");
        // Stored here as a boolean, while the Intent path carries SOURCE as an int.
        boolean send = mSaveState.getBoolean("SOURCE");
        mCallVM = new CallVM(mContext, mDoctorInfo, send);
        mCallVM.setCallListener(this);
        mCallVM.bindOrderId(mOrderId);
        if (!send && mHearerInfo != null) {
            mCallVM.bindChannelId(mHearerInfo.signallingChannelId, mHearerInfo.requestId);
            mCallVM.bindFromAccount(mHearerInfo.uuid);
        }
        SaveInstanceState.RoomInfo info = (SaveInstanceState.RoomInfo) mSaveState.getObject("CHAT_ROOM_INFO");
        setChatId(info.mRoomChatId);
        mCallVM.resumeParam(info.mSignallingChannelId,info.mRoomChatId);
        // The saved RoomMembers object replaces the empty one, so hearer and doctor presence
        // survive recreation.
        mRoomMembers = (RoomMembers) mSaveState.getObject("ROOM_MEMBERS");
    }

    private boolean hasHearerAnswered(){
        return isHearerInRoom() || isHearerLeft();
    }

    private boolean isHearerInRoom(){
        return mHearerInfo != null && mRoomMembers.find(String.valueOf(mHearerInfo.uuid));
    }

    private SaveInstanceState mSaveState;
    /**
     * Created lazily; both restoreState and saveInstanceState bind their Bundle to it before
     * reading or writing.
     */
    private SaveInstanceState getSaveInstanceState(){
        if(mSaveState == null)
            mSaveState = new SaveInstanceState();
        return mSaveState;
    }

    private boolean isHearerLeft(){
        return mHearerInfo != null && mRoomMembers.isLeaved(String.valueOf(mHearerInfo.uuid));
    }

    public void onResult(int requestCode, int resultCode, Intent data){
        // Activity results are ignored until initPhotos has created the helper.
        if(mRecordHelper != null) mRecordHelper.onPhotos(requestCode,resultCode,data);
    }

    public void initRenderManager(ChatView view , LinearLayout layout){
        // The holder knows the self account, so it can tell the local render apart from remote
        // ones.
        mRenders = new MultiRenderHolder(mContext,mSelfAccount);
        mRenders.bindViews(view).setSmallLayout(layout);
    }

    public void setListener(OnMultiChatListener listener){
        mListener = listener;
    }

    public void dismissCover(){
        if(mRenders != null) mRenders.hideNotification();
    }

    @Override
    protected void audioUI() {
        // If showCamera is already true, only cameraOk runs; otherwise the call moves to audio
        // mode, hides the video layouts and turns the speaker on.
        if(showCamera.get()){
            cameraOk();
        }else {
            successTips(mContext.getString(R.string.hh_av_switch_audio_model));
            isAudio.set(true);
            hideControl.set(false);
            showCamera.set(true);
            mRenders.hideLayouts();
            AVChatManager.getInstance().setSpeaker(true);
        }
    }

    @Override
    public void resumeRemoteRender() {
        // Only in video mode: both SDK render bindings are cleared with null views before mRenders
        // binds them again.
        if (!isAudio.get()) {
            String account = getDoctorAccount();
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
            AVChatManager.getInstance().setupRemoteVideoRender(account, null, false, 0);
            mRenders.setupLocalRender();
            mRenders.setupRemoteRender(account);
        }
    }

    public void doPermissionFail(){
        sendChatLog("auth_exception");
        errorTips(R.string.hp_call_permission_tips);
        // Permission failure shows a tip, plays the hang-up sound and finishes without leaving the
        // room.
        playHangUpAndFinish();
    }

    @Override
    public void initSurface(View surface){
        surface.setOnTouchListener(mTouch);
    }

    public void initPhotos(Activity activity){
        mRecordHelper = new RecordHelper(activity);
        // Picked photos go to sendPhotosFromRecord, and the camera button opens the take sheet.
        mRecordHelper.setCallback(this::sendPhotosFromRecord);
        mRecordHelper.setOnWays(this::onOpenCamera);
        mStartCameraClick = this::openTakeSheet;
    }

    private void openTakeSheet(View v){
        mRecordHelper.doTakeSheet();
    }

    //发送照片
    private void sendPhotosFromRecord(){
        sendPhotos(mOrderId,mRecordHelper.getMRecords());
    }

    public MRecordInfo getPhotoVM(){
        return mRecordHelper.getMRecords();
    }

    public void forPhotosAct(){
        // Hands the helper's current photo list to UploadListAct wrapped in an UploadList.
        Intent i = new Intent(mContext,UploadListAct.class);
        i.putExtra("images",
                new UploadList(mRecordHelper.getMRecords().getPhotos()));
        mContext.startActivity(i);
    }

    public void cancelWatchTime(){
        getCallVM().stopWatchOverTime();
    }

    @Override
    public String getDoctorAccount() {
        // Gives "" when there is no doctor login, which matches no real account.
        if (mDoctorInfo != null && mDoctorInfo.login != null)
            return String.valueOf(mDoctorInfo.login.uuid);
        return "";
    }

    public boolean isInSendPhotos(){
        return isInPhotos;
    }

    @Override
    public void changeRender(){
        mRenders.swapRenderers(mSelfAccount,getDoctorAccount());
    }

    private void onDoctorDetailLoaded(boolean success,String errorMsg){
        // Only a successful load refreshes the doctor info; errorMsg is not shown.
        if(success){
            refreshDoctorInfo();
        }
    }

    private void requestDoctorDetail(){
        // Needs mDoctorInfo.login to be non-null; updateDoctorUuid checks this before calling.
        getDoctorDetail().simpleDetail(mDoctorInfo.login.uuid, mOrderId, this::onDoctorDetailLoaded);
    }

    /**
     * On the receiving side, any account that is not the hearer is treated as the doctor: for
     * hearer 22 and account "33", it shows true, renders 33, sets the doctor uuid to 33 and loads
     * its detail. On the sending side a non-doctor account gives false.
     */
    public boolean showDoctor(String account){
        boolean show = false;
        if(isDoctor(account)){
            show = true;
            if(mRenders != null){
                mRenders.setupRemoteRender(account);
            }
        }else
            if(!getCallVM().isSend()){
                if(! (isHearerAccount(account))){
                    show = true;
                    if(mRenders != null){
                        mRenders.setupRemoteRender(account);
                    }
                    updateDoctorUuid(account);
                }
            }
        return show;
    }

    private void updateDoctorUuid(String uuid){
        try{
            if(mDoctorInfo != null && mDoctorInfo.login != null) {
                // A non-numeric account makes parseLong throw, which is logged and leaves the uuid
                // unchanged.
                mDoctorInfo.login.uuid = Long.parseLong(uuid);
                requestDoctorDetail();
            }
        }catch (Exception e){
            Logger.d(e.getMessage());
        }
    }

    public void join(String account){
        // Membership recorded here feeds hasHearerAnswered, doctorIsInRoom and isHearerLeft.
        mRoomMembers.join(account);
    }

    public void leave(String account){
        mRoomMembers.leave(account);
    }

    private boolean isHearerAccount(String account){
        if(mHearerInfo == null) return false;
        return TextUtils.equals(account,String.valueOf(mHearerInfo.uuid));
    }

    public boolean isDoctor(String account){
        if(mDoctorInfo != null)
            if(mDoctorInfo.login != null)
                return TextUtils.equals(account,String.valueOf(mDoctorInfo.login.uuid));
        return false;
    }

    public void saveInstanceState(Bundle bundle){
        // The keys must match those read in restoreState; all errors are logged and the save is
        // partial.
        try{
            if(bundle == null) return;
            getSaveInstanceState().setBundle(bundle);

            mSaveState.put("DOCTOR",mDoctorInfo);
            mSaveState.put("OVER_HEARER",mHearerInfo);
            mSaveState.put("ROOM_MEMBERS",mRoomMembers);
            mSaveState.put("CHAT_ROOM_INFO",
                    SaveInstanceState.RoomInfo.create(getCallVM().createSignalling().getChannelId(),getChatId()));
            mSaveState.put("ORDER_ID",mOrderId);
            mSaveState.putBoolean("SOURCE",getCallVM().isSend());
            mSaveState.putBoolean("CHAT_STATE",true);

        }catch (Exception e){
            Logger.d(e.getMessage());
        }

    }

    public void busy(){
        errorTips(R.string.hh_av_calling_busy);
        mCallVM.doBusy();
    }

    @Override
    public void onCancel(){
        notifyChatFinish();
    }

    public void cancelCommand(){
        showHearerCancelTips();
        mCallVM.doCancelCommand();
    }

    @Override
    public void onCallSuccess(long chatId){
        // The chat id is stored on both sides, but only the receiving side reports onHearerJoined.
        setChatId(chatId);
        if(mListener != null && !getCallVM().isSend())
            mListener.onHearerJoined();
    }

    @Override
    public void onFail(int code){
        String tips = "呼叫异常：code=" + code;
        // Codes 404 and 408 get their own tips and any other code gets the generic text; for
        // example 500 gives "呼叫异常：code=500". The tip is shown and also passed to CallVM.error.
        switch (code) {
            case 404:
                tips = "呼叫已取消";
                break;
            case 408:
                tips = "操作超时";
                break;
        }
        errorTips(tips);
        getCallVM().error(tips);
    }

    public void doctorLeave(){
        // Ignored while a transfer is in progress; if the hearer never answered, their invitation
        // is cancelled before hanging up.
        if(isTransfer) return;
        successTips(mContext.getString(R.string.hh_av_broke));
        if(hasHearerAnswered()) onHangupClick();
        else cancelAndHangup();
    }

    public void otherClient(){
        errorTips(R.string.hh_av_other_platform);
        getCallVM().doCancelCommand();
    }

    public void onDisconnectServer(int code){
        String reason = "云信失去连接code =" + code;
        errorTips("掉线了：code=" + code);
        getCallVM().error(reason);
    }

    public void onNetworkQuality(String account ,int quality, AVChatNetworkStats stats){
        // Only the local account's network quality is reported for the order.
        if(isSelf(account))
            mQualityReport.report(mOrderId,quality,stats);
    }

    public void joinError(int code){
        sendChatLog("bad_network");
        String reason = "加入房间错误：code =" + code;
        getCallVM().error(reason);
    }

    private void sendChatLog(String action){
        // With no doctor login the log carries uuid 0 and a null chat id; the chat id is only sent
        // along with the doctor uuid.
        long uuid = 0;
        String chatId = null;
        if(mDoctorInfo != null)
            if(mDoctorInfo.login != null){
                uuid = mDoctorInfo.login.uuid;
                chatId = String.valueOf(getChatId());
            }
        Log.sendLog(mContext,mOrderId,action,uuid,chatId);
    }

    public void mobilePhone(){
        stopVideo();
        sendChatLog("phone_call");
        errorTips(R.string.hp_local_phone_call);
        getCallVM().error("本地来电话");
        // The sending side tells the doctor only if they have not yet joined and cancels an
        // unanswered hearer; the receiving side refuses instead.
        if(getCallVM().isSend()){
            if(!doctorIsInRoom())
                sendDoctorCancelNotice();
            cancelHearerIfUnanswered();
        }else{
           getCallVM().sendRefuseCommand();
        }
        releaseTaskWhenFinish();
    }

    public boolean sameChat(String orderId){
        return TextUtils.equals(orderId,mOrderId);
    }

    public boolean sameSignallingChannelId(String channelId){
        return TextUtils.equals(channelId,getCallVM().createSignalling().getChannelId());
    }

    public void audioError(){
        sendChatLog("audio_recorder_open_error");
        showAudioErrorDialog();
    }

    private void onAudioErrorConfirm(DialogInterface dialog,int which){
        // After the user acknowledges, only the sending side refuses the call.
        dialog.dismiss();
        if(getCallVM().isSend())
            getCallVM().onRefuse();
    }

    private void showAudioErrorDialog(){
        try{
            // Any open dialog is dismissed first, so at most one is held; if showing throws, the
            // sending side refuses the call just as on confirm.
            dismissAudioError();
            mAudioError = new AlertDialog.Builder(mContext)
                    .setMessage(R.string.hh_audio_record_error)
                    .setPositiveButton("知道了",this::onAudioErrorConfirm).setCancelable(false).show();
        }catch (Exception e){
            Logger.d(e.getMessage());
            if(getCallVM().isSend())
                getCallVM().onRefuse();
        }
    }

    @Override
    protected void onHangUp(){
        // A hang-up from the superclass starts transfer preparation instead of ending the call
        // here.
        prepareTransfer();
    }

    public void switch2Audio(String account){
        Logger.d("do switch2Audio ----->account=" + account);
        // Only the doctor's account triggers a switch; other members are logged and ignored.
        if(isDoctor(account))
            switch2Audio();
    }

    public void showLocalRender(){
        if(mRenders != null){
            mRenders.setupLocalRender();
        }else Logger.d("renders is null");
    }

    @Override
    public void switch2Video(String account) {
        Logger.d("switch2Video ---->account="  + account);
        // Only the doctor's switch clears the audio flags, reapplies the video settings and shows
        // the layouts again.
        if(isDoctor(account)){
            showCamera.set(false);
            isAudio.set(false);
            configVideoSetting();
            mRenders.showLayouts();
        }
    }

    public void userLeave(){
        // The sending side tells the user and the doctor; the receiving side shows the same tip
        // and runs the cancel command.
        if(getCallVM().isSend()){
            showHearerCancelTips();
            sendDoctorCancelNotice();
        }
        else cancelCommand();
    }

    //通知医生取消
    private void sendDoctorCancelNotice(){
        Logger.d("notifyDoctorCancel");
        if(mDoctorInfo != null && mDoctorInfo.login != null)
            getCallVM().notifyDoctorCancel(mDoctorInfo.login.uuid);
    }

    @Override
    public void onSessionStats(String command) {
        sendChatLog(command);
    }

    private void beginTransfer(long transferUUID){
        try {
            // Returns without starting when no transfer delay task exists; the order id is cleared
            // so the transfer takes a new one.
            if (mTransDelayTask == null) return;
            mTransferUUID = transferUUID;
            mTransOrderId = "";
            startTransferTask();
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    public void doTransfer(OnMultiChatController.ControlEvent ev){
        // The transfer timer starts on both sides before any confirm is sent.
        beginTransfer(ev.doctorUuid);
        // Only the sending side confirms the transfer to the member that sent it.
        if(getCallVM().isSend()) {
            getCallVM().createSignalling().sendTransferConfirm(ev.orderId,ev.signallingChannelId,ev.fromAccountId);
        }
    }

    @Override
    protected void doTransferNetResult() {
        if(mDoctorInfo != null && mDoctorInfo.login != null)
            getCallVM().removeCurrentDoctorState(mDoctorInfo.login.uuid);
        mRenders.showNotification();
        mDoctorInfo = getDoctorDetail().mData;
        getCallVM().updateDoctor(mDoctorInfo);
        if(mListener != null) mListener.onTransfer();
        // The sending side always calls the new doctor; the receiving side does so only if the
        // hearer has already left the room.
        if(getCallVM().isSend()){
            getCallVM().transferCall(mDoctorInfo);
        }else if(isHearerLeft()){
            Logger.d(" now transfer by invited user");
            getCallVM().transferCall(mDoctorInfo);
        }
    }

    private void refreshDoctorInfo(){
        try {
            // A null detail keeps the current doctor and notifies no one.
            if (getDoctorDetail().mData != null) {
                mDoctorInfo = getDoctorDetail().mData;
                if (mListener != null) mListener.onDoctorUpdate();
            }
        }catch (Exception e){
            Logger.d(e.getMessage());
        }
    }

    private void notifyChatFinish(){
        if(mListener != null)
            mListener.onChatFinish();
    }

    @Override
    public void release(){
        // The listener is nulled after CallVM is released, so later callbacks no longer report to
        // the UI.
        super.release();
        getCallVM().release();
        mListener = null;
        if(mRecordHelper != null) mRecordHelper.release();
        dismissAudioError();
    }

    public String getHearerName(){
        if(mHearerInfo != null) return mHearerInfo.name;
        return "";
    }

    public long getHearerUserUUID(){
        if(mHearerInfo != null)
            return mHearerInfo.uuid;
        // Gives 0 when there is no hearer info.
        return 0;
    }

    private void showHearerCancelTips(){
        // The hearer name fills the placeholder, or "" when there is no hearer.
        errorTips(mContext.getString(R.string.hh_multi_cancel_tips,getHearerName()));
    }

    public boolean doctorIsInRoom(){
        boolean isInRoom = false;
        if(mDoctorInfo != null)
            if(mDoctorInfo.login != null)
                isInRoom =  mRoomMembers.find(String.valueOf(mDoctorInfo.login.uuid));
        return isInRoom;
    }

    public AudioView.Level getHearerVolume(Map<String,Integer> map){
        AudioView.Level level = AudioView.Level.MIN ;
        if(mHearerInfo != null && map != null){
            // Volumes are keyed by account string; a missing hearer entry leaves the level at MIN.
            Integer volume = map.get(String.valueOf(mHearerInfo.uuid));
            if(volume != null)
                level = LevelConverter.toLevel(volume);
        }
        return level;
    }

    public AudioView.Level getSelfVolume(Map<String,Integer> map){
        AudioView.Level level = AudioView.Level.MIN ;
        if(map == null)
            return level;
        // The local volume is looked up by getSelfAccount, and a missing entry keeps MIN.
        Integer volume = map.get(getSelfAccount());
        if(volume != null)
            level = LevelConverter.toLevel(volume);
        return level;
    }

    public String getHearerPhoto(){
        if(mHearerInfo != null)
            return mHearerInfo.photourl;
        // Gives null when there is no hearer, unlike getHearerName, which gives "".
        return null;
    }

}
