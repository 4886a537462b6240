package com.galmenix.android.sdk.config;

/**
 * 设备类型. SOUND is a speaker device without the usual call controls (see ChatView).
 */
public enum DeviceType {
    NORMAL,
    SOUND
}
