/*
 * Builds web URLs with query parameters and the stored login token. appendParams adds URL-encoded
 * key=value pairs after the right separator, and buildTokenUrl runs it and then appends token=
 * with the saved config value, or an empty value when none is stored.
 */
package com.jalnotro.aoyuanky.web;

import android.net.Uri;
import android.text.TextUtils;

import com.jalnotro.aoyuanky.common.utils.SpUtils;

import java.util.Map;

public class UrlBuilder {


    /**
     * 拼接 token等参数
     */
    public static String buildTokenUrl(String url, Map<String, Object> params) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String withParams = appendParams(url, params);
        StringBuffer sb = new StringBuffer(withParams);
        // separate the token from the last appended parameter
        if (!withParams.endsWith("?") && !withParams.endsWith("&")) {
            sb.append("&");
        }
        String token = SpUtils.getConfig("token") != null ? SpUtils.getConfig("token") : "";
        sb.append("token=").append(token);
        return sb.toString();
    }


    public static String appendParams(String url, Map<String, Object> params) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        StringBuffer sb = new StringBuffer(url);
        int index = url.indexOf("?");

        // With no query yet, a '?' starts one; an existing query gets '&' unless it already ends
        // with one. Example: "a?x=1" with {y:2} becomes "a?x=1&y=2&", and buildTokenUrl then adds
        // "token=...". Only values are encoded; keys are appended as given.
        if (index < 0) {
            sb.append("?");
        } else if (!url.endsWith("&")) {
            sb.append("&");
        }
        if (params != null && !params.isEmpty()) {
            // sb already ends with '?' or '&', so each parameter is followed by its separator.
            for (Map.Entry<String, Object> param : params.entrySet()) {
                sb.append(param.getKey());
                sb.append("=");
                sb.append(Uri.encode(String.valueOf(param.getValue())));
                sb.append("&");
            }
        }
        return sb.toString();
    }


}
