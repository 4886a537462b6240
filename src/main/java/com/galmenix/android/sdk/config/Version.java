/*
 * Keeps the version string sent as sdk_version, starting from SdkConfig.getSdkVersion().
 * setCommonV can override it, but only with a non-empty value and only while the product id is
 * 3001 or 3010.
 */
package com.galmenix.android.sdk.config;

import android.text.TextUtils;

import java.io.Serializable;

public final class Version implements Serializable {
    private static String version = SdkConfig.getSdkVersion();

    public static String getVersion() {
        // An empty value falls back to the built-in SDK version.
        if (TextUtils.isEmpty(version)) {
            version = SdkConfig.getSdkVersion();
        }
        return version;
    }

    /**
     * 只对3001 3010渠道起效
     */
    public static void setCommonV(String version) {
        if (TextUtils.isEmpty(version)) return;
        if (TextUtils.equals("3001", SdkConfig.getSdkProductId())
                || TextUtils.equals("3010", SdkConfig.getSdkProductId())) {
            Version.version = version;
        }
    }
}
