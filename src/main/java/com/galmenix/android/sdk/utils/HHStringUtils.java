package com.galmenix.android.sdk.utils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class HHStringUtils {

    /**
     * Joins the parameters as "key=value&key=value", keys in sorted order, skipping null values.
     *
     * @param encode whether values are URL-encoded (UTF-8)
     */
    public static String createLinkString(HashMap<String, Object> params, boolean encode) {
        if (params == null || params.isEmpty()) return "";
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder builder = new StringBuilder();
        for (String key : keys) {
            Object value = params.get(key);
            if (value == null) continue;
            String text = String.valueOf(value);
            if (encode) {
                try {
                    text = URLEncoder.encode(text, "UTF-8");
                } catch (Exception e) {
                    // UTF-8 is always supported; the raw value is kept otherwise.
                }
            }
            if (builder.length() > 0) builder.append('&');
            builder.append(key).append('=').append(text);
        }
        return builder.toString();
    }
}
