/*
 * Fetches one order through the shared Volley queue, stores the parsed result in mData and reports
 * the outcome to an optional callback. getOrderInfo builds an OrderInfoRequest that carries only
 * orderId. GsonRequest parses the reply into HHModel<MultiOrderInfo>. Both the success and the
 * error branch set mData before the callback runs, so mData holds the outcome of whichever reply
 * came back last.
 */
package com.galmenix.android.sdk.module.video.multi.data;

import android.content.Context;

import com.android.volley.VolleyError;
import com.galmenix.android.sdk.core.net.ApiRequest;
import com.galmenix.android.sdk.core.net.GsonRequest;
import com.galmenix.android.sdk.core.net.NetContext;
import com.galmenix.android.sdk.model.HHModel;
import com.galmenix.android.sdk.module.video.multi.enetity.MultiOrderInfo;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Loads the order of a multi-party invitation. The last result stays in mData.
 */
public class OrderInfoDC {
    private Context mContext;
    /**
     * The order of the last successful lookup; null after a failed one.
     */
    public MultiOrderInfo mData;

    public OrderInfoDC(Context context) {
        mContext = context;
    }

    public void getOrderInfo(String orderId, OnResult callback) {
        NetContext.getRequestQueue(mContext).add(new GsonRequest<MultiOrderInfo>(new OrderInfoRequest(orderId),
                info -> onLoaded(info, callback),
                error -> onError(error, callback)));
    }

    private void onLoaded(MultiOrderInfo info, OnResult callback) {
        mData = info;
        // A null parsed order counts as a failure with the message "no order info" and also leaves
        // mData null; a success reports an empty message.
        if (callback != null) callback.onResult(info != null, info != null ? "" : "no order info");
    }

    private void onError(VolleyError error, OnResult callback) {
        mData = null;
        // A null error gives an empty message; a null getMessage() is logged as "null" and passed
        // to the callback as null.
        String msg = error == null ? "" : error.getMessage();
        Logger.e("order info error:" + msg);
        if (callback != null) callback.onResult(false, msg);
    }

    public interface OnResult {
        void onResult(boolean success, String msg);
    }

    private static class OrderInfoRequest extends ApiRequest {
        OrderInfoRequest(String orderId) {
            // Only the path and the single orderId parameter are given; ApiRequest decides how
            // they are sent.
            super("/sdk/order/info", params(orderId));
        }

        private static HashMap<String, Object> params(String orderId) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("orderId", orderId);
            return params;
        }

        @Override
        public Type parserJsonType() {
            // The anonymous TypeToken subclass keeps the full generic type
            // HHModel<MultiOrderInfo>, which erasure would lose, so Gson can parse both the
            // wrapper and its payload.
            return new TypeToken<HHModel<MultiOrderInfo>>() {
            }.getType();
        }
    }
}
