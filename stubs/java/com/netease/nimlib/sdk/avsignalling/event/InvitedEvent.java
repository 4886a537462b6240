/* Stand-in for the Netease NIM SDK (com.netease.nimlib.sdk): only the members the SDK calls; a test plays the remote side through the notify methods. */
package com.netease.nimlib.sdk.avsignalling.event;

import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;

/** An invite; the SDK answers it with the invite's requestId. */
public class InvitedEvent extends ChannelCommonEvent {
    private final String requestId;

    public InvitedEvent(SignallingEventType eventType, ChannelBaseInfo channelBaseInfo,
                        String fromAccountId, String customInfo, String requestId) {
        super(eventType, channelBaseInfo, fromAccountId, customInfo);
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }
}
