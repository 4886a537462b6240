/*
 * Sends peer-to-peer NIM custom notifications to the user given as the session id, each carrying a
 * PhoneInfo serialized to JSON with Gson. send marks the order as accepted and includes the phone
 * number. cancel sends only the order id: isAccept stays at its default false, and Gson's default
 * output leaves out the null phone field. PhoneInfo.create and sameOrder read these payloads back.
 */
package com.galmenix.android.sdk.module.video.avchat.viewModel.phoneCall;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.orhanobut.logger.Logger;

public class PhoneCallSend {

    public static void cancel(String userId, String orderId) {
        Logger.e("do cancel phone");
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(userId);
        notification.setSessionType(SessionTypeEnum.P2P);
        PhoneInfo info = new PhoneInfo();
        info.orderId = orderId;
        notification.setContent(new Gson().toJson(info));
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    public static void send(String userId, String phone, String orderId) {
        //send a notification
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(userId);
        notification.setSessionType(SessionTypeEnum.P2P);
        PhoneInfo info = new PhoneInfo();
        info.orderId = orderId;
        info.phone = phone;
        info.isAccept = true;
        notification.setContent(new Gson().toJson(info));
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }
}
