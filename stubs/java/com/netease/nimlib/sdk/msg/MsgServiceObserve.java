/* Stand-in for the Netease NIM SDK (com.netease.nimlib.sdk): only the members the SDK calls; a test plays the remote side through the notify methods. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom notifications from the server or the doctor. notifyCustomNotification plays the remote
 * side: it calls the registered observers on the calling thread.
 */
public class MsgServiceObserve {
    private final List<Observer<CustomNotification>> customObservers = new ArrayList<>();

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        if (register) {
            if (!customObservers.contains(observer)) customObservers.add(observer);
        } else {
            customObservers.remove(observer);
        }
    }

    // The remote side, for tests.

    public void notifyCustomNotification(CustomNotification notification) {
        for (Observer<CustomNotification> observer : new ArrayList<>(customObservers)) {
            observer.onEvent(notification);
        }
    }
}
