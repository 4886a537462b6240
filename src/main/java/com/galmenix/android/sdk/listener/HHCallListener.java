package com.galmenix.android.sdk.listener;

/**
 * Events of a call started through HHDoctor.callForAdult / callForChild / callByToken.
 */
public interface HHCallListener {
    /**
     * The call is about to start with the named doctor.
     */
    void onStart(String doctorName);

    /**
     * The call is ringing at the doctor.
     */
    void onCalling();

    /**
     * The doctor answered and the call is running.
     */
    void onInTheCall();

    /**
     * The call was connected successfully.
     */
    void onCallSuccess();

    /**
     * The call has ended.
     */
    void onFinish();

    /**
     * The user cancelled the call.
     */
    void onCancel();

    /**
     * The call failed; code -5 means the login failed.
     */
    void onFail(int code);

    /**
     * No doctor is free yet; the user waits in the line-up.
     */
    void onLineUp();

    /**
     * Waiting in the line-up timed out.
     */
    void onLineUpTimeout();
}
