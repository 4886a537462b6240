/* Stand-in for the Netease NIM SDK (com.netease.nimlib.sdk): only the members the SDK calls; a test plays the remote side through the notify methods. */
package com.netease.nimlib.sdk.avsignalling.builder;

import com.netease.nimlib.sdk.avsignalling.model.SignallingPushConfig;

/** The parameters of one invite, cancel or accept. */
public class InviteParamBuilder {
    private final String channelId;
    private final String account;
    private final String requestId;
    private boolean offlineEnabled;
    private String customInfo;
    private SignallingPushConfig pushConfig;

    public InviteParamBuilder(String channelId, String account, String requestId) {
        this.channelId = channelId;
        this.account = account;
        this.requestId = requestId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void offlineEnabled(boolean offlineEnabled) {
        this.offlineEnabled = offlineEnabled;
    }

    public void customInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public void pushConfig(SignallingPushConfig pushConfig) {
        this.pushConfig = pushConfig;
    }
}
