package com.galmenix.android.sdk.core.net;

import android.text.TextUtils;

import com.android.volley.Request;

import java.lang.reflect.Type;
import java.net.URI;
import java.util.HashMap;

/**
 * Base of every request to the SDK backend. A subclass gives its path (with its own query
 * parameters, if any), optionally a body, and the type of the response envelope; GsonRequest reads
 * everything else from here.
 * <p>
 * The host is the Java system property {@code hh.api.url} (for example http://127.0.0.1:8080),
 * read on every request; without it the placeholder host below is used.
 */
public abstract class ApiRequest {
    private static final String HOST_PROPERTY = "hh.api.url";
    private static final String DEFAULT_HOST = "https://sdk.hh-api.invalid";

    /**
     * JSON body, serialised by Gson. Ignored when mBodyByte is set.
     */
    public Object mBody;
    /**
     * Raw body, sent as is.
     */
    public byte[] mBodyByte;

    private final String mPath;
    private final HashMap<String, Object> mParams;

    protected ApiRequest(String path) {
        this(path, null);
    }

    /**
     * @param path   path on the SDK host, such as "/sdk/user/login"; it may carry a query of its own
     * @param params query parameters of this request; the common ones (pid, sdk_version, device
     *               id, ...) are added to them
     */
    protected ApiRequest(String path, HashMap<String, Object> params) {
        this.mPath = path;
        this.mParams = params;
    }

    /**
     * POST when a body is set, GET otherwise.
     */
    public int requestMethod() {
        return (mBody != null || mBodyByte != null) ? Request.Method.POST : Request.Method.GET;
    }

    public String getRequestUrl() {
        HashMap<String, Object> params = mParams == null ? new HashMap<>() : new HashMap<>(mParams);
        String separator = mPath.contains("?") ? "&" : "?";
        return getHost() + mPath + separator + CommonParams.buildQueryString(params);
    }

    /**
     * The type Gson parses the whole response into: HHModel of the data type, for example
     * {@code new TypeToken<HHModel<CallResult>>(){}.getType()}.
     */
    public abstract Type parserJsonType();

    /**
     * Whether the URL and the body are logged (only in debug mode).
     */
    public boolean print() {
        return true;
    }

    /**
     * Whether the response body is encrypted and must go through HHSecurityInfo first.
     */
    public boolean decrypt() {
        return false;
    }

    /**
     * Host name of the SDK backend, sent as the Host header when the URL uses an HTTP DNS address.
     */
    public String getOriginalHost() {
        try {
            return new URI(getHost()).getHost();
        } catch (Exception e) {
            return null;
        }
    }

    public boolean useHttpDNS() {
        return false;
    }

    /**
     * Base URL without a trailing slash.
     */
    public static String getHost() {
        String host = System.getProperty(HOST_PROPERTY);
        if (TextUtils.isEmpty(host)) host = DEFAULT_HOST;
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host;
    }
}
