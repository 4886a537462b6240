package com.galmenix.android.sdk.module.video.avchat;

import com.galmenix.android.sdk.listener.HHAddressListener;
import com.galmenix.android.sdk.listener.HHCallListener;
import com.galmenix.android.sdk.listener.HHCallbackListener;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the host app's call listeners what the call does. A listener is added for each call
 * (HHDoctor.call, HHDoctor.onAccept) and dropped when the call ends (onFinish) or fails before its
 * screen opens (removeListeners).
 */
public class AvChatNotification {
    private static final List<HHCallListener> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(HHCallListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public static void removeListeners() {
        listeners.clear();
    }

    /**
     * The listener interfaces declare no calls and nothing here asks the host app for anything, so
     * neither listener is kept.
     */
    public static void addAddressListener(HHAddressListener listener) {
    }

    public static void addCallbackListener(HHCallbackListener listener) {
    }

    public static void onStart(String doctorName) {
        for (HHCallListener l : listeners) l.onStart(doctorName);
    }

    public static void onCalling() {
        for (HHCallListener l : listeners) l.onCalling();
    }

    public static void onCallSuccess() {
        for (HHCallListener l : listeners) l.onCallSuccess();
    }

    public static void onInTheCall() {
        for (HHCallListener l : listeners) l.onInTheCall();
    }

    public static void onLineUp() {
        for (HHCallListener l : listeners) l.onLineUp();
    }

    /**
     * The wait in the line-up ran out.
     */
    public static void onTimeout() {
        for (HHCallListener l : listeners) l.onLineUpTimeout();
    }

    public static void onFail(int code) {
        for (HHCallListener l : listeners) l.onFail(code);
    }

    public static void onCancel() {
        for (HHCallListener l : listeners) l.onCancel();
    }

    /**
     * The user refused the doctor's call: a cancel for the listeners.
     */
    public static void onRefuse() {
        onCancel();
    }

    /**
     * The user answered the doctor's call; onInTheCall follows once the call is established.
     */
    public static void onAccept() {
        Logger.d("call accepted");
    }

    /**
     * The doctor's video joined; the listeners heard onInTheCall already.
     */
    public static void onDoctorAgree() {
        Logger.d("doctor joined");
    }

    /**
     * The call screen closed: the last event of a call.
     */
    public static void onFinish() {
        for (HHCallListener l : listeners) l.onFinish();
        listeners.clear();
    }
}
