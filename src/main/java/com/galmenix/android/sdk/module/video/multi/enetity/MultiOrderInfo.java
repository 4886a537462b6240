package com.galmenix.android.sdk.module.video.multi.enetity;

import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.galmenix.android.sdk.module.user.UserExtension;

/**
 * The order behind a multi-party invitation, as GET /sdk/order/info returns it.
 */
public class MultiOrderInfo {
    private boolean timeout;
    /**
     * The user who started the call and invites this one to listen in.
     */
    public UserExtension callUser;
    public HHDoctorInfo doctor;

    public boolean isTimeout() {
        return timeout;
    }
}
