/* Stand-in for the Netease NIM SDK (com.netease.nimlib.sdk): only the members the SDK calls; a test plays the remote side through the notify methods. */
package com.netease.nimlib.sdk.avsignalling;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;

import java.util.concurrent.atomic.AtomicLong;

/** Signalling channels. Every request succeeds. */
public class SignallingService {
    private static final AtomicLong nextChannelId = new AtomicLong(1);

    public InvocationFuture<ChannelBaseInfo> create(ChannelType type, String channelName, String extra) {
        // Channel ids here are counted up from 1 across all instances, and type, name and extra
        // are ignored; the real service gets each channel and its id from the server.
        return new InvocationFuture<>(new ChannelBaseInfo(String.valueOf(nextChannelId.getAndIncrement())));
    }

    public InvocationFuture<ChannelFullInfo> join(String channelId, long uid, String customInfo, boolean offlineEnabled) {
        return new InvocationFuture<>(new ChannelFullInfo(channelId));
    }

    public InvocationFuture<ChannelFullInfo> acceptInviteAndJoin(InviteParamBuilder param, long uid) {
        return new InvocationFuture<>(new ChannelFullInfo(param.getChannelId()));
    }

    public InvocationFuture<Void> invite(InviteParamBuilder param) {
        return new InvocationFuture<>(null);
    }

    public InvocationFuture<Void> cancelInvite(InviteParamBuilder param) {
        return new InvocationFuture<>(null);
    }

    public InvocationFuture<Void> sendControl(String channelId, String account, String customInfo) {
        return new InvocationFuture<>(null);
    }

    public InvocationFuture<Void> leave(String channelId, boolean offlineEnabled, String customInfo) {
        return new InvocationFuture<>(null);
    }
}
