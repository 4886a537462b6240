/*
 * Drives the caller side of a signalling invite and also offers static helpers for busy replies,
 * leaving channels and joining them. createChannel stores the order, the chat ID and the target
 * uuids, then creates a custom channel. joinChannel joins that channel with the room ID, and once
 * it has joined, sendPendingInvites invites each stored uuid. Each invite records a
 * uuid-to-requestId entry in requestIdMap, which the cancel methods read to build matching cancel
 * requests; a failed cancel falls back to a CANCEL_INVITE control message. Results reach the
 * OnSignallingListener as stats or failure codes, and release clears the map and drops the
 * listener.
 */
package com.galmenix.android.sdk.module.signalling;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galmenix.android.sdk.module.video.multi.listener.OnSignallingListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avsignalling.SignallingService;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.netease.nimlib.sdk.avsignalling.model.SignallingPushConfig;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class SignallingManager {
    /**
     * Parsed from the constructor string; it stays 0 when that string is empty or not a number,
     * and it is passed to join and acceptInviteAndJoin.
     */
    private long roomId;
    private long chatId;
    private String pushContent;
    private OnSignallingListener listener;
    /**
     * Decremented on each invite, so request IDs made in the same millisecond still differ.
     */
    private AtomicInteger requestCounter = new AtomicInteger();
    /**
     * Keyed by uuid as text. It holds the request ID of the latest invite to that user, because a
     * re-invite overwrites the entry.
     */
    private Map<String, String> requestIdMap = new HashMap<>();
    private String doctorId;
    /**
     * Set by cancelAllInvites and never reset in this class, so any invites still pending after
     * that are not sent.
     */
    private boolean cancelled = false;
    private String channelId;
    private String orderId;
    private List<Long> inviteUuids;
    /**
     * Built once and reused for every invite, cancel and accept until it is cleared.
     */
    private String customInfoJson;

    /**
     * A bad roomId is only logged, which leaves roomId at 0.
     */
    public SignallingManager(OnSignallingListener listener, String roomId, String doctorId) {
        if(!TextUtils.isEmpty(roomId)) {
            try {
                this.roomId = Long.parseLong(roomId);
            } catch (Exception e) {
                Logger.d(e.getMessage());
            }
        }
        this.doctorId = doctorId;
        this.listener = listener;
    }

    /**
     * Runs after the channel join; it does nothing when no uuids are stored or after a cancel-all.
     */
    private void sendPendingInvites(){
        if(inviteUuids == null || inviteUuids.isEmpty()) return;
        if(cancelled) {
            Logger.d("start send invite,but find all cancel");
            return;
        }
        for(Long uuid : inviteUuids) {
            inviteUser(uuid);
        }
    }

    /**
     * Stores the channel ID first, so invites and cancels built later address this channel. Code
     * 10420 still sends the pending invites but does not emit the joined stat. Other failures go
     * to notifyFail with their code, and exceptions go to notifyFail as -1.
     */
    private void joinChannel(String channelId) {
        this.channelId = channelId;
        NIMClient.getService(SignallingService.class).join(channelId, roomId,null,true)
                .setCallback(new RequestCallback<ChannelFullInfo>() {
                    @Override
                    public void onSuccess(ChannelFullInfo channelFullInfo) {
                        Logger.d("join message channel success");
                        sendPendingInvites();
                        notifyStats("signalling_joined", 0);
                    }

                    @Override
                    public void onFailed(int code) {
                        Logger.d("Signalling:join fail code --->" + code);
                        if(code == 10420) {
                            sendPendingInvites();
                        } else {
                            notifyFail(code);
                        }

                    }

                    @Override
                    public void onException(Throwable throwable) {
                        Logger.d("Signalling:join fail exception --->" + throwable.getLocalizedMessage());
                        notifyFail(-1);
                    }
                });
    }

    private void notifyStats(String name,long uuid){
        if(listener != null) {
            listener.onSignallingStats(name,uuid);
        }
    }

    private void notifyFail(int code) {
        if(listener != null) {
            listener.onSignallingFail(code);
        }
    }

    /**
     * Sets cancelled first, so a join that completes later sends no invites. It then cancels every
     * uuid that has a stored request ID, and the cancel stat fires even when the map is empty.
     */
    public void cancelAllInvites(){
        cancelled = true;
        Set<String> keys = requestIdMap.keySet();
        notifyStats("signalling_cancel", 0);
        Logger.d("do signalling cancel");
        for (String k : keys) {
            cancelInvite(k);
        }
    }

    /**
     * The cancel stat is reported before the map is checked, so it fires even for a uuid that was
     * never invited; the cancel itself is sent only when a request ID exists.
     */
    public void cancelUserInvite(long uuid) {
        Logger.d("notifyCancel ---->" + uuid);
        if(requestIdMap == null) return;
        notifyStats("signalling_cancel", 0);
        String requestId = requestIdMap.get(String.valueOf(uuid));
        Logger.d("notifyCancel requestId---->" + requestId);
        if(TextUtils.isEmpty(requestId)) return;
        cancelInvite(String.valueOf(uuid));
    }

    /**
     * Rebuilds the invite parameters with the stored request ID, so the cancel names the same
     * request the invite used. Codes 10201 and 10202 are ignored. Any other failure falls back to
     * a control message sent to the user in the channel, and an exception is only logged.
     */
    private void cancelInvite(final String uuid) {
        InviteParamBuilder builder = buildInviteParam(uuid, requestIdMap.get(uuid));
        NIMClient.getService(SignallingService.class).cancelInvite(builder)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Logger.d("cancel invite success");
                    }

                    @Override
                    public void onFailed(int code) {
                        Logger.d("cancel invite onFailed  code --->" + code);
                        if (code == 10201 || code == 10202) {
                            Logger.d("ignore");
                        } else {
                            sendCancelControl(uuid);
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        Logger.d("cancel invite exception --->" + throwable.getLocalizedMessage());
                    }
                });
    }

    /**
     * Sends a CANCEL_INVITE command, which handleControl in SignallingEventHandler turns into a
     * CANCEL control event. The result of the send is not observed.
     */
    private void sendCancelControl(String uuid){
        SignallingCustomEvent event = new SignallingCustomEvent("CANCEL_INVITE", orderId);
        String info = new Gson().toJson(event);
        Logger.d("do cancelByCustom  info ---->"+info);
        NIMClient.getService(SignallingService.class).sendControl(channelId, uuid, info);
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Clearing customInfoJson makes the next buildCustomInfo rebuild the payload with the new
     * order and chat IDs.
     */
    public void bindOrderIdAndChatId(String orderId,long chatId) {
        Logger.d("bindOrderIdAndChatId orderId --->" + orderId);
        this.orderId = orderId;
        this.chatId = chatId;
        customInfoJson = null;
    }

    /**
     * Invite, cancel and accept all use this builder, so each carries the same offline flag,
     * custom info and push settings. channelId must already be set.
     */
    private InviteParamBuilder buildInviteParam(String uuid, String requestId) {
        InviteParamBuilder inviteParamBuilder = new InviteParamBuilder(channelId, uuid, requestId);
        inviteParamBuilder.offlineEnabled(true);
        inviteParamBuilder.customInfo(buildCustomInfo());
        inviteParamBuilder.pushConfig(buildPushConfig());
        return inviteParamBuilder;
    }

    /**
     * Builds the push config from a true flag, an empty string, pushContent (null until
     * setPushContent is called) and a payload whose sound key is calling.mp3.
     */
    private SignallingPushConfig buildPushConfig() {
        Map<String,Object> payload = new HashMap<>();
        payload.put("sound", "calling.mp3");
        return new SignallingPushConfig(true, "", pushContent, payload);
    }


    /**
     * Static, so it works without a manager. Results are only logged, and any exception thrown
     * while the call is made is caught.
     */
    public static void leaveChannel(String channelId, String account) {
        try {
            NIMClient.getService(SignallingService.class)
                    .leave(channelId, true, account)
                    .setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Logger.d("rts send leave success");
                        }

                        @Override
                        public void onFailed(int code) {
                            Logger.d("rts send leave onFailed  code --->" + code);
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            Logger.d("rts send leave onFailed  exception --->" + throwable.getMessage());
                        }
                    });
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }


    /**
     * Stores the call data before the asynchronous create, so the join and the invites that follow
     * can use it. The channel is created with no name or extension. On success joinChannel starts,
     * and the create stat is reported right after the join begins, not after it ends.
     */
    public void createChannel(String orderId, final long chatId, List<Long> uuids) {
        this.orderId = orderId;
        this.inviteUuids = uuids;
        this.chatId = chatId;
        NIMClient.getService(SignallingService.class).create(ChannelType.CUSTOM, null, null)
                .setCallback(new RequestCallback<ChannelBaseInfo>() {
                    @Override
                    public void onSuccess(ChannelBaseInfo channelBaseInfo) {
                        Logger.d("start message channel success");
                        String channelId = channelBaseInfo.getChannelId();
                        joinChannel(channelId);
                        notifyStats("signalling_create", 0);
                    }

                    @Override
                    public void onFailed(int code) {
                        Logger.d("Signalling:create fail code --->" + code);
                        notifyFail(code);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        notifyFail(-1);
                        Logger.d("Signalling:create fail exception --->" + throwable.getLocalizedMessage());
                    }
                });
    }

    /**
     * Serialises the order, chat and doctor IDs into one JSON string on first use, then returns
     * the cached string.
     */
    private String buildCustomInfo(){
        if(TextUtils.isEmpty(customInfoJson)) {
            CallCustomInfo customInfo = new CallCustomInfo(orderId, chatId, doctorId);
            customInfoJson = new Gson().toJson(customInfo);
        }
        Logger.d("send custom info:" + customInfoJson);
        return customInfoJson;
    }

    /**
     * The request ID is stored before the invite is sent, so a cancel issued while the invite is
     * in flight can still find it. Codes 10201 and 10202 are reported as invited, as on success,
     * while other failures and exceptions reach notifyFail.
     */
    public void inviteUser(final long uuid){
        Logger.d("Signalling: doInviteUser  uuid --->" + uuid);
        // The time and the counter are joined as text before "_id" is appended. For example,
        // time 5000 with the counter at -1 gives "5000-1_id".
        String requestId = System.currentTimeMillis() + "" + requestCounter.decrementAndGet() + "_id";
        String uuidStr = String.valueOf(uuid);
        InviteParamBuilder builder = buildInviteParam(String.valueOf(uuid), requestId);
        requestIdMap.put(uuidStr, requestId);
        NIMClient.getService(SignallingService.class).invite(builder)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Logger.d("do invite user success");
                        notifyStats("signalling_invited",uuid);
                    }

                    @Override
                    public void onFailed(int code) {
                        Logger.d("do invite user fail  code --->" + code);
                        if(code == 10201 || code == 10202) {
                            notifyStats("signalling_invited",uuid);
                        } else {
                            notifyFail(code);
                        }

                    }

                    @Override
                    public void onException(Throwable throwable) {
                        Logger.d("do invite user exception   --->" + throwable.getLocalizedMessage());
                        notifyFail(-1);
                    }
                });
    }

    /**
     * Sends a busy-line command on this manager's channel, which handleControl maps to the BUSY
     * state.
     */
    public void sendRefuse(long uuid, String orderId){
        notifyStats("signalling_refuse",0);
        SignallingCustomEvent event = new SignallingCustomEvent("kNIMTagControlBusyLine", orderId);
        String info = new Gson().toJson(event);
        Logger.d("do refuse  info ---->"+info);
        NIMClient.getService(SignallingService.class)
                .sendControl(channelId, String.valueOf(uuid), info);
    }

    /**
     * Static form of the busy reply that needs no manager; handleMultiInvite uses it when the
     * device is already busy.
     */
    public static void sendBusyControl(String orderId, String channelId,String account){
        SignallingCustomEvent event = new SignallingCustomEvent("kNIMTagControlBusyLine", orderId);
        String info = new Gson().toJson(event);
        Logger.d("do refuse  info ---->"+info);
        NIMClient.getService(SignallingService.class)
                .sendControl(channelId, account, info);
    }

    /**
     * After release, pending callbacks report nothing because the notify methods check for a null
     * listener. Channel and order data are kept.
     */
    public void release(){
        Logger.d("signalling release");
        requestIdMap.clear();
        listener = null;
    }

    /**
     * Accepts and joins in one call, using the inviter's account and request ID. The outcome is
     * only logged and never reported to the listener.
     */
    public void acceptInvite(String account, String requestId) {
        Logger.d("do accept signalling");
        NIMClient.getService(SignallingService.class).acceptInviteAndJoin(buildInviteParam(account, requestId),roomId)
                .setCallback(new RequestCallback<ChannelFullInfo>() {
                    @Override
                    public void onSuccess(ChannelFullInfo channelFullInfo) {
                        Logger.d("accept success");
                    }

                    @Override
                    public void onFailed(int code) {
                        Logger.d(" accept onFailed code --->" + code);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        Logger.d(" onException onFailed code --->" + throwable.getLocalizedMessage());
                    }
                });
    }


    /**
     * Static join that passes 0 where the instance join passes roomId, together with the caller's
     * custom info; the caller's callback receives the result directly.
     */
    public static void joinChannelWithCallback(String channelId,String customInfo,RequestCallback<ChannelFullInfo> callback){
        Logger.d("do join customInfo ---->" + customInfo);
        NIMClient.getService(SignallingService.class).join(channelId, 0L,customInfo,true)
                .setCallback(callback);
    }

    /**
     * Once a uuid is removed, cancelAllInvites and cancelUserInvite skip it.
     */
    public void removeRequestId(String uuid) {
        Logger.d("signalling clear --->" + uuid);
        requestIdMap.remove(uuid);
    }


    public String getChannelId() {
        return channelId;
    }


    /**
     * Sends a TRANSFER_CONFIRM command to the given channel and account instead of this manager's
     * own channel. Results are only logged.
     */
    public void sendTransferConfirm(String orderId, String channelId, String account) {
        SignallingCustomEvent event = new SignallingCustomEvent("TRANSFER_CONFIRM", orderId);
        String info = new Gson().toJson(event);
        Logger.d("do send transfer confirm  info ---->"+info+"  ,channelId = " + channelId + ",account=" + account);
        NIMClient.getService(SignallingService.class)
                .sendControl(channelId, account, info)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Logger.d("sendConfirm onSuccess");
                    }

                    @Override
                    public void onFailed(int code) {
                        Logger.d("sendConfirm onFailed:code--->" + code);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        Logger.d("sendConfirm exception:code--->" + throwable.getLocalizedMessage());
                    }
                });
    }
}
