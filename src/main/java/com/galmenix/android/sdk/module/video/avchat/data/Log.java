package com.galmenix.android.sdk.module.video.avchat.data;

import android.content.Context;
import android.text.TextUtils;

import com.galmenix.android.sdk.core.net.GsonRequest;
import com.galmenix.android.sdk.core.net.NetContext;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * What happened in a call, sent to the backend (POST /sdk/log) without waiting for an answer.
 */
public class Log {

    public static void sendLog(Context context, String orderId, String action, String chatId) {
        Map<String, Object> body = new HashMap<>();
        body.put("orderId", orderId);
        body.put("action", action);
        body.put("chatId", chatId);
        send(context, body);
    }

    /**
     * An error of the call with the doctor (customerId: the doctor's uuid, 0 when unknown).
     */
    public static void sendLog(Context context, String orderId, String code, long customerId, String channelId) {
        Map<String, Object> body = new HashMap<>();
        body.put("orderId", orderId);
        body.put("code", code);
        body.put("customerId", customerId);
        body.put("channelId", channelId);
        send(context, body);
    }

    /**
     * An event of a multi-party call.
     */
    public static void multiLog(Context context, String orderId, String event) {
        Map<String, Object> body = new HashMap<>();
        body.put("orderId", orderId);
        body.put("action", event);
        send(context, body);
    }

    private static void send(Context context, Map<String, Object> body) {
        if (context == null) return;
        Logger.d("call log " + body);
        NetContext.getRequestQueue(context).add(new GsonRequest<CallResult>(new CallRequest("/sdk/log", body),
                result -> { }, error -> Logger.e("log not sent " + error.getMessage())));
    }

    /**
     * The status an incoming or outgoing call ends with (InComingVM.setLogStatus) and the fail code
     * the host app hears for it.
     */
    public static class LogStatus {
        public static int getErrorCode(String status) {
            if (TextUtils.equals(status, "phone_call")) return -2;
            if (TextUtils.equals(status, "call_fail")) return -3;
            if (TextUtils.equals(status, "auth_exception")) return -4;
            if (TextUtils.equals(status, "bad_network")) return -6;
            return -1;
        }
    }
}
