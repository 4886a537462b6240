/*
 * Builds what every network request carries: encrypted headers and a shared set of query
 * parameters. getEncryptedHeaders starts from RequestParams headers and adds the current time in
 * milliseconds, encrypted by HHSecurityInfo. buildCommonParams fills product id, action source,
 * coopId, timestamp, version and device details into the caller's map, and buildQueryString turns
 * that map into a query string.
 */
package com.galmenix.android.sdk.core.net;

import android.os.Build;
import android.text.TextUtils;

import com.galmenix.android.sdk.config.RequestParams;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.config.Version;
import com.galmenix.android.sdk.utils.HHStringUtils;

import java.util.HashMap;
import java.util.Map;

public final class CommonParams {
    public static Map<String, String> getEncryptedHeaders() {

        HashMap<String, String> headers = RequestParams.getHeaders();

        String random = "" + System.currentTimeMillis();
        // encrypt returns an empty string when the security object cannot be created, so the
        // header can be empty.
        String encryptRandom = HHSecurityInfo.getInstance().encrypt(random);
        headers.put("encryptString", encryptRandom);

        return headers;
    }

    static HashMap<String, Object> buildCommonParams(HashMap<String, Object> params) {
        // A null map is replaced, and keys with these names are overwritten, so callers cannot
        // override the common values.
        if (params == null) params = new HashMap<>();
        params.put("pid", SdkConfig.getSdkProductId());
        params.put("actionSource", RequestParams.getActionSource());
        params.put("coopId", SdkConfig.getCoopId());
        params.put("random", String.valueOf(System.currentTimeMillis()));
        params.put("sdk_version", Version.getVersion());
        String devId = SdkConfig.getDeviceId();
        if (TextUtils.isEmpty(devId))
            devId = SdkConfig.generateDeviceId();
        String imei = SdkConfig.getImei();
        // An empty imei is left out of the parameters entirely rather than sent blank.
        if (!TextUtils.isEmpty(imei)) {
            params.put("imei", imei);
        }
        params.put("device_id", devId);
        params.put("os_version", Build.VERSION.SDK_INT);
        params.put("mobile_model", Build.MODEL);
        return params;
    }


    public static String buildQueryString(HashMap<String, Object> params) {
        params = buildCommonParams(params);
        return HHStringUtils.createLinkString(params, true);
    }

    static String getActionSource() {
        // Unlike buildCommonParams, this picks the action source according to dev mode.
        return RequestParams.getActionSource(SdkConfig.isDevMode());
    }
}
