package com.galmenix.android.sdk.module.video.avchat.viewModel;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.galmenix.android.sdk.module.video.avchat.AvChatNotification;
import com.galmenix.android.sdk.module.video.avchat.HHChatSoundPlayer;
import com.galmenix.android.sdk.utils.HHActivityCompat;
import com.galmenix.android.sdk.utils.observable.ObservableBoolean;
import com.galmenix.android.sdk.utils.observable.ObservableString;
import com.galmenix.android.sdk.vm.HHViewModel;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.orhanobut.logger.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class InComingVM extends HHViewModel {

    private static final long WATCH_TIME = 15000L;

    private String mOrderId;
    protected boolean isSend;
    private boolean isOverLine = false;
    private boolean isExpertCall;
    private String mUserIcon;
    private String mUserName;
    private Timer mTimer;
    private long mChatId;

    protected boolean mIsConnected;
    private String mLog;

    private AlertDialog mTimeoutTip;
    private Handler mHandler = new Handler();
    private long lastClickTime;
    private final ObservableString mWaitInfo;
    private InComingListener mComingListener;
    private final ObservableBoolean isLineUp = new ObservableBoolean(false);

    public InComingVM(Context context, HHDoctorInfo doctor, boolean isSend) {
        super(context);
        mWaitInfo = new ObservableString("");
        this.isSend = isSend;
        if (null != doctor) {
            mUserIcon = doctor.photourl;
            mUserName = doctor.name;
            isExpertCall = TextUtils.equals(doctor.serviceTypeStatus, "zhuanke");
        } else {
            isLineUp.set(true);
        }
        mContext = context;
        playSound();
    }

    public void onAcceptResult() {
        dismissProgress();
    }

    public boolean isSend() {
        return isSend;
    }

    public String getIcon() {
        return mUserIcon;
    }

    public String getName() {
        return mUserName;
    }

    public boolean expertCall() {
        return isExpertCall;
    }

    public void setExpertCall() {
        isExpertCall = true;
    }

    public boolean isLineUp() {
        return isLineUp.get();
    }

    public ObservableBoolean getLineUp() {
        return isLineUp;
    }

    public ObservableString getWaitInfo() {
        return mWaitInfo;
    }

    public void setListener(InComingListener comingListener) {
        mComingListener = comingListener;
    }

    public void setChatData(AVChatData data) {
        if (null != data) {
            mChatId = data.getChatId();
        }
    }

    public void setLogStatus(String log) {
        mLog = log;
    }

    protected boolean isTimeOut() {
        boolean timeout = false;
        try {
            timeout = null != mTimeoutTip && mTimeoutTip.isShowing();
        } catch (Exception e) {
            timeout = false;
        }
        return timeout;
    }

    public void onAccept() {
        try {
            if (isFastClick()) return;
            AvChatNotification.onAccept();
            enableEngine();
            AVChatManager.getInstance().accept2(mChatId, new AVChatCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Logger.e("accept success");
                    if (null != mComingListener) mComingListener.onAccept();
                }

                @Override
                public void onFailed(int error) {
                    Logger.e("accept failed" + error);
                    if (null != mComingListener) mComingListener.onFail(error);
                }

                @Override
                public void onException(Throwable exception) {
                    Logger.e("accept onException" + exception.getMessage());
                    if (null != mComingListener) mComingListener.onFail(-100);
                }
            });
            HHChatSoundPlayer.instance(mContext).stop();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    public void onCancel() {
        try {
            onRefuse();
        } catch (Exception e) {
            Logger.e(e.toString());
            cancelCallback();
        }
    }

    public void onRefuse() {
        stopWatchOverTime();
        if (isLineUp.get()) {
            cancelTimer();
            stopVideoEngine();
            cancelCallback();
        } else {
            cancelTimer();
            stopVideoEngine();
            AVChatManager.getInstance().hangUp2(mChatId, new AVChatCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    HHChatSoundPlayer.instance(mContext).playHangUp();
                    cancelCallback();
                }

                @Override
                public void onFailed(int code) {
                    if (null != mComingListener) {
                        mComingListener.onFail(code);
                    }
                }

                @Override
                public void onException(Throwable throwable) {
                    Logger.e(throwable.toString());
                    cancelCallback();
                }
            });
        }
    }

    public void onlyHangUp() {
        try {
            cancelTimer();
            stopVideoEngine();
            AVChatManager.getInstance().hangUp2(mChatId, null);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    // call
    public void call(long uuid, String extendMessage) {
        if (TextUtils.equals(mLog, "phone_call")) {
            Logger.e("phone call");
            return;
        }
        watchOverTime();

        AvChatNotification.onCalling();
        AVChatNotifyOption option = new AVChatNotifyOption();
        option.extendMessage = extendMessage;
        option.pushSound = "calling.mp3";
        AVChatManager.getInstance().call2(String.valueOf(uuid), AVChatType.VIDEO, option, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                mIsConnected = true;
                stopWatchOverTime();
                Logger.e("call onSuccess");
                AvChatNotification.onCallSuccess();
                mChatId = data.getChatId();
                if(null != mComingListener){
                    mComingListener.onCallSuccess(data);
                }
            }

            @Override
            public void onFailed(int errorCode) {
                Logger.e("onFailed --->" + errorCode);
                if (isTimeOut()) return;
                stopWatchOverTime();
                if (null != mComingListener) mComingListener.onFail(errorCode);
            }

            @Override
            public void onException(Throwable throwable) {
                if (isTimeOut()) return;
                stopWatchOverTime();
                errorTips("异常：" + throwable.getMessage());
                HHChatSoundPlayer.instance(mContext).stop();
                cancelCallback();
            }
        });
    }

    public void updateDoctor(HHDoctorInfo doc) {
        if (null == doc) return;
        doc.serviceTypeStatus = "quanke";
        mUserIcon = doc.photourl;
        mUserName = doc.name;
    }

    // --------------------------------------点击方法--------------------------
    public final View.OnClickListener mAcceptClick = this::accept;
    public final View.OnClickListener mRefuseClick = this::refuse;
    public final View.OnClickListener mCancelClick = this::cancel;

    private void accept(View view) {
        onAccept();
    }

    private void refuse(View view) {
        try {
            if (isFastClick()) {
                return;
            }
            view.setEnabled(false);
            onRefuse();
            AvChatNotification.onRefuse();
        } catch (Exception e) {
            Logger.e(e.toString());
            cancelCallback();
        }
    }

    private void cancel(View view) {
        if (isFastClick()) {
            return;
        }
        view.setEnabled(false);
        onCancel();
        AvChatNotification.onCancel();
    }

    protected void callFailAction() {
        if (mIsConnected) return;
        mLog = "call_fail";
        onRefuse();
    }

    protected void callSuccess() {
        mIsConnected = true;
    }

    protected void playSound() {
        HHChatSoundPlayer.instance(mContext).play(HHChatSoundPlayer.RingerTypeEnum.CONNECTING);
    }

    protected void stopVideoEngine() {
        try {
            HHChatSoundPlayer.instance(mContext).stop();
            AVChatManager.getInstance().stopVideoPreview();
            AVChatManager.getInstance().disableVideo();
            AVChatManager.getInstance().disableRtc();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    protected void enableEngine() {
        try {
            AVChatManager.getInstance().enableRtc();
            AVChatManager.getInstance().enableVideo();
            AVChatManager.getInstance().startVideoPreview();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    protected boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 300) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    private void cancelCallback() {
        if (null != mComingListener) {
            if (TextUtils.isEmpty(mLog)) {
                mComingListener.onCancel();
            } else {
                mComingListener.onException(mLog);
            }
        }
    }

    protected void watchOverTime() {
        stopWatchOverTime();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                overTime();
            }
        }, WATCH_TIME);
    }

    private void cancelTimer() {
    }

    private void overTime() {
        if (mIsConnected) return;
        mHandler.post(() -> showTimeOutTip());
    }

    public void stopWatchOverTime() {
        try {
            closeTimeOutTip();
            if (null != mTimer) mTimer.cancel();
            mTimer = null;
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    private void closeTimeOutTip() {
        try {
            if (HHActivityCompat.isDead(mContext)) return;
            if (null != mTimeoutTip && mTimeoutTip.isShowing()) {
                mTimeoutTip.dismiss();
                mTimeoutTip = null;
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    private void showTimeOutTip() {
        try {
            stopWatchOverTime();
            if (mIsConnected) return;
            mTimeoutTip = new AlertDialog.Builder(mContext).setMessage(R.string.hh_error_tip_chat_connect_over_time)
                    .setPositiveButton(R.string.hh_sdk_ok, (dialog, which) -> onTimeOutConfirm(dialog, which)).setCancelable(false).show();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    private void onTimeOutConfirm(DialogInterface dialog, int which) {
        callFailAction();
    }

    private void lineUpFinish() {
        stopVideoEngine();
        if (null != mComingListener) mComingListener.onTimeout();
    }

    public boolean receiveNotification(CustomNotification notification) {
        if (null == notification) return false;
        LineUpMessage message = new LineUpMessage(notification.getContent());
        if (message.isWaitInfo()) {
            Logger.e("get line up message info");
            mWaitInfo.set(message.getWaitMessage());
            return true;
        }
        if (message.isLineUp()) {
            if (isOverLine) {
                Logger.e("now isOverLine,drop line up message");
                return true;
            }
            if (AVChatManager.getInstance().getCurrentChatId() != 0) {
                Logger.e("now have chat,drop line up message");
                return true;
            }
            cancelTimer();
            mOrderId = message.getOrderId();
            prepareCall(message.getDoctorInfo());
            isOverLine = true;
            return true;
        }
        return false;
    }

    private void prepareCall(HHDoctorInfo doctor) {
        if (null == doctor) return;
        doctor.serviceTypeStatus = "quanke";
        mUserIcon = doctor.photourl;
        mUserName = doctor.name;
        isLineUp.set(false);
        if(null != mComingListener) mComingListener.onLineUp(mOrderId,doctor);
        // 重新呼叫
        call(doctor.login.uuid,mOrderId);
    }

    public void resetOverLine() {
        isOverLine = false;
    }
}
