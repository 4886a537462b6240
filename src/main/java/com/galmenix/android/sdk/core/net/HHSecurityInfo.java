/*
 * Lazily created singleton around the native SecruityInfo object, which encrypts request strings
 * and decrypts server replies. create builds that object from a given context. If create was never
 * called, encrypt and decrypt build it on first use from NetContext.appContext, which is set only
 * after NetContext.getRequestQueue has run.
 */
package com.galmenix.android.sdk.core.net;

import android.content.Context;
import android.util.Log;

import com.netease.mobsecurity.interfacejni.SecruityInfo;

public class HHSecurityInfo {
    private static HHSecurityInfo instance;

    private SecruityInfo mInfo;

    public static HHSecurityInfo getInstance() {
        synchronized (HHSecurityInfo.class){
            if (instance == null) {
                instance = new HHSecurityInfo();
            }
            return instance;
        }
    }

    public void create(Context context) {
        mInfo = new SecruityInfo(context);
    }

    public String decrypt(String origin) {
        // Null or empty input returns null here, while encrypt returns an empty string for the
        // same input.
        if (origin == null || origin.isEmpty()) {
            return null;
        }
        if (mInfo == null) {
            Log.e("HHSecurityInfo", "mInfo 是空的============");
            /** 若Application生命周期中没有请求，则mInfo可能为null
             * 需要先初始化一下
             */
            if (NetContext.appContext != null) {
                mInfo = new SecruityInfo(NetContext.appContext);
            } else {
                // With no context available the reply cannot be decrypted, and an empty string is
                // returned.
                return "";
            }

        }
        return mInfo.decryptStringFromServer(origin);
    }

    public String encrypt(String origin) {
        if (origin == null || origin.isEmpty()) {
            return "";
        }
        if (mInfo == null) {
            Log.e("HHSecurityInfo", "mInfo 是空的============");
            /** 若Application生命周期中没有请求，则mInfo可能为null
             * 需要先初始化一下
             */
            if (NetContext.appContext != null) {
                mInfo = new SecruityInfo(NetContext.appContext);
            } else {
                return "";
            }
        }
        return mInfo.encryptStringToServer(origin);
    }
}
