/*
 * Runs one side of a multi-party video call, as the caller who creates and joins a room and then
 * invites doctors through signalling, or as the callee who accepts or refuses an invite. The
 * caller path is call, then createRoom, then joinRoom, then inviteUsers, and signalling stats
 * count acknowledged invites until every user is reached. Teardown shows progress, stops the
 * engine, leaves the room, reports the cancel to the server through HangUpCheck and finally tells
 * the OnMultiCallListener through notifyCancel. bindOrderId must run before call, onAccept or any
 * room step, because every room and log call uses mOrderId.
 */
package com.galmenix.android.sdk.module.video.multi.viewModel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.galmenix.android.sdk.res.ResourceIds;
import com.android.volley.VolleyError;
import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.galmenix.android.sdk.module.signalling.SignallingManager;
import com.galmenix.android.sdk.module.user.UserInfoUtils;
import com.galmenix.android.sdk.module.video.avchat.HHChatSoundPlayer;
import com.galmenix.android.sdk.module.video.avchat.data.CallResult;
import com.galmenix.android.sdk.module.video.avchat.data.HangUpCheck;
import com.galmenix.android.sdk.module.video.avchat.data.Log;
import com.galmenix.android.sdk.module.video.avchat.sound.AvChatObserver;
import com.galmenix.android.sdk.module.video.avchat.viewModel.InComingVM;
import com.galmenix.android.sdk.module.video.multi.listener.OnMultiCallListener;
import com.galmenix.android.sdk.module.video.multi.listener.OnSignallingListener;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatManagerLite;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * 呼出的viewmodel
 */

public class CallVM extends InComingVM implements OnSignallingListener {
    /**
     * Users to invite, set by call; its size is the target that mInviteCount must reach before the
     * call counts as connected.
     */
    private List<Long> mUsers;
    private OnMultiCallListener mListener;
    /**
     * Chat id returned by joinRoom2, stored before inviteUsers runs because createChannel and the
     * server cancel report both read it.
     */
    private long mChatId;
    private String mOrderId;
    /**
     * Reason sent with the server cancel; it is set by callFailAction, doBusy or error before the
     * teardown that reads it.
     */
    private String mHangupReason;
    /**
     * Incremented per successful invite stat and decremented when a doctor's state is cleared.
     */
    private int mInviteCount  = 0;
    /**
     * Inviter's account, used when accepting the invite and when sending a refuse command.
     */
    private long mFromAccount;
    /**
     * Request id of the received invite, passed back unchanged in acceptInvite.
     */
    private String mSignallingRequestId;
    /**
     * Created lazily by createSignalling, so code should go through that method rather than read
     * this field.
     */
    private SignallingManager mSignalling;

    CallVM(Context context, HHDoctorInfo info, boolean send) {
        super(context, info, send);
        mHearerCancelClick = this::onHearerCancelClick;
    }

    private void startTeardown(){
        showProgress();
        stopVideoEngine();
    }

    private void onHearerCancelClick(View view) {
        endCall();
    }

    private void onHangUpResult(CallResult result) {
        notifyCancel();
    }

    /**
     * Each outcome of leaveRoom2 (success, failure or exception) goes on to hangUp, so the server
     * cancel is reported even when leaving the room fails.
     */
    private void leaveRoom(){
        AVChatManagerLite.getInstance().leaveRoom2(mOrderId, new AVChatCallback() {
            @Override
            public void onSuccess(Object o) {
                onLeaveRoomSuccess((Void) o);
            }

            @Override
            public void onFailed(int code) {
                Logger.d("leaveRoom2 fail ---->code=" + code);
                hangUp();
            }

            @Override
            public void onException(Throwable throwable) {
                Logger.d("leaveRoom2 exception ---->exception=" + throwable.getLocalizedMessage());
                hangUp();
            }

            private void onLeaveRoomSuccess(Void aVoid){
                Logger.d("leaveRoom2 success");
                hangUp();
            }
        });
    }

    private void hangUp() {
        HHChatSoundPlayer.instance(mContext).playHangUp();
        // The listener hears a cancel on every outcome: after the server reply, after a request
        // error, or here when building or sending the request throws.
        try {
            HangUpCheck.cancel(new HangUpCheck.HangUpBuilder(mContext)
                    .setOrderId(mOrderId)
                    .setCancelType(getCancelType())
                    .setReason(mHangupReason)
                    .setChannelId(String.valueOf(mChatId))
                    .builder(), this::onHangUpResult, this::onRequestError);
        } catch (Exception e) {
            Logger.d(e.toString());
            notifyCancel();
        }
    }

