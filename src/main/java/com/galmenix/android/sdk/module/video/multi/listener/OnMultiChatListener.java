package com.galmenix.android.sdk.module.video.multi.listener;

/**
 * What MultiChatVM tells the multi-party chat screen.
 */
public interface OnMultiChatListener {
    /**
     * The invited over-hearer has joined the room; the screen waits for the doctor.
     */
    void onHearerJoined();

    void onChatFinish();

    /**
     * The doctor transferred the call; the screen goes back to the calling view.
     */
    void onTransfer();

    /**
     * The doctor's details were reloaded.
     */
    void onDoctorUpdate();
}
