/*
 * Logs a user in by posting either a token or a userId to the login path through the Volley queue.
 * An answer with a positive uuid has its uuid, name and photo saved through UserInfoUtils, and the
 * listener then gets onSuccess; any other answer or a network error gets onError. Both login
 * overloads only build the body and share send, onLogin and onError. Logout clears the saved user
 * first and then posts the old uuid, only logging the outcome.
 */
package com.galmenix.android.sdk.module.user;

import android.content.Context;

import com.android.volley.VolleyError;
import com.galmenix.android.sdk.core.net.ApiRequest;
import com.galmenix.android.sdk.core.net.GsonRequest;
import com.galmenix.android.sdk.core.net.NetContext;
import com.galmenix.android.sdk.listener.HHLoginListener;
import com.galmenix.android.sdk.model.HHModel;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Logs the user in to the SDK backend (POST /sdk/user/login) and keeps the answer through
 * UserInfoUtils; logout (POST /sdk/user/logout) forgets it.
 */
public class LoginHelper {

    public static void login(Context context, String token, HHLoginListener listener) {
        Map<String, Object> body = new HashMap<>();
        body.put("token", token);
        send(context, body, listener);
    }

    public static void login(Context context, long userId, HHLoginListener listener) {
        Map<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        send(context, body, listener);
    }

    /**
     * The user is forgotten at once; the backend is told without waiting for its answer.
     */
    public static void logout(Context context) {
        if (context == null) return;
        String userId = UserInfoUtils.getUserId(context);
        UserInfoUtils.clear(context);
        // Nobody was logged in, so the prefs are still cleared but no request is sent.
        if (userId == null) return;
        Map<String, Object> body = new HashMap<>();
        // getUserId only returns the text of a positive long, so parsing it back cannot fail here.
        body.put("uuid", Long.parseLong(userId));
        NetContext.getRequestQueue(context).add(new GsonRequest<Object>(new UserRequest("/sdk/user/logout", body),
                result -> Logger.d("logout done"), error -> Logger.e("logout failed " + error.getMessage())));
    }

    private static void send(Context context, Map<String, Object> body, HHLoginListener listener) {
        if (context == null) {
            if (listener != null) listener.onError("context is null,error");
            return;
        }
        // The request and its answer lambda hold the application context, not the caller's
        // possibly short-lived one, until the answer arrives.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        NetContext.getRequestQueue(app).add(new GsonRequest<UserInfo>(new UserRequest("/sdk/user/login", body),
                info -> onLogin(app, info, listener), error -> onError(error, listener)));
    }

    private static void onLogin(Context context, UserInfo info, HHLoginListener listener) {
        // A null answer or a uuid of 0 or below counts as a failed login, in line with isLogin
        // treating a uuid of 0 as logged out.
        if (info == null || info.uuid <= 0) {
            if (listener != null) listener.onError("login failed");
            return;
        }
        UserInfoUtils.save(context, info.uuid, info.name, info.photourl);
        if (listener != null) listener.onSuccess();
    }

    private static void onError(VolleyError error, HHLoginListener listener) {
        // With no error object the listener gets an empty message rather than null.
        String msg = error == null ? "" : error.getMessage();
        Logger.e("login failed " + msg);
        if (listener != null) listener.onError(msg);
    }

    /**
     * The user as the backend answers a login.
     */
    private static class UserInfo {
        long uuid;
        String name;
        String photourl;
    }

    private static class UserRequest extends ApiRequest {
        UserRequest(String path, Map<String, Object> body) {
            super(path);
            mBody = body;
        }

        @Override
        public Type parserJsonType() {
            return new TypeToken<HHModel<UserInfo>>() {
            }.getType();
        }
    }
}
