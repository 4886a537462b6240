/* Stand-in for the Netease NIM SDK (com.netease.nimlib.sdk): only the members the SDK calls; a test plays the remote side through the notify methods. */
package com.netease.nimlib.sdk.avchat.model;

/** An event about one call, such as the remote hang-up. */
public class AVChatCommonEvent {
    private final long chatId;

    public AVChatCommonEvent(long chatId) {
        this.chatId = chatId;
    }

    public long getChatId() {
        return chatId;
    }
}
