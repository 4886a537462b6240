/* Stand-in for the Netease NIM SDK (com.netease.nimlib.sdk): only the members the SDK calls; a test plays the remote side through the notify methods. */
package com.netease.nimlib.sdk.avsignalling;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.avsignalling.event.InviteAckEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Signalling events from other accounts. No offline events or other clients' answers arrive here;
 * notifyOnline plays the remote side, calling the registered observers on the calling thread.
 */
public class SignallingServiceObserver {
    private final List<Observer<ChannelCommonEvent>> onlineObservers = new ArrayList<>();

    public void observeOnlineNotification(Observer<ChannelCommonEvent> observer, boolean register) {
        keep(onlineObservers, observer, register);
    }

    public void observeOfflineNotification(Observer<ArrayList<ChannelCommonEvent>> observer, boolean register) {
    }

    public void observeOtherClientInviteAckNotification(Observer<InviteAckEvent> observer, boolean register) {
    }

    // The remote side, for tests.

    public void notifyOnline(ChannelCommonEvent event) {
        for (Observer<ChannelCommonEvent> observer : new ArrayList<>(onlineObservers)) {
            observer.onEvent(event);
        }
    }

    private static <T> void keep(List<T> observers, T observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }
}
