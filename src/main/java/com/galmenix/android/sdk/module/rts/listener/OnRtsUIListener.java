package com.galmenix.android.sdk.module.rts.listener;

import android.view.View;

/**
 * What the call screen gives the whiteboard window.
 */
public interface OnRtsUIListener {
    // the view the window is shown over; null while no window may be shown
    View onAlertWindow();

    // the doctor's account whose video the window shows, or null for none
    String onDoctorRender();

    void onClose();

    void onHangup();
}
