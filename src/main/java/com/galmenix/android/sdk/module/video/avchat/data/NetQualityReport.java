package com.galmenix.android.sdk.module.video.avchat.data;

import android.content.Context;

import com.galmenix.android.sdk.core.net.GsonRequest;
import com.galmenix.android.sdk.core.net.NetContext;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the local network quality and connection type of a call (POST /sdk/call/quality), each
 * only when it changes.
 */
public class NetQualityReport {
    private final Context mContext;
    private Integer mLastQuality;
    private Integer mLastNetType;

    public NetQualityReport(Context context) {
        mContext = context;
    }

    public void report(String orderId, int quality, AVChatNetworkStats stats) {
        if (mLastQuality != null && mLastQuality == quality) return;
        mLastQuality = quality;
        Map<String, Object> body = new HashMap<>();
        body.put("orderId", orderId);
        body.put("quality", quality);
        send(body);
    }

    public void netType(String orderId, int netType) {
        if (mLastNetType != null && mLastNetType == netType) return;
        mLastNetType = netType;
        Map<String, Object> body = new HashMap<>();
        body.put("orderId", orderId);
        body.put("netType", netType);
        send(body);
    }

    private void send(Map<String, Object> body) {
        if (mContext == null) return;
        NetContext.getRequestQueue(mContext).add(new GsonRequest<CallResult>(new CallRequest("/sdk/call/quality", body),
                result -> { }, error -> Logger.e("quality not sent " + error.getMessage())));
    }
}
