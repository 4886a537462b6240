package com.galmenix.android.sdk.module.video.avchat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.galmenix.android.sdk.module.video.avchat.receiver.PhoneCallStateObserver;
import com.galmenix.android.sdk.module.video.avchat.sound.AvChatObserver;
import com.galmenix.android.sdk.module.video.avchat.viewModel.DoctorDetailDC;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.orhanobut.logger.Logger;

/**
 * Answers a doctor's incoming NIM call: while the user is busy (another call, a phone call) it is
 * hung up; otherwise the doctor is looked up (GET /sdk/doctor/detail) and the call screen opens
 * ringing, with "SOURCE" 1, "CHAT_DATA", "ORDER_ID" (the call's extra) and "DOCTOR".
 */
public class ObserveIncoming {
    @SuppressLint("StaticFieldLeak")
    private static ObserveIncoming instance;
    private Context mContext;
    private final Observer<AVChatData> mIncoming = this::onIncoming;

    private ObserveIncoming(Context context) {
        mContext = context;
    }

    /**
     * One instance; it keeps the latest application context it is given.
     */
    public static synchronized ObserveIncoming getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null) instance = new ObserveIncoming(app);
        instance.mContext = app;
        return instance;
    }

    public void register(boolean register) {
        AVChatManager.getInstance().observeIncomingCall(mIncoming, register);
    }

    private void onIncoming(AVChatData data) {
        Logger.d("incoming call from " + data.getAccount());
        if (AvChatObserver.getInstance().isCall() || AVChatManager.getInstance().getCurrentChatId() != 0
                || PhoneCallStateObserver.getInstance().getPhoneCallState() != PhoneCallStateObserver.PhoneCallStateEnum.IDLE) {
            Logger.w("busy, hang up the incoming call");
            AVChatManager.getInstance().hangUp2(data.getChatId(), null);
            return;
        }
        long uuid;
        try {
            uuid = Long.parseLong(data.getAccount());
        } catch (Exception e) {
            Logger.e("incoming call from an unknown account, hang up");
            AVChatManager.getInstance().hangUp2(data.getChatId(), null);
            return;
        }
        AvChatObserver.getInstance().lockCall();
        DoctorDetailDC lookup = new DoctorDetailDC(mContext);
        lookup.simpleDetail(uuid, data.getExtra(), (success, msg) -> ring(data, success ? lookup.mData : unknownDoctor(uuid)));
    }

    /**
     * The call still rings when the lookup fails; the screen shows the doctor without name or photo.
     */
    private static HHDoctorInfo unknownDoctor(long uuid) {
        HHDoctorInfo doctor = new HHDoctorInfo();
        doctor.login = new HHDoctorInfo.Login();
        doctor.login.uuid = uuid;
        return doctor;
    }

    private void ring(AVChatData data, HHDoctorInfo doctor) {
        Intent intent = new Intent(mContext, HHAvChatAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("SOURCE", 1);
        intent.putExtra("CHAT_DATA", data);
        intent.putExtra("ORDER_ID", data.getExtra());
        intent.putExtra("DOCTOR", doctor);
        mContext.startActivity(intent);
    }
}
