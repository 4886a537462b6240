/* Stand-in for the Netease NIM SDK (com.netease.nimlib.sdk): only the members the SDK calls; a test plays the remote side through the notify methods. */
package com.netease.nimlib.sdk.avchat;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The same instance as AVChatManager.getInstance(); it holds the state that leaving a room
 * changes.
 */
public class AVChatManagerLite {
    long currentChatId;
    final List<AVChatStateObserver> stateObservers = new ArrayList<>();

    AVChatManagerLite() {
    }

    public static AVChatManagerLite getInstance() {
        return AVChatManager.getInstance();
    }

    /**
     * Succeeds, ends the current chat, then tells the state observers onLeaveChannel().
     */
    public void leaveRoom2(String roomName, final AVChatCallback<Void> callback) {
        currentChatId = 0;
        postToMain(() -> {
            if (callback != null) callback.onSuccess(null);
            notifyState(AVChatStateObserver::onLeaveChannel);
        });
    }

    /** Tells each state observer registered now, on the calling thread. */
    void notifyState(Consumer<AVChatStateObserver> event) {
        for (AVChatStateObserver observer : new ArrayList<>(stateObservers)) {
            event.accept(observer);
        }
    }

    /** The real SDK answers on the main thread. */
    static void postToMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
