package com.galmenix.android.sdk.module.medicRecord;

import android.content.Context;

import com.galmenix.android.sdk.core.net.ApiRequest;
import com.galmenix.android.sdk.core.net.CommonParams;

import java.util.HashMap;

/**
 * Addresses of the medical record pages on the SDK host, with the record token and the common
 * query parameters.
 */
public class RecordUrls {

    /**
     * @param all true for every record of the account, false for this user's list
     */
    public static String buildRecordListUrl(Context context, String token, boolean all) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("all", all);
        return ApiRequest.getHost() + "/sdk/medic/list?" + CommonParams.buildQueryString(params);
    }

    public static String buildRecordDetailUrl(Context context, String token, String consultant) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("consultant", consultant);
        return ApiRequest.getHost() + "/sdk/medic/detail?" + CommonParams.buildQueryString(params);
    }
}
