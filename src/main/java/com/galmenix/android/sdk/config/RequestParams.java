package com.galmenix.android.sdk.config;

import java.util.HashMap;

/**
 * Header and query values that every request to the SDK backend carries.
 */
public class RequestParams {
    private static final String ACTION_SOURCE = "sdk_android";
    private static final String ACTION_SOURCE_DEV = "sdk_android_dev";

    /**
     * A new map on every call, so callers may add to it.
     */
    public static HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("pid", SdkConfig.getSdkProductId());
        headers.put("sdk_version", SdkConfig.getSdkVersion());
        return headers;
    }

    public static String getActionSource() {
        return getActionSource(SdkConfig.isDevMode());
    }

    public static String getActionSource(boolean devMode) {
        return devMode ? ACTION_SOURCE_DEV : ACTION_SOURCE;
    }
}
