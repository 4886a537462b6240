/*
 * Looks up one doctor by uuid, optionally within an order, through the shared request queue, and
 * reports the outcome through OnResult. simpleDetail builds a DetailRequest, which hands its path,
 * query values and parse type to ApiRequest, and sends the response to onLoaded or the error to
 * onError. Both handlers overwrite mData before calling back.
 */
package com.galmenix.android.sdk.module.video.avchat.viewModel;

import android.content.Context;

import com.android.volley.VolleyError;
import com.galmenix.android.sdk.core.net.ApiRequest;
import com.galmenix.android.sdk.core.net.GsonRequest;
import com.galmenix.android.sdk.core.net.NetContext;
import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.galmenix.android.sdk.model.HHModel;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Loads a doctor of the call (GET /sdk/doctor/detail), for instance the doctor a call is handed
 * over to. The last result stays in mData.
 */
public class DoctorDetailDC {
    private final Context mContext;
    /**
     * The doctor of the last successful lookup; null after a failed one.
     */
    public HHDoctorInfo mData;

    public DoctorDetailDC(Context context) {
        mContext = context;
    }

    /**
     * Lookups may overlap, and mData then holds whichever response arrived last. The callback may
     * be null.
     */
    public void simpleDetail(long uuid, String orderId, OnResult callback) {
        NetContext.getRequestQueue(mContext).add(new GsonRequest<HHDoctorInfo>(new DetailRequest(uuid, orderId),
                info -> onLoaded(info, callback),
                error -> onError(error, callback)));
    }

    private void onLoaded(HHDoctorInfo info, OnResult callback) {
        mData = info;
        // A null body counts as a failure and gives (false, "no doctor"); a doctor gives (true,
        // "").
        if (callback != null) callback.onResult(info != null, info != null ? "" : "no doctor");
    }

    private void onError(VolleyError error, OnResult callback) {
        mData = null;
        // A null error gives an empty message, but a null getMessage is passed on as null and
        // logged as "null".
        String msg = error == null ? "" : error.getMessage();
        Logger.e("doctor detail error:" + msg);
        if (callback != null) callback.onResult(false, msg);
    }

    public interface OnResult {
        void onResult(boolean success, String msg);
    }

    private static class DetailRequest extends ApiRequest {
        DetailRequest(long uuid, String orderId) {
            super("/sdk/doctor/detail", params(uuid, orderId));
        }

        private static HashMap<String, Object> params(long uuid, String orderId) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("uuid", uuid);
            // A null orderId leaves the key out instead of sending it.
            if (orderId != null) params.put("orderId", orderId);
            return params;
        }

        @Override
        public Type parserJsonType() {
            // The anonymous TypeToken subclass keeps the full generic type, which a plain class
            // literal would erase.
            return new TypeToken<HHModel<HHDoctorInfo>>() {
            }.getType();
        }
    }
}
