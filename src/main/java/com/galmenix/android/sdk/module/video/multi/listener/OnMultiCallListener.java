package com.galmenix.android.sdk.module.video.multi.listener;

/**
 * Outcome of the multi-party call set-up that CallVM reports to MultiChatVM.
 */
public interface OnMultiCallListener {
    /**
     * The call was torn down and the screen should close.
     */
    void onCancel();

    /**
     * The room was joined; chatId is the AV chat id of the room.
     */
    void onCallSuccess(long chatId);

    void onFail(int code);

    /**
     * A call milestone to be logged to the server.
     */
    void onSessionStats(String command);
}
