package com.galmenix.android.sdk.module.init;

import android.content.Context;

import com.galmenix.android.sdk.core.net.HHSecurityInfo;
import com.galmenix.android.sdk.core.net.NetContext;
import com.galmenix.android.sdk.module.signalling.SignallingEventHandler;
import com.galmenix.android.sdk.module.video.avchat.ObserveIncoming;
import com.galmenix.android.sdk.module.video.avchat.receiver.PhoneCallStateObserver;
import com.galmenix.android.sdk.module.video.avchat.sound.AvChatObserver;
import com.orhanobut.logger.Logger;

/**
 * Starts the SDK's background parts with the application context: the request queue and its
 * cipher, the phone-state and call-screen watchers, and the NIM observers of the doctor's incoming
 * calls and signalling (multi-party invitations, whiteboard).
 */
public class SdkInitHelper {

    /**
     * @param pushConfig HHSDKOptions.pushConfig; the NIM stand-in has no push, so it is only logged
     */
    public static void init(Context context, Object pushConfig) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        NetContext.getRequestQueue(app);
        HHSecurityInfo.getInstance().create(app);
        PhoneCallStateObserver.getInstance().init(app);
        AvChatObserver.getInstance().watch(app);
        ObserveIncoming.getInstance(app).register(true);
        SignallingEventHandler.getInstance(app).observeSignalling(true);
        if (pushConfig != null) Logger.d("push config not used: " + pushConfig);
    }
}
