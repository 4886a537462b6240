/*
 * Volley request that sends an ApiRequest body as JSON with encrypted headers and returns the data
 * field of the HHModel reply. Volley calls parseNetworkResponse first. It decodes the bytes with
 * the response charset, decrypts them if the ApiRequest asks for that, parses them with its parser
 * type and turns any status other than 200 into a VolleyError. Volley then calls deliverResponse
 * or deliverError, and each one invokes its listener once and drops every reference.
 */
package com.galmenix.android.sdk.core.net;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galmenix.android.sdk.config.SdkConfig;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.galmenix.android.sdk.model.HHModel;
import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Build a Volley request with GSON parse
 */
public class GsonRequest<T> extends Request<T> {
    private final Gson gson = new Gson();
    private Response.Listener<T> successListener;
    private Response.ErrorListener errorListener;
    private ApiRequest request;

    public GsonRequest(ApiRequest req, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(req.requestMethod(), req.getRequestUrl(), null);
        this.successListener = listener;
        this.errorListener = errorListener;
        this.request = req;
        if (request.print()) {
            if (SdkConfig.debugMode)
                Logger.e("request url------->" + req.getRequestUrl());
        }
        // Uses a 15-second timeout, zero retries and a backoff multiplier of 1.0, so a failed
        // request goes to deliverError without being sent again.
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
    }

    /**
     * Clears both listeners and the ApiRequest so the finished request holds no caller objects;
     * any later delivery finds null listeners and does nothing.
     */
    private void clearReferences() {
        errorListener = null;
        successListener = null;
        request = null;
    }

    @Override
    public void deliverError(VolleyError error) {
        if (SdkConfig.debugMode && error != null)
            Log.e("HH", "" + error.getMessage());
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
            clearReferences();
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (successListener != null) {
            successListener.onResponse(response);
            clearReferences();
        }
    }

    @Override
    public byte[] getBody() {
        try {
            // Raw bytes take precedence over mBody; with neither set, the request has no body.
            if (request.mBodyByte != null) {
                return request.mBodyByte;
            } else {
                if (request.mBody == null) return null;
                Gson gson = new Gson();
                String json = gson.toJson(request.mBody);
                if (SdkConfig.debugMode && SdkConfig.isDevMode())
                    Logger.e(json);
                // Any serialization failure is caught below and logged, and the request is then
                // sent with no body.
                return json.getBytes("UTF-8");
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        return null;
    }


    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = CommonParams.getEncryptedHeaders();
        String host = request.getOriginalHost();
        // The Host header is added only for requests that use HTTP DNS and have an original host,
        // so the server receives that host name.
        if (!TextUtils.isEmpty(host) && request.useHttpDNS()) {
            headers.put("Host", host);
        }
        return headers;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            if (request.decrypt()) {
                jsonString = HHSecurityInfo.getInstance().decrypt(jsonString);
            }
            if (request.print() && SdkConfig.debugMode && SdkConfig.isDevMode())
                Logger.e(jsonString);
            HHModel result = gson.fromJson(jsonString, request.parserJsonType());
            // Only status 200 counts as success. Its data field is cast to T without a check, so
            // parserJsonType must describe data of the listener's type.
            if (result.status == 200) {
                return Response.success((T) result.data, HttpHeaderParser.parseCacheHeaders(response));
            }
            result.error();
            if (request.print())
                Logger.e(result.error_msg);
            // A 401 status is also passed to HHNetApplicationConfig.notifyError, and the listener
            // gets an error with an empty message instead of error_msg.
            if (HttpStatus.isUnauthorized(result.status)) {
                HHNetApplicationConfig.notifyError(result.status, result.error_msg);
                return Response.error(new VolleyError("", null));
            }
            return Response.error(new VolleyError(result.error_msg, null));
        } catch (UnsupportedEncodingException e) {
            Logger.e(e.toString());
            return Response.error(new VolleyError(e));
        } catch (JsonSyntaxException e) {
            Logger.e(e.toString());
            // Malformed JSON becomes a ParseError; any other failure becomes a plain VolleyError.
            return Response.error(new ParseError(e));
        } catch (Exception e) {
            Logger.e(e.toString());
            return Response.error(new VolleyError(e));
        } finally {
            request = null;
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
}
