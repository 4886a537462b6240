/*
 * Receives signalling notifications from the NIM SDK and routes them to the multi-party call
 * controller or to RtsObserver. observeSignalling registers three observers. Online events go one
 * by one through onChannelEvent, offline batches go through dispatchEvents, and both end in
 * dispatchEvent, which switches on the event type. Invite and control payloads are JSON
 * custom-info strings that Gson parses into CallCustomInfo or SignallingCustomEvent, and their
 * signalingType field picks the multi-call path or the Rts path. The controller field is shared by
 * all paths and is set only through setController; control commands are skipped while it is null.
 */
package com.galmenix.android.sdk.module.signalling;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galmenix.android.sdk.module.rts.RtsObserver;
import com.galmenix.android.sdk.module.video.avchat.data.Log;
import com.galmenix.android.sdk.module.video.avchat.receiver.PhoneCallStateObserver;
import com.galmenix.android.sdk.module.video.avchat.sound.AvChatObserver;
import com.galmenix.android.sdk.module.video.multi.listener.OnMultiChatController;
import com.galmenix.android.sdk.module.video.multi.viewModel.MultiCallHandler;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avsignalling.SignallingServiceObserver;
import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.avsignalling.event.InviteAckEvent;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class SignallingEventHandler {
    /**
     * Process-wide singleton created lazily by getInstance; it keeps the Context from the first
     * call.
     */
    @SuppressLint("StaticFieldLeak")
    private static SignallingEventHandler instance;
    /**
     * Online notifications arrive one at a time; onChannelEvent catches any exception, so a bad
     * event never escapes the observer callback.
     */
    private Observer<ChannelCommonEvent> onlineObserver = event -> {
        onChannelEvent(event);
    };
    /**
     * Offline notifications arrive as a list, and each element goes through the same dispatchEvent
     * in list order.
     */
    private Observer<ArrayList<ChannelCommonEvent>> offlineObserver = list -> {
        dispatchEvents(list);
    };
    /**
     * Target for every ControlEvent built here; it is null until setController registers one, and
     * each forward checks for null.
     */
    private OnMultiChatController controller;
    private Context context;

    /**
     * Fires for an invite acknowledgement from another client. The controller gets an OTHER_CLIENT
     * event tagged with the signalling channel ID, which lets it match the event to its own call.
     */
    private Observer<InviteAckEvent> inviteAckObserver = new Observer<InviteAckEvent>() {
        @Override
        public void onEvent(InviteAckEvent event) {
            Logger.d("receiver other notification");
            if(controller != null) {
                OnMultiChatController.ControlEvent e = new OnMultiChatController.ControlEvent(OnMultiChatController.State.OTHER_CLIENT);
                e.signallingChannelId = event.getChannelBaseInfo().getChannelId();
                controller.onControlCommand(e);
            }

        }
    };

    private SignallingEventHandler(Context context){
        this.context = context;
    }

    /**
     * Maps each event type to an action. REJECT is only logged, and any type not listed falls to
     * the default branch, where it is logged by name.
     */
    private void dispatchEvent(ChannelCommonEvent event) {
        SignallingEventType type = event.getEventType();
        switch (type) {
            case JOIN:
                Logger.d("Signalling:get JOIN event");
                if(controller != null) {
                    controller.onControlCommand(buildControlCommand(event, OnMultiChatController.State.JOIN));
                }
                break;
            case INVITE:
                handleInvite(event);
                break;
            case CANCEL_INVITE:
                Logger.d("get cancel invite message");
                // The cancel is recorded with MultiCallHandler before the controller is told, and
                // it is recorded even when no controller is registered.
                MultiCallHandler.getInstance(context).recordCancelEvent(event);
                if(controller != null) {
                    controller.onControlCommand(buildCancelCommand(event));
                }
                break;
            case REJECT:
                Logger.d("Signalling:get REJECT event");
                break;
            case CONTROL:
                Logger.d("Signalling:get custom info:" + event.getCustomInfo());
                handleControl(event);
                break;
            case CLOSE:
                Logger.d("Signalling: CLOSE  get custom info:" + event.getCustomInfo());
                handleClose(event);
                break;
            default:
                Logger.d("get online observer --->" + type.name());
        }
    }

    /**
     * Parses the custom info as a SignallingCustomEvent and maps its command string to a
     * controller state. An unmatched command whose signalingType is "Rts" goes to RtsObserver and
     * yields no ControlEvent. Parse errors and a null command (a string switch throws on null) end
     * in the catch and are only logged.
     */
    private void handleControl(ChannelCommonEvent event) {
        try {
            SignallingCustomEvent e = new Gson().fromJson(event.getCustomInfo(), SignallingCustomEvent.class);
            if(e == null) return;
            OnMultiChatController.ControlEvent controlEvent = null;
            switch (e.command) {
                case "kNIMTagControlBusyLine":
                    controlEvent = new OnMultiChatController.ControlEvent(OnMultiChatController.State.BUSY);
                    break;
                case "TRANSFER":
                    controlEvent = new OnMultiChatController.ControlEvent(OnMultiChatController.State.TRANSFER);
                    break;
                case "kNIMTagControlReceiveStartNotifyFeedback":
                    controlEvent = new OnMultiChatController.ControlEvent(OnMultiChatController.State.START_NOTIFY_RECEIVED);
                    break;
                case "CANCEL_INVITE":
                    controlEvent = new OnMultiChatController.ControlEvent(OnMultiChatController.State.CANCEL);
                    break;
                default:
                    if(TextUtils.equals(e.signalingType,"Rts")) {
                        Logger.d("SignallingObserver:  rts");
                        RtsObserver.onControl(event);
                    }
            }
            // Rts and unknown commands stop here, so only the four listed commands ever reach the
            // controller.
            if(controlEvent == null) return;
            if(controller != null) {
                // Order and doctor IDs come from the payload, while the sender and channel come
                // from the event envelope.
                controlEvent.orderId = e.orderId;
                controlEvent.fromAccountId = event.getFromAccountId();
                controlEvent.doctorUuid = e.doctorUuid;
                controlEvent.signallingChannelId = event.getChannelBaseInfo().getChannelId();
                controller.onControlCommand(controlEvent);
            }
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    /**
     * Only Rts channels react to CLOSE; other signalling types are ignored here.
     */
    private void handleClose(ChannelCommonEvent event) {
        if(TextUtils.equals(getSignalingType(event),"Rts")) {
            RtsObserver.onClose();
        }
    }

    /**
     * Returns null when the custom info is empty or unparsable, or when it has no signalingType
     * field.
     */
    private String getSignalingType(ChannelCommonEvent event) {
        try {
            CallCustomInfo customInfo = parseCallInfo(event.getCustomInfo());
            if(customInfo != null) {
                return customInfo.signalingType;
            }

        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
        return  null;
    }

    /**
     * Invites with no custom info or no signalingType are ignored, as are types other than
     * MultiVChat and Rts.
     */
    private void handleInvite(ChannelCommonEvent event) {
        try {
            Logger.d("get Invite message  ---->info=" + event.getCustomInfo());
            CallCustomInfo info = parseCallInfo(event.getCustomInfo());
            if(info == null) return;
            if(TextUtils.isEmpty(info.signalingType)) return;
            switch (info.signalingType) {
                case "MultiVChat":
                    handleMultiInvite(event, info);
                    break;
                case "Rts":
                    handleRtsInvite(event);
                    break;
            }
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    private void handleRtsInvite(ChannelCommonEvent event) {
        RtsObserver.onInvite(event);
    }

    private void handleMultiInvite(ChannelCommonEvent event, CallCustomInfo info) {
        // The invite is accepted only when four checks pass: the phone is idle, no AVChat session
        // is open (current chat ID is 0), AvChatObserver reports no call, and MultiCallHandler is
        // not already accepting. Otherwise the inviter is sent a busy control and the drop is
        // logged against the order.
        if(PhoneCallStateObserver.getInstance().getPhoneCallState()== PhoneCallStateObserver.PhoneCallStateEnum.IDLE
                && AVChatManager.getInstance().getCurrentChatId() == 0
                && !AvChatObserver.getInstance().isCall()
                && !MultiCallHandler.getInstance(context).isAccepting()) {
            // The cast assumes INVITE events arrive as InvitedEvent; a ClassCastException would be
            // caught and logged in handleInvite.
            InvitedEvent e = (InvitedEvent) event;
            MultiCallHandler.postInvited(context,e);
        } else {
            Logger.d("drop Invite message");
            SignallingManager.sendBusyControl(info.orderId,event.getChannelBaseInfo().getChannelId(),event.getFromAccountId());
            Log.multiLog(context,info.orderId,"busy!! have task");
        }
    }

    private void onChannelEvent(ChannelCommonEvent event) {
        try {
            dispatchEvent(event);
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    /**
     * Synchronized on the class, so concurrent first calls still create a single instance; the
     * context passed on later calls is ignored.
     */
    public static SignallingEventHandler getInstance(Context context){
        synchronized (SignallingEventHandler.class) {
            if(instance == null) {
                instance = new SignallingEventHandler(context);
            }
            return instance;
        }
    }

    /**
     * The try wraps the whole loop, so one exception stops the rest of the batch, unlike online
     * events, which are guarded one at a time.
     */
    private void dispatchEvents(ArrayList<ChannelCommonEvent> events) {
        if(events == null || events.isEmpty()) return;
        try {
            for(ChannelCommonEvent event : events) {
                dispatchEvent(event);
            }
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    /**
     * Passing true registers and false unregisters; the same flag applies to all three observers
     * at once.
     */
    public void observeSignalling(boolean register) {
        NIMClient.getService(SignallingServiceObserver.class).observeOnlineNotification(onlineObserver, register);
        NIMClient.getService(SignallingServiceObserver.class).observeOfflineNotification(offlineObserver,register);
        NIMClient.getService(SignallingServiceObserver.class).observeOtherClientInviteAckNotification(inviteAckObserver,register);
    }

    /**
     * Passing false clears the controller whatever instance is given.
     */
    public void setController(OnMultiChatController controller,boolean register) {
        if(register) {
            this.controller = controller;
        } else {
            this.controller = null;
        }
    }

    /**
     * Static helper that returns null for empty or malformed JSON instead of throwing.
     */
    public static CallCustomInfo parseCallInfo(String customInfo) {
        try {
            if(!TextUtils.isEmpty(customInfo)) {
                return new Gson().fromJson(customInfo, CallCustomInfo.class);
            }
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
        return null;
    }

    private OnMultiChatController.ControlEvent buildCancelCommand(ChannelCommonEvent event){
       return buildControlCommand(event,OnMultiChatController.State.CANCEL);
    }

    /**
     * The call channel and order IDs come from the payload only when it parses. The sender account
     * is set in every case, so a bad payload still yields an event carrying the state and the
     * sender.
     */
    private OnMultiChatController.ControlEvent buildControlCommand(ChannelCommonEvent event,OnMultiChatController.State state) {
        OnMultiChatController.ControlEvent e = new OnMultiChatController.ControlEvent(state);
        CallCustomInfo callCustomInfo = parseCallInfo(event.getCustomInfo());

        if(callCustomInfo != null) {
            e.callChannelId = callCustomInfo.channelId;
            e.orderId = callCustomInfo.orderId;
        }
        e.fromAccountId = event.getFromAccountId();
        return e;
    }

}
