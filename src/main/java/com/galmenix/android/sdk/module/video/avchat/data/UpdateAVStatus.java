package com.galmenix.android.sdk.module.video.avchat.data;

import android.content.Context;

import com.android.volley.Response;
import com.galmenix.android.sdk.core.net.GsonRequest;
import com.galmenix.android.sdk.core.net.NetContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the backend that the user answered the doctor's call (POST /sdk/call/accept).
 */
public class UpdateAVStatus {

    public static void accept(Context context, String orderId, Response.Listener<CallResult> listener,
                              Response.ErrorListener errorListener) {
        Map<String, Object> body = new HashMap<>();
        body.put("orderId", orderId);
        NetContext.getRequestQueue(context).add(new GsonRequest<>(new CallRequest("/sdk/call/accept", body),
                listener, errorListener));
    }
}
