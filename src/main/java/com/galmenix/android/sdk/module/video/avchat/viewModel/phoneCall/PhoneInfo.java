/*
 * Payload carried by phone-call custom notifications, turned to and from JSON with Gson. command
 * is a non-static field, so Gson writes it out, and isPhoneAlert uses it to recognise these
 * payloads. The static constant itself is never serialized.
 */
package com.galmenix.android.sdk.module.video.avchat.viewModel.phoneCall;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.Serializable;

public class PhoneInfo implements Serializable{
    private static final String COMMAND_STR = "phone";
    public boolean isAccept = false;//医生同意
    public String phone;
    public String orderId;
    String command = COMMAND_STR;// "phone"

    public boolean isPhoneAlert() {
        return TextUtils.equals(command, COMMAND_STR);
    }

    /**
     * TextUtils.equals treats two null order ids as equal, so a payload with no orderId matches a
     * null order.
     */
    public boolean sameOrder(String order) {
        return TextUtils.equals(orderId, order);
    }
    /**
     * Returns null for null or empty input, and also for JSON that Gson rejects after the error is
     * logged. Fields missing from the JSON keep their initial values because the default
     * constructor runs. A payload without command therefore still counts as a phone alert, and one
     * without isAccept reads as false.
     */
    public static PhoneInfo create(String json){
        try {
            if(!TextUtils.isEmpty(json)){
                return new Gson().fromJson(json,PhoneInfo.class);
            }
        }catch (Exception e){
            Logger.e(e.toString());
        }
        return null;
    }

}
