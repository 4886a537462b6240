/*
 * Static entry point that an app calls to configure the SDK, log users in and out, start or answer
 * video calls and build medical-record URLs. Every method hands its work to a helper class, and
 * the only state kept here is the main-task-launching flag. init should run first: it copies
 * HHSDKOptions into the static SdkConfig fields that request building reads, then starts
 * SdkInitHelper. Each outgoing call goes through the private call method. That method refuses to
 * start while a call is locked or a chat id is active, logs in again from the stored user id when
 * the session is gone, and reports failures to the HHCallListener.
 */
package com.galmenix.android.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galmenix.android.sdk.config.HHCommonConfig;
import com.galmenix.android.sdk.config.HHSDKOptions;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.listener.HHAddressListener;
import com.galmenix.android.sdk.listener.HHCallListener;
import com.galmenix.android.sdk.listener.HHCallbackListener;
import com.galmenix.android.sdk.listener.HHLoginListener;
import com.galmenix.android.sdk.module.call.CallManager;
import com.galmenix.android.sdk.module.common.CallType;
import com.galmenix.android.sdk.module.init.SdkInitHelper;
import com.galmenix.android.sdk.module.medicRecord.RecordUrls;
import com.galmenix.android.sdk.module.user.LoginHelper;
import com.galmenix.android.sdk.module.user.UserInfoUtils;
import com.galmenix.android.sdk.module.video.avchat.AvChatNotification;
import com.galmenix.android.sdk.module.video.avchat.ObserveIncoming;
import com.galmenix.android.sdk.module.video.avchat.sound.Accept;
import com.galmenix.android.sdk.module.video.avchat.sound.AvChatObserver;
import com.galmenix.android.sdk.module.video.avchat.sound.ControllerObserver;
import com.galmenix.android.sdk.module.video.avchat.sound.Refuse;
import com.galmenix.android.sdk.utils.HHUtils;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.orhanobut.logger.Logger;

public class HHDoctor {
    /**
     * Only the two accessors at the bottom read or change this flag; nothing else in this class
     * touches it.
     */
    private static boolean mainTaskLaunching;

    public static String SDKVersion() {
        return SdkConfig.getSdkVersion();
    }

    /**
     * @param medicRecordToken 病历token
     * @return medicUrl
     */
    public static String getAllMedics(Context context, String medicRecordToken) {
        // Passes true where getMedicListUrl passes false; what that flag changes is decided inside
        // RecordUrls.buildRecordListUrl.
        return RecordUrls.buildRecordListUrl(context, medicRecordToken, true);
    }


    /**
     * @param medicRecordToken 病历token
     * @return medicUrl
     */
    public static String getMedicListUrl(Context context, String medicRecordToken) {
        return RecordUrls.buildRecordListUrl(context, medicRecordToken, false);
    }

    /**
     * @param medicRecordToken 病历token
     * @param consultant       病历uuid
     * @return medicUrl
     */
    public static String getMedicDetailUrl(Context context, String medicRecordToken, String consultant) {
        return RecordUrls.buildRecordDetailUrl(context, medicRecordToken, consultant);
    }

    /**
     * sdk 初始化
     */
    public static void init(Context context, HHSDKOptions options) {
        // Without options, or with an empty product id, init returns before anything is copied, so
        // SdkConfig keeps its defaults and SdkInitHelper is never started.
        if (options == null || TextUtils.isEmpty(options.getSdkProductId())) {
            return;
        }
        // An exception from copying the configuration or from helper start-up is only logged, so
        // the caller is not told that init failed.
        try {
            Log.i("HH", "init");
            initConfig(options);
            SdkInitHelper.init(context, options.pushConfig);
        } catch (Exception e) {
            Log.e("HH", e.toString());
        }
        // Runs whether or not the try block above threw.
        HHCommonConfig.nothing();
    }

    /**
     * 初始化sdk参数
     */
    private static void initConfig(HHSDKOptions options) {
        if (options != null) {
            // The dev flag chooses between enableDevMode and disableDevMode; isDevMode later
            // decides the action source in CommonParams and whether GsonRequest logs bodies.
            if (options.dev) {
                SdkConfig.enableDevMode();
            } else {
                SdkConfig.disableDevMode();
            }
            SdkConfig.setSdkProductId(options.getSdkProductId());
            SdkConfig.debugMode = options.isDebug;
            SdkConfig.deviceType = options.mDeviceType;
            SdkConfig.setImei(options.mImei);
            SdkConfig.orientation = options.mOrientation;
            SdkConfig.openCamera = options.isOpenCamera;
            SdkConfig.useCustomRingSound = options.useCustomRingSound;
            SdkConfig.setOpenEvaluation(options.isOpenEvaluation);
            SdkConfig.videoDefaultFrontCamera = options.videoDefaultFrontCamera;
            SdkConfig.deviceDefaultRotation = options.deviceDefaultRotation;
            SdkConfig.enablePush = options.enablePush;
            SdkConfig.enableCallErrorToast = options.enableCallErrorToast;
            // An empty coop id leaves the default coopId in place, while the other options are
            // copied as given, nulls included; a null device type is later read as NORMAL by
            // SdkConfig.
            if (!TextUtils.isEmpty(options.mCoopId))
                SdkConfig.coopId = options.mCoopId;
        }
    }

    /**
     * 检测是否登录
     */
    public static boolean checkUUID(Context context) {
        // Same check as isLogined.
        return UserInfoUtils.isLogin(context);
    }

