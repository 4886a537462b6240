/* Stand-in for the Netease NIM SDK (com.netease.nimlib.sdk): only the members the SDK calls; a test plays the remote side through the notify methods. */
package com.netease.nimlib.sdk.avchat.constant;

/** The callee's answers that HHAvChatAct tells apart. */
public enum AVChatEventType {
    CALLEE_ACK_AGREE,
    CALLEE_ACK_BUSY,
    CALLEE_ACK_REJECT,
    CALLEE_ONLINE_CLIENT_ACK_REJECT,
    PEER_HANG_UP
}
