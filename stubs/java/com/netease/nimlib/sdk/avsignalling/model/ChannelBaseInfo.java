/* Stand-in for the Netease NIM SDK (com.netease.nimlib.sdk): only the members the SDK calls; a test plays the remote side through the notify methods. */
package com.netease.nimlib.sdk.avsignalling.model;

public class ChannelBaseInfo {
    private final String channelId;

    public ChannelBaseInfo(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }
}
