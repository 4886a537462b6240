/* Stand-in for the Netease NIM SDK (com.netease.nimlib.sdk): only the members the SDK calls; a test plays the remote side through the notify methods. */
package com.netease.nimlib.sdk.avchat.model;

/** Another client of the same account has answered the call. */
public class AVChatOnlineAckEvent extends AVChatCommonEvent {
    public AVChatOnlineAckEvent(long chatId) {
        super(chatId);
    }
}