    /**
     * 登录用户
     */
    public static void login(final Context context, final String token, HHLoginListener listener) {
        // A null context is reported before the token is checked. The listener may be null, in
        // which case each error is only logged.
        if (context == null) {
            Log.e("HH", "context is null,error");
            if (listener != null) listener.onError("context is null,error");
            return;
        }
        if (TextUtils.isEmpty(token)) {
            Log.e("HH", "token is empty");
            if (listener != null) listener.onError("token is empty");
        } else {
            // Only a non-empty token reaches LoginHelper, which reports to the listener from here
            // on.
            LoginHelper.login(context, token, listener);
        }
    }

    /**
     * 登录用户
     *
     * @param userId          用户id
     * @param hhLoginListener 登录监听
     */
    @Deprecated
    public static void login(Context context, final long userId, HHLoginListener hhLoginListener) {
        // Still used by call to log in again from the stored numeric user id.
        LoginHelper.login(context, userId, hhLoginListener);
    }


    /**
     * 用户退出登录
     */
    public static void loginOut(Context context) {
        LoginHelper.logout(context);
    }

    /**
     * 是否已登录
     */
    public static boolean isLogined(Context context) {
        return UserInfoUtils.isLogin(context);
    }

    /**
     * 手动接听
     */
    public static void onAccept(Context context, HHCallListener listener) {
        Accept.accept(context, listener);
    }

    /**
     * 通过 token 进行拒听挂断
     */
    public static void onRefuse(Context context, String token, Refuse.OnCallback onCallback) {
        Refuse.refuse(context, token, onCallback);
    }

    /**
     * 发起呼叫
     */
    public static void callForAdult(Context context, HHCallListener listener) {
        Logger.d("call adult");
        // Adult calls pass CallType.all and child calls pass CallType.child; call forwards the
        // type's code to CallManager.
        call(context, CallType.all, listener);
    }

    /**
     * 发起呼叫
     */
    public static void callForChild(Context context, HHCallListener listener) {
        Logger.d("call child");
        call(context, CallType.child, listener);
    }

    /**
     * 通过 token 登录后发起呼叫
     */
    public static void callByToken(Context context, final CallType type, String token, final HHCallListener listener) {
        Logger.d("call child");
        // The call is started only from onSuccess, so it never runs before login has finished. A
        // failed login gives the call listener onFail(-5) and shows an error tip.
        login(context, token, new HHLoginListener() {
            @Override
            public void onSuccess() {
                HHDoctor.call(context, type, listener);
            }

            @Override
            public void onError(String s) {
                callBackLogin(listener);
                HHUtils.errorTips(context, s);
            }
        });
    }

    private static void call(final Context context, final CallType type, final HHCallListener listener) {
        // Guard against a second call: the observer's lock must be free and the chat manager must
        // report chat id 0. Otherwise the request is only logged, and the listener gets no
        // callback.
        if (!AvChatObserver.getInstance().isCall() && AVChatManager.getInstance().getCurrentChatId() == 0) {
            if (isLogined(context)) {
                // The lock is taken before the listener is registered and CallManager dials, so a
                // repeated request made during dialing falls into the else branch below.
                AvChatObserver.getInstance().lockCall();
                AvChatNotification.addListener(listener);
                CallManager.getInstance(context).call(type.getCode());
            } else {
                // When not logged in, the method falls back to the stored user id, logs in with it
                // and retries itself from onSuccess. The retry passes through the same guards
                // again.
                String userId = UserInfoUtils.getUserId(context);
                if (TextUtils.isEmpty(userId)) {
                    callBackLogin(listener);
                } else {
                    try {
                        // A stored id that is not a number throws NumberFormatException, which is
                        // caught below and reported as onFail(-5).
                        long uid = Long.parseLong(userId);
                        login(context, uid, new HHLoginListener() {
                            @Override
                            public void onSuccess() {
                                HHDoctor.call(context, type, listener);
                            }

                            @Override
                            public void onError(String s) {
                                callBackLogin(listener);
                                HHUtils.errorTips(context, s);
                            }
                        });
                    } catch (Exception e) {
                        Logger.e(e.toString());
                        callBackLogin(listener);
                    }
                }
            }
        } else {
            Log.e("HHDoctor", "is in call,do return");
            Logger.w("is in call,do return");
        }
    }

    private static void callBackLogin(HHCallListener listener) {
        // Shared failure path for a missing login, a failed login and an unparsable stored id; it
        // does nothing when there is no listener.
        if (listener != null) listener.onFail(-5);
    }

    /**
     * 手动挂断视频通话
     */
    public static void hangUp() {
        // Hanging up is signalled by notifying ControllerObserver with an empty string, not by
        // calling the chat manager here.
        ControllerObserver.getInstance().notify("");
    }

    public static void setAddressListener(HHAddressListener listener) {
        AvChatNotification.addAddressListener(listener);
    }

    public static void setCallbackListener(HHCallbackListener listener) {
        AvChatNotification.addCallbackListener(listener);
    }

    public static void release(Context context) {
        try {
            // Calls ObserveIncoming's register with false; any exception is logged and not
            // rethrown, so release does not throw.
            ObserveIncoming.getInstance(context).register(false);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }


    public static boolean isMainTaskLaunching() {
        return mainTaskLaunching;
    }

    public static void setMainTaskLaunching(boolean mainTaskLaunching) {
        HHDoctor.mainTaskLaunching = mainTaskLaunching;
    }
}
