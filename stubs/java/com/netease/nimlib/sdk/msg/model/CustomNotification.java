/* Stand-in for the Netease NIM SDK (com.netease.nimlib.sdk): only the members the SDK calls; a test plays the remote side through the notify methods. */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** A message outside any conversation; its content is the SDK's JSON. */
public class CustomNotification {
    private String sessionId;
    private SessionTypeEnum sessionType;
    private String content;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
