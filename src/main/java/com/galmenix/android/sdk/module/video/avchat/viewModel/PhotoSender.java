package com.galmenix.android.sdk.module.video.avchat.viewModel;

import android.content.Context;
import android.net.Uri;

import com.android.volley.VolleyError;
import com.galmenix.android.sdk.core.net.ApiRequest;
import com.galmenix.android.sdk.core.net.GsonRequest;
import com.galmenix.android.sdk.core.net.NetContext;
import com.galmenix.android.sdk.model.HHModel;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Sends the photos of the medical record to the doctor's order (POST /sdk/call/photo?orderId=...,
 * the image bytes as body), each photo once. A photo is a file path or a content:// / file:// uri.
 */
class PhotoSender {
    interface OnSent {
        /**
         * @param pending photos still being sent
         * @param count   photos the backend holds for the order after this one, -1 on failure
         */
        void onSent(int pending, int count, String error);
    }

    private final Context mContext;
    private final Set<String> mSent = new HashSet<>();
    private final Set<String> mSending = new HashSet<>();

    PhotoSender(Context context) {
        mContext = context;
    }

    /**
     * Starts a request for each photo neither sent nor being sent; returns how many are on their way.
     */
    int send(String orderId, List<String> photos, OnSent callback) {
        for (String photo : photos) {
            if (mSent.contains(photo) || mSending.contains(photo)) continue;
            byte[] bytes = read(photo);
            if (bytes == null) {
                callback.onSent(mSending.size(), -1, "photo not readable: " + photo);
                continue;
            }
            mSending.add(photo);
            NetContext.getRequestQueue(mContext).add(new GsonRequest<PhotoResult>(new PhotoRequest(orderId, bytes),
                    result -> onResult(photo, result, callback),
                    error -> onError(photo, error, callback)));
        }
        return mSending.size();
    }

    private void onResult(String photo, PhotoResult result, OnSent callback) {
        mSending.remove(photo);
        mSent.add(photo);
        callback.onSent(mSending.size(), result == null ? -1 : result.count, null);
    }

    private void onError(String photo, VolleyError error, OnSent callback) {
        // Not marked as sent, so the next send tries it again.
        mSending.remove(photo);
        callback.onSent(mSending.size(), -1, error == null ? "" : error.getMessage());
    }

    private byte[] read(String photo) {
        try (InputStream in = open(photo)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            Logger.e(e.toString());
            return null;
        }
    }

    private InputStream open(String photo) throws IOException {
        if (photo.startsWith("content://") || photo.startsWith("file://")) {
            InputStream in = mContext.getContentResolver().openInputStream(Uri.parse(photo));
            if (in == null) throw new IOException("no stream for " + photo);
            return in;
        }
        return new FileInputStream(photo);
    }

    static class PhotoResult {
        String orderId;
        int count;
    }

    private static class PhotoRequest extends ApiRequest {
        PhotoRequest(String orderId, byte[] bytes) {
            super("/sdk/call/photo", params(orderId));
            mBodyByte = bytes;
        }

        private static HashMap<String, Object> params(String orderId) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("orderId", orderId);
            return params;
        }

        @Override
        public Type parserJsonType() {
            return new TypeToken<HHModel<PhotoResult>>() {
            }.getType();
        }
    }
}
