package com.galmenix.android.sdk.module.video.avchat.viewModel;

import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * What InComingVM tells its screen about the ringing, dialling or lined-up call.
 */
public interface InComingListener {
    /**
     * The wait in the line-up ran out.
     */
    void onTimeout();

    /**
     * A NIM request failed with this code.
     */
    void onFail(int code);

    /**
     * The call was cancelled or refused on this side.
     */
    void onCancel();

    /**
     * The call ended on a logged status (InComingVM.setLogStatus).
     */
    void onException(String errMsg);

    /**
     * The doctor's device is ringing.
     */
    void onCallSuccess(AVChatData data);

    /**
     * A doctor took the lined-up order; the call to the doctor starts.
     */
    void onLineUp(String orderId, HHDoctorInfo info);

    /**
     * The doctor's call was answered here.
     */
    void onAccept();
}