    /**
     * A call that was connected reports "call_cancel"; one ended before connecting reports
     * "call_cancel_interrupt".
     */
    private String getCancelType() {
        if(mIsConnected) return "call_cancel";
        return "call_cancel_interrupt";
    }

    /**
     * Dismisses the progress shown by startTeardown or onAccept, and catches errors thrown by the
     * listener so that teardown does not fail.
     */
    private void notifyCancel(){
        try {
            dismissProgress();
            if (mListener != null) mListener.onCancel();
        }catch (Exception e){
            Logger.d(e.getMessage());
        }
    }

    private void joinRoom(){
        Logger.d("do join room  id-------->"+mOrderId);
        // The callee's ringing stops before joining.
        if(!isSend()) HHChatSoundPlayer.instance(mContext).stop();
        AVChatManager.getInstance().joinRoom2(mOrderId, AVChatType.VIDEO, new AVChatCallback() {
            @Override
            public void onSuccess(Object o) {
                onJoinSuccess((AVChatData) o);
            }

            @Override
            public void onFailed(int code) {
                Logger.d("join room fail ---->code="+code);
                dismissProgress();
                notifyFail(code);
            }

            @Override
            public void onException(Throwable throwable) {
                Logger.d("join room exception ---->exception=" + throwable.getLocalizedMessage());
                dismissProgress();
                notifyFail(-1);
            }

            // The chat id is stored before the listener and inviteUsers run, so both see the id of
            // this room.
            private void onJoinSuccess(AVChatData data){
                Logger.d("join room success");
                dismissProgress();
                sendLog2Server("room_joined");
                mChatId = data.getChatId();
                if(mListener != null) mListener.onCallSuccess(mChatId);
                if(isSend()) inviteUsers(mUsers);
            }
        });
    }

    /**
     * Callee-side setup: the channel id goes to the signalling manager and the request id is kept
     * for onAccept.
     */
    void bindChannelId(String id, String requestId){
        Logger.d("bind signalling channel id  ---->"+id);
        createSignalling().setChannelId(id);
        mSignallingRequestId = requestId;
    }

    void bindFromAccount(long from){
        mFromAccount = from;
    }

    void bindOrderId(String id){
        mOrderId = id;
    }

    /**
     * The overtime watch starts before the room exists, so a failed room creation still ends in a
     * timeout or in notifyFail. The order id is used as both room name and extra data.
     */
    public void call(List<Long> users){
        try {
            watchOverTime();
            mUsers = users;
            AVChatManager.getInstance().createRoom(mOrderId, mOrderId, new AVChatCallback() {
                @Override
                public void onSuccess(Object o) {
                    onRoomCreateSuccess((AVChatChannelInfo) o);
                }

                @Override
                public void onFailed(int code) {
                    Logger.d("create room fail --->code="+code);
                    notifyFail(code);
                }

                @Override
                public void onException(Throwable throwable) {
                    Logger.d("create room exception --->"+throwable.getLocalizedMessage());
                    notifyFail(-1);
                }

                private void onRoomCreateSuccess(AVChatChannelInfo info){
                    Logger.d("multi room create success");
                    joinRoom();
                    sendLog2Server("room_create");
                }
            });
        }catch (Exception e){
            Logger.d(e.getMessage());
        }
    }

    /**
     * Overrides the superclass hook with a fixed reason and then runs the same refuse path as a
     * user refusal.
     */
    @Override
    protected void callFailAction() {
        mHangupReason = "15秒呼叫失败";
        onRefuse();
    }

    /**
     * The first call builds the manager with this object as listener and sets push text from the
     * user name, using an empty string when the name is empty or null; later calls return the same
     * instance.
     */
    SignallingManager createSignalling() {
        if (mSignalling == null) {
            mSignalling = new SignallingManager(this,
                    UserInfoUtils.getAccount(mContext), "MultiVChat");
            String accountName = UserInfoUtils.getUserName(mContext);
            if (TextUtils.isEmpty(accountName)) {
                accountName = "";
            }
            String content = mContext.getString(ResourceIds.hh_multi_incoming_title, accountName);
            mSignalling.setPushContent(content);
        }
        return mSignalling;
    }

    void doBusy() {
        mHangupReason = "对方正在通话";
        onRefuse();
    }

    /**
     * Handles a remote cancel: the room is left with no callback and the listener is told at once,
     * so no server cancel report is sent.
     */
    void doCancelCommand() {
        startTeardown();
        AVChatManagerLite.getInstance().leaveRoom2(mOrderId, null);
        notifyCancel();
    }

    /**
     * Stores the reason and then takes the full teardown path, leaving the room and reporting the
     * cancel.
     */
    void error(String reason) {
        mHangupReason = reason;
        startTeardown();
        leaveRoom();
    }

