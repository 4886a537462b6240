package com.galmenix.android.sdk.module.video.avchat.receiver;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.netease.nimlib.sdk.Observer;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The phone's own (GSM) call state. While a call screen observes it, the state is followed through
 * TelephonyManager, and the observers hear when the user takes or places a phone call, so that the
 * video call ends. SdkInitHelper hands it the application context.
 */
public class PhoneCallStateObserver {
    private static final PhoneCallStateObserver instance = new PhoneCallStateObserver();
    private final List<Observer<Integer>> autoHangUpObservers = new CopyOnWriteArrayList<>();
    private Context mContext;
    private PhoneStateListener mListener;
    private PhoneCallStateEnum mState = PhoneCallStateEnum.IDLE;

    public enum PhoneCallStateEnum {
        IDLE,
        INCOMING_CALL,
        DIALING_OUT,
        DIALING_IN
    }

    public static PhoneCallStateObserver getInstance() {
        return instance;
    }

    public void init(Context context) {
        mContext = context;
    }

    /**
     * While nobody observes, the state is read from TelephonyManager on each call.
     */
    public PhoneCallStateEnum getPhoneCallState() {
        if (mListener == null) {
            TelephonyManager tm = telephony();
            try {
                if (tm != null) onCallState(tm.getCallState(), false);
            } catch (Exception e) {
                Logger.d(e.toString());
            }
        }
        return mState;
    }

    public void observeAutoHangUpForLocalPhone(Observer<Integer> observer, boolean register) {
        if (register) {
            if (!autoHangUpObservers.contains(observer)) autoHangUpObservers.add(observer);
            listen(true);
        } else {
            autoHangUpObservers.remove(observer);
            if (autoHangUpObservers.isEmpty()) listen(false);
        }
    }

    private void listen(boolean start) {
        TelephonyManager tm = telephony();
        if (tm == null || start == (mListener != null)) return;
        try {
            if (start) {
                mListener = new PhoneStateListener() {
                    @Override
                    public void onCallStateChanged(int state, String phoneNumber) {
                        onCallState(state, true);
                    }
                };
                tm.listen(mListener, PhoneStateListener.LISTEN_CALL_STATE);
            } else {
                tm.listen(mListener, PhoneStateListener.LISTEN_NONE);
                mListener = null;
            }
        } catch (Exception e) {
            Logger.e("phone state not followed: " + e);
            mListener = null;
        }
    }

    private void onCallState(int state, boolean notify) {
        PhoneCallStateEnum last = mState;
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            mState = PhoneCallStateEnum.INCOMING_CALL;
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            if (last == PhoneCallStateEnum.INCOMING_CALL) mState = PhoneCallStateEnum.DIALING_IN;
            else if (last == PhoneCallStateEnum.IDLE) mState = PhoneCallStateEnum.DIALING_OUT;
        } else {
            mState = PhoneCallStateEnum.IDLE;
        }
        // Taking or placing a phone call ends the video call.
        boolean talking = mState == PhoneCallStateEnum.DIALING_IN || mState == PhoneCallStateEnum.DIALING_OUT;
        if (notify && talking && last != mState) {
            for (Observer<Integer> observer : autoHangUpObservers) {
                observer.onEvent(state);
            }
        }
    }

    private TelephonyManager telephony() {
        return mContext == null ? null : (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
