/* Stand-in for the Netease NIM SDK (com.netease.nimlib.sdk): only the members the SDK calls; a test plays the remote side through the notify methods. */
package com.netease.nimlib.sdk.avsignalling.model;

import java.util.Map;

/** The offline push that goes with an invite. */
public class SignallingPushConfig {
    private final boolean needPush;
    private final String title;
    private final String content;
    private final Map<String, Object> payload;

    public SignallingPushConfig(boolean needPush, String title, String content, Map<String, Object> payload) {
        this.needPush = needPush;
        this.title = title;
        this.content = content;
        this.payload = payload;
    }
}
