package com.galmenix.android.sdk.module.call;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.galmenix.android.sdk.core.net.ApiRequest;
import com.galmenix.android.sdk.core.net.GsonRequest;
import com.galmenix.android.sdk.core.net.NetContext;
import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.galmenix.android.sdk.model.HHModel;
import com.galmenix.android.sdk.module.user.UserInfoUtils;
import com.galmenix.android.sdk.module.video.avchat.AvChatNotification;
import com.galmenix.android.sdk.module.video.avchat.HHAvCallFail;
import com.galmenix.android.sdk.module.video.avchat.HHAvChatAct;
import com.galmenix.android.sdk.module.video.avchat.sound.AvChatObserver;
import com.galmenix.android.sdk.utils.HHUtils;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Places the user's call: the backend opens an order (POST /sdk/call/create) and either names the
 * doctor to call or puts the order in the line-up; then the call screen opens as the caller
 * ("SOURCE" 2), with "DOCTOR" or, lined up, without it.
 */
public class CallManager {
    /**
     * The order could not be opened.
     */
    private static final int FAIL_REQUEST = -6;
    @SuppressLint("StaticFieldLeak")
    private static CallManager instance;
    private Context mContext;

    private CallManager(Context context) {
        mContext = context;
    }

    /**
     * One instance; it keeps the latest application context it is given.
     */
    public static synchronized CallManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null) instance = new CallManager(app);
        instance.mContext = app;
        return instance;
    }

    /**
     * @param type CallType's code: "all" or "child"
     */
    public void call(String type) {
        String userId = UserInfoUtils.getUserId(mContext);
        if (userId == null) {
            fail(-5, null);
            return;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("uuid", Long.parseLong(userId));
        body.put("type", type);
        NetContext.getRequestQueue(mContext).add(new GsonRequest<CallOrder>(new CreateRequest(body),
                this::onOrder, this::onError));
    }

    private void onOrder(CallOrder order) {
        if (order == null || TextUtils.isEmpty(order.orderId) || (order.doctor == null && !order.lineUp)) {
            fail(-7, null);
            return;
        }
        Intent intent = new Intent(mContext, HHAvChatAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("SOURCE", 2);
        intent.putExtra("ORDER_ID", order.orderId);
        if (order.doctor != null) {
            AvChatNotification.onStart(order.doctor.name);
            intent.putExtra("DOCTOR", order.doctor);
        } else {
            Logger.d("line up: " + order.waitMessage);
        }
        mContext.startActivity(intent);
    }

    private void onError(VolleyError error) {
        fail(FAIL_REQUEST, error == null ? "" : error.getMessage());
    }

    /**
     * The tip is the backend's message, or the text for the code.
     */
    private void fail(int code, String message) {
        Logger.e("call failed " + code + " " + message);
        AvChatNotification.onFail(code);
        AvChatNotification.removeListeners();
        AvChatObserver.getInstance().unlockCall();
        HHUtils.errorTips(mContext, TextUtils.isEmpty(message) ? mContext.getString(HHAvCallFail.getFailRes(code)) : message);
    }

    /**
     * The backend's answer: the order, and its doctor unless the order waits in the line-up.
     */
    private static class CallOrder {
        String orderId;
        HHDoctorInfo doctor;
        boolean lineUp;
        String waitMessage;
    }

    private static class CreateRequest extends ApiRequest {
        CreateRequest(Map<String, Object> body) {
            super("/sdk/call/create");
            mBody = body;
        }

        @Override
        public Type parserJsonType() {
            return new TypeToken<HHModel<CallOrder>>() {
            }.getType();
        }
    }
}
