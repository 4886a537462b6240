/* Stand-in for the Netease NIM SDK (com.netease.nimlib.sdk): only the members the SDK calls; a test plays the remote side through the notify methods. */
package com.netease.nimlib.sdk.avsignalling.model;

/** The channel as join answers it. */
public class ChannelFullInfo extends ChannelBaseInfo {
    public ChannelFullInfo(String channelId) {
        super(channelId);
    }
}
