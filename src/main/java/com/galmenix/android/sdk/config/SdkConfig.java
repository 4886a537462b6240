/*
 * Holds the SDK's process-wide configuration in static fields with defaults. HHDoctor.initConfig
 * overwrites them from HHSDKOptions, and request code reads them when building headers and
 * parameters. Some fields are public and written directly, while others go through setters.
 * setSdkProductId ignores empty values, and both device-type getters replace a null with NORMAL.
 * The device id is computed once, when the class loads, from Build properties.
 */
package com.galmenix.android.sdk.config;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.TextUtils;

import java.util.UUID;

/**
 * sdk的配置
 */
public class SdkConfig {
    /**
     * 是否debug模式,如果是debug将打印日志
     */
    public static boolean debugMode;
    /**
     * 是否开启摄像头
     */
    public static boolean openCamera = true;
    public static boolean enablePush = true;
    /**
     * 是否开发环境
     */
    private static boolean devMode;
    /**
     * 产品id,每一个sdk都会有一个id
     */
    private static String sdkProductId = "3001";
    /**
     * Stays null until setImei is called; CommonParams adds it to requests only when it is
     * non-empty.
     */
    private static String imei;
    /**
     * 设备类型
     */
    public static DeviceType deviceType = DeviceType.NORMAL;
    /**
     * 方向，默认竖屏
     */
    public static int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /***
     * 是否使用自定义铃声
     */
    public static boolean useCustomRingSound = false;
    /**
     * 视频默认使用前置摄像头
     */
    public static boolean videoDefaultFrontCamera = true;
    /**
     * 设备默认旋转角度
     */
    public static int deviceDefaultRotation = 0;
    /**
     * 是否打开提示
     */
    public static boolean enableCallErrorToast = true;
    /**
     * 是否开启评价
     */
    public static boolean openEvaluation = true;
    /**
     * Default coopId sent with every request; initConfig replaces it only with a non-empty value.
     */
    public static String coopId = "C2017110218400477432";
    /**
     * 设备唯一id
     */
    private static String deviceId = generateDeviceId();

    public static boolean isDevMode() {
        return devMode;
    }

    public static void enableDevMode() {
        devMode = true;
    }

    public static void disableDevMode() {
        devMode = false;
    }

    public static String getSdkProductId() {
        return sdkProductId;
    }

    public static void setSdkProductId(String sdkProductId) {
        if (!TextUtils.isEmpty(sdkProductId))
            SdkConfig.sdkProductId = sdkProductId;
    }

    public static void setImei(String imei) {
        SdkConfig.imei = imei;
    }

    public static boolean isSoundDevice() {
        // Writes NORMAL back into the field when it is null, so a null copied from options never
        // reaches callers.
        if (deviceType == null) deviceType = DeviceType.NORMAL;
        return deviceType == DeviceType.SOUND;
    }

    public static DeviceType getDeviceType() {
        if (deviceType == null) deviceType = DeviceType.NORMAL;
        return deviceType;
    }

    public static String getSdkVersion() {
        return "2.5.8";
    }

    public static String getImei() {
        return imei;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    /**
     * device id
     */
    public static String generateDeviceId() {
        // Builds a digit string from 35 followed by the last digit of each of seven Build string
        // lengths. For example, a 7-character BOARD adds 7 and a 12-character MODEL adds 2.
        String m_szDevIDShort = "35" +
                Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 +
                Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10;
        String serial;
        try {
            // Build.SERIAL is read by reflection; if the lookup or toString throws, the fixed word
            // serial is hashed instead.
            serial = Build.class.getField("SERIAL").get(null).toString();
            // The two int hash codes, widened to long, become the high and low halves of the UUID,
            // so the same device properties always give the same id.
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            serial = "serial";
        }
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }

    public static void setOpenEvaluation(boolean openEvaluation) {
        SdkConfig.openEvaluation = openEvaluation;
    }

    public static String getCoopId() {
        return coopId;
    }
}
