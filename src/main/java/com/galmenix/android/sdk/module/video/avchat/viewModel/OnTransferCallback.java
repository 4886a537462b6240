package com.galmenix.android.sdk.module.video.avchat.viewModel;

import com.galmenix.android.sdk.model.HHDoctorInfo;

/**
 * How a running call moves on to another doctor.
 */
public interface OnTransferCallback {
    /**
     * Back into the line-up with this order.
     */
    void onLineup(String orderId);

    /**
     * Call this doctor under a new order.
     */
    void onReCall(HHDoctorInfo info, String orderId);

    /**
     * Hand the call over to this doctor under the same order.
     */
    void transfer(HHDoctorInfo info);
}
