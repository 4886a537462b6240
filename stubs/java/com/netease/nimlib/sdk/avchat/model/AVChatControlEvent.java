/* Stand-in for the Netease NIM SDK (com.netease.nimlib.sdk): only the members the SDK calls; a test plays the remote side through the notify methods. */
package com.netease.nimlib.sdk.avchat.model;

/** A control command from the other side of a call. */
public class AVChatControlEvent extends AVChatCommonEvent {
    private final byte controlCommand;
    private final String account;

    public AVChatControlEvent(long chatId, byte controlCommand, String account) {
        super(chatId);
        this.controlCommand = controlCommand;
        this.account = account;
    }

    public byte getControlCommand() {
        return controlCommand;
    }

    public String getAccount() {
        return account;
    }
}
