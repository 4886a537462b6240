package com.galmenix.android.sdk.module.video.avchat.sound;

import android.app.Activity;
import android.content.Context;

import com.android.volley.VolleyError;
import com.galmenix.android.sdk.core.net.GsonRequest;
import com.galmenix.android.sdk.core.net.NetContext;
import com.galmenix.android.sdk.module.video.avchat.AvChatNotification;
import com.galmenix.android.sdk.module.video.avchat.HHChatSoundPlayer;
import com.galmenix.android.sdk.module.video.avchat.data.CallRequest;
import com.galmenix.android.sdk.module.video.avchat.data.CallResult;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import java.util.HashMap;
import java.util.Map;

/**
 * The host app refuses the doctor's ringing call: NIM hangs it up, its screen closes, and the
 * backend marks the order refused (POST /sdk/call/refuse). Without a ringing call on screen, the
 * backend refuses the user's latest call still ringing, if any.
 */
public class Refuse {

    public static void refuse(Context context, String token, OnCallback callback) {
        Activity screen = Accept.ringingScreen();
        String orderId = null;
        if (screen != null) {
            orderId = screen.getIntent().getStringExtra("ORDER_ID");
            AVChatData data = (AVChatData) screen.getIntent().getSerializableExtra("CHAT_DATA");
            AVChatManager.getInstance().hangUp2(data.getChatId(), null);
            HHChatSoundPlayer.instance(context).stop();
            HHChatSoundPlayer.instance(context).playHangUp();
            AvChatNotification.onRefuse();
            screen.finish();
        }
        Map<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("orderId", orderId);
        NetContext.getRequestQueue(context).add(new GsonRequest<CallResult>(new CallRequest("/sdk/call/refuse", body),
                result -> {
                    if (callback != null) callback.onSuccess();
                }, error -> onError(error, callback)));
    }

    private static void onError(VolleyError error, OnCallback callback) {
        if (callback != null) callback.onFail(error == null ? "" : error.getMessage());
    }

    public interface OnCallback {
        void onSuccess();

        void onFail(String message);
    }
}
