package com.galmenix.android.sdk.module.video.avchat.data;

import android.content.Context;

import com.android.volley.Response;
import com.galmenix.android.sdk.core.net.GsonRequest;
import com.galmenix.android.sdk.core.net.NetContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the backend that this side ended a call before or while it ran (POST /sdk/call/cancel).
 */
public class HangUpCheck extends CallRequest {
    private final Context mContext;

    private HangUpCheck(Context context, Map<String, Object> body) {
        super("/sdk/call/cancel", body);
        mContext = context;
    }

    public static void cancel(HangUpCheck request, Response.Listener<CallResult> listener,
                              Response.ErrorListener errorListener) {
        NetContext.getRequestQueue(request.mContext).add(new GsonRequest<>(request, listener, errorListener));
    }

    public static class HangUpBuilder {
        private final Context mContext;
        private final Map<String, Object> mBody = new HashMap<>();

        public HangUpBuilder(Context context) {
            mContext = context;
        }

        public HangUpBuilder setOrderId(String orderId) {
            mBody.put("orderId", orderId);
            return this;
        }

        /**
         * call_cancel, call_cancel_timeout or call_cancel_interrupt.
         */
        public HangUpBuilder setCancelType(String cancelType) {
            mBody.put("cancelType", cancelType);
            return this;
        }

        public HangUpBuilder setReason(String reason) {
            mBody.put("reason", reason);
            return this;
        }

        /**
         * The NIM chat id of the call.
         */
        public HangUpBuilder setChannelId(String channelId) {
            mBody.put("channelId", channelId);
            return this;
        }

        public HangUpCheck builder() {
            return new HangUpCheck(mContext, mBody);
        }
    }
}
