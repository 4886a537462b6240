/* Stand-in for the Netease NIM SDK (com.netease.nimlib.sdk): only the members the SDK calls; a test plays the remote side through the notify methods. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.CustomNotification;

public class MsgService {
    /** Fire-and-forget in the SDK; the stand-in's send always succeeds. */
    public void sendCustomNotification(CustomNotification notification) {
    }
}
