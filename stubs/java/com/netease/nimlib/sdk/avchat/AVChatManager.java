/* Stand-in for the Netease NIM SDK (com.netease.nimlib.sdk): only the members the SDK calls; a test plays the remote side through the notify methods. */
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Audio/video calls. Requests succeed, their callbacks posted to the main looper; there is no
 * camera, speaker or renderer, so the device calls do nothing. The notify methods play the remote
 * side: each calls the registered observers on the calling thread. The call is established once the
 * callee agrees or accept2 answers; with no real video, a member's first frame comes when it joins.
 */
public class AVChatManager extends AVChatManagerLite {
    private static final AtomicLong nextChatId = new AtomicLong(1);

    private final List<Observer<AVChatCalleeAckEvent>> calleeAckObservers = new ArrayList<>();
    private final List<Observer<AVChatCommonEvent>> hangUpObservers = new ArrayList<>();
    private final List<Observer<AVChatData>> incomingCallObservers = new ArrayList<>();

    /** One instance, kept by NIMClient. */
    public static AVChatManager getInstance() {
        return NIMClient.getService(AVChatManager.class);
    }

    public long getCurrentChatId() {
        return currentChatId;
    }

    /** Places the call: a new chat id, current until hang-up or leave. */
    public void call2(String account, AVChatType type, AVChatNotifyOption option,
                      final AVChatCallback<AVChatData> callback) {
        final AVChatData data = new AVChatData(nextChatId.getAndIncrement());
        currentChatId = data.getChatId();
        postToMain(() -> {
            if (callback != null) callback.onSuccess(data);
        });
    }

    public void accept2(long chatId, final AVChatCallback<Void> callback) {
        currentChatId = chatId;
        postToMain(() -> {
            if (callback != null) callback.onSuccess(null);
            notifyState(AVChatStateObserver::onCallEstablished);
        });
    }

    /** Ends that chat; hanging up a call that only rang (or busy-rejecting one) leaves the current chat. */
    public void hangUp2(long chatId, final AVChatCallback<Void> callback) {
        if (chatId == currentChatId) currentChatId = 0;
        postToMain(() -> {
            if (callback != null) callback.onSuccess(null);
        });
    }

    public void createRoom(String roomName, String extraMessage,
                           final AVChatCallback<AVChatChannelInfo> callback) {
        postToMain(() -> {
            if (callback != null) callback.onSuccess(new AVChatChannelInfo());
        });
    }

    /** Joins with a new chat id, then tells the state observers onJoinedChannel(200, ...). */
    public void joinRoom2(String roomName, AVChatType type, final AVChatCallback<AVChatData> callback) {
        final AVChatData data = new AVChatData(nextChatId.getAndIncrement());
        currentChatId = data.getChatId();
        postToMain(() -> {
            if (callback != null) callback.onSuccess(data);
            notifyState(observer -> observer.onJoinedChannel(200, null, null, 0));
        });
    }

    public void enableRtc() {
    }

    public void disableRtc() {
    }

    public void enableVideo() {
    }

    public void disableVideo() {
    }

    public void startVideoPreview() {
    }

    public void stopVideoPreview() {
    }

    public void setupVideoCapturer(AVChatCameraCapturer capturer) {
    }

    public void setSpeaker(boolean on) {
    }

    public void setupLocalVideoRender(AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
    }

    public void setupRemoteVideoRender(String account, AVChatSurfaceViewRenderer render, boolean mirror,
                                       int scalingType) {
    }

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        keep(stateObservers, observer, register);
    }

    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        keep(calleeAckObservers, observer, register);
    }

    public void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        keep(hangUpObservers, observer, register);
    }

    public void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean register) {
    }

    /** Calls to this account; a call becomes current only when accept2 answers it. */
    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        keep(incomingCallObservers, observer, register);
    }

    // The remote side, for tests.

    public void notifyCalleeAck(AVChatCalleeAckEvent event) {
        for (Observer<AVChatCalleeAckEvent> observer : new ArrayList<>(calleeAckObservers)) {
            observer.onEvent(event);
        }
        if (event.getEvent() == AVChatEventType.CALLEE_ACK_AGREE && event.getChatId() == currentChatId) {
            notifyState(AVChatStateObserver::onCallEstablished);
        }
    }

    public void notifyHangUp(AVChatCommonEvent event) {
        for (Observer<AVChatCommonEvent> observer : new ArrayList<>(hangUpObservers)) {
            observer.onEvent(event);
        }
    }

    /** A call to this user, for example new AVChatData(chatId, doctorAccount, orderId). */
    public void notifyIncomingCall(AVChatData data) {
        for (Observer<AVChatData> observer : new ArrayList<>(incomingCallObservers)) {
            observer.onEvent(data);
        }
    }

    public void notifyUserJoined(String account) {
        notifyState(observer -> observer.onUserJoined(account));
        notifyState(observer -> observer.onFirstVideoFrameRendered(account));
    }

    public void notifyUserLeave(String account, int event) {
        notifyState(observer -> observer.onUserLeave(account, event));
    }

    private static <T> void keep(List<T> observers, T observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }
}
