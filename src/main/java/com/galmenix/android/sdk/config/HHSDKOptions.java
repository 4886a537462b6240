package com.galmenix.android.sdk.config;

import android.content.pm.ActivityInfo;

/**
 * Options the host app hands to HHDoctor.init. HHDoctor.initConfig copies every field into
 * SdkConfig, so the defaults here are SdkConfig's defaults.
 */
public class HHSDKOptions {
    /**
     * 是否开发环境
     */
    public boolean dev = false;
    /**
     * 是否debug模式
     */
    public boolean isDebug = false;
    public boolean isOpenCamera = true;
    public boolean useCustomRingSound = false;
    public boolean isOpenEvaluation = true;
    public boolean videoDefaultFrontCamera = true;
    public boolean enablePush = true;
    public boolean enableCallErrorToast = true;
    public DeviceType mDeviceType = DeviceType.NORMAL;
    public String mImei;
    public String mCoopId;
    /**
     * 方向，默认竖屏
     */
    public int mOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    public int deviceDefaultRotation = 0;
    /**
     * Push settings, passed unread to SdkInitHelper.init. Null means no push setup.
     */
    public Object pushConfig;

    private final String sdkProductId;

    public HHSDKOptions(String productId) {
        this.sdkProductId = productId;
    }

    public String getSdkProductId() {
        return sdkProductId;
    }
}
