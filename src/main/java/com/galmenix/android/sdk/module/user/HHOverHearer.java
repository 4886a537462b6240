package com.galmenix.android.sdk.module.user;

import java.io.Serializable;

/**
 * The user who invited this one to listen in on a call: who they are and the signalling invitation
 * to answer. Travels as the "OVER_HEARER" extra of HHMultiChatAct.
 */
public class HHOverHearer implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The inviter's uuid; its NIM account is String.valueOf(uuid).
     */
    public long uuid;
    public String signallingChannelId;
    public String requestId;
    public String name;
    public String photourl;
}