    void notifyDoctorCancel(long uid) {
        createSignalling().cancelUserInvite(uid);
        endCall();
    }

    /**
     * Fast repeated taps are ignored. The room is joined before the invite is accepted over
     * signalling.
     */
    @Override
    public void onAccept() {
        try {
            if (isFastClick()) return;
            showProgress();
            AvChatObserver.getInstance().unlockCall();
            enableEngine();
            joinRoom();
            createSignalling().acceptInvite(String.valueOf(mFromAccount), mSignallingRequestId);
        }catch (Exception e){
            Logger.d(e.getMessage());
        }
    }

    /**
     * The caller withdraws all invites and reports to the server through leaveRoom; the callee
     * sends a refuse command, leaves without waiting and notifies at once.
     */
    @Override
    public void onRefuse() {
        Logger.d("do call onRefuse method");
        stopWatchOverTime();
        startTeardown();
        if (isSend()) {
            Logger.d("do call onRefuse method is send");
            createSignalling().cancelAllInvites();
            leaveRoom();
        } else {
            sendRefuseCommand();
            AVChatManagerLite.getInstance().leaveRoom2(mOrderId, null);
            notifyCancel();
        }
    }

    @Override
    public void onSignallingFail(int code) {
        notifyFail(code);
    }

    /**
     * Each stat with a positive uuid counts one reached user. With three users, the third such
     * stat makes the count equal the size, which reports "video_draw", marks success and stops the
     * watch. Because the check uses ==, later stats past the size do not fire it again.
     */
    @Override
    public void onSignallingStats(String command, long uuid) {
        sendLog2Server(command);
        if(uuid>0 && mUsers!=null){
            mInviteCount++;
            if(mUsers.size()==mInviteCount){
                notifySessionStats("video_draw");
                callSuccess();
                stopWatchOverTime();
            }
        }
    }

    @Override
    protected void playSound() {
        // Both sides play the connecting ringtone: the callee until it accepts and joins, the
        // caller until a member joins the room.
        HHChatSoundPlayer.instance(mContext).play(HHChatSoundPlayer.RingerTypeEnum.CONNECTING);
    }

    /**
     * Going through createSignalling here will build a manager if none exists yet.
     */
    void release() {
        mInviteCount = 0;
        if(mUsers!=null) mUsers.clear();
        mListener = null;
        createSignalling().release();
    }

    /**
     * Keeps the count and the list in step. With three users and a count of 2, removing one leaves
     * two users and a count of 1. Long.valueOf makes remove match by value instead of by index.
     */
    void removeCurrentDoctorState(long uid){
        Logger.d("clear current doctor state");
        mInviteCount--;
        if(mUsers!=null) mUsers.remove(Long.valueOf(uid));
        createSignalling().removeRequestId(String.valueOf(uid));
    }

    void resumeParam(String channelId, long chatId){
        createSignalling().setChatId(chatId);
        createSignalling().setChannelId(channelId);
    }

    void sendLog2Server(String event) {
        Log.multiLog(mContext, mOrderId, event);
    }

    void sendRefuseCommand() {
        createSignalling().sendRefuse(mFromAccount, mOrderId);
    }

    void setCallListener(OnMultiCallListener listener){
        mListener = listener;
    }

    /**
     * A callee that transfers first binds the order and chat ids into signalling and then switches
     * to sender mode, so later endCall and onRefuse take the caller path. A doctor with no login
     * info is not invited.
     */
    void transferCall(HHDoctorInfo info) {
        if(!isSend()) {
            createSignalling().bindOrderIdAndChatId(mOrderId, mChatId);
            isSend = true;
        }
        if(info != null && info.login != null) {
            createSignalling().inviteUser(info.login.uuid);
        }
    }

    private void onRequestError(VolleyError error) {
        notifyCancel();
    }

    public View.OnClickListener mHearerCancelClick;

    /**
     * The caller ends the call as a refusal that withdraws its invites; the callee only tears
     * down, leaves the room and reports the cancel.
     */
    private void endCall(){
        if (isSend()) {
            onRefuse();
        } else {
            startTeardown();
            leaveRoom();
        }
    }

    private void inviteUsers(List<Long> users){
        Logger.d("start inviteUser");
        createSignalling().createChannel(mOrderId, mChatId, users);
    }

    private void notifySessionStats(String command){
        if(mListener != null) mListener.onSessionStats(command);
    }

    /**
     * Once the overtime watch has timed out, later failures are dropped, so the listener hears
     * only one failure and not a second one.
     */
    private void notifyFail(int code){
        if(isTimeOut()) return;
        stopWatchOverTime();
        if(mListener != null) mListener.onFail(code);
    }
}
