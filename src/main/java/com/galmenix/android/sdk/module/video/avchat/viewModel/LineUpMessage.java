package com.galmenix.android.sdk.module.video.avchat.viewModel;

import android.text.TextUtils;

import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

/**
 * A NIM custom notification about the line-up, content as JSON:
 * {"command": "waitInfo", "message": "..."} tells how the wait goes;
 * {"command": "lineUp", "orderId": "...", "doctor": {HHDoctorInfo}} says that a doctor took the
 * order and is to be called now (the doctor must carry login.uuid). Any other content is neither.
 */
public class LineUpMessage {
    private static final String WAIT_INFO = "waitInfo";
    private static final String LINE_UP = "lineUp";

    private Content mContent;

    public LineUpMessage(String content) {
        try {
            mContent = new Gson().fromJson(content, Content.class);
        } catch (Exception e) {
            Logger.d("not a line-up message: " + e.getMessage());
        }
    }

    public boolean isWaitInfo() {
        return mContent != null && TextUtils.equals(mContent.command, WAIT_INFO);
    }

    public String getWaitMessage() {
        return mContent == null ? null : mContent.message;
    }

    public boolean isLineUp() {
        return mContent != null && TextUtils.equals(mContent.command, LINE_UP)
                && mContent.doctor != null && mContent.doctor.login != null;
    }

    public String getOrderId() {
        return mContent == null ? null : mContent.orderId;
    }

    public HHDoctorInfo getDoctorInfo() {
        return mContent == null ? null : mContent.doctor;
    }

    private static class Content {
        String command;
        String message;
        String orderId;
        HHDoctorInfo doctor;
    }
}
