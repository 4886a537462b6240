package com.galmenix.android.sdk.module.user;

/**
 * Name and photo of a user, as the backend sends them (MultiOrderInfo.callUser).
 */
public class UserExtension {
    public String name;
    public String photourl;
}
