/*
 * Keeps the current session id and session time in static fields for the life of the process;
 * clearSession resets both.
 */
package com.galmenix.android.sdk.core.net;

import android.text.TextUtils;

public final class SessionCache {
    private static long sessionTime;
    private static String sessionId;


    public static String getSessionId() {
        return sessionId;
    }

    public static void setSessionId(String sessionId) {
        // An empty id is ignored, so only clearSession can remove a stored id.
        if (!TextUtils.isEmpty(sessionId))
            SessionCache.sessionId = sessionId;
    }

    public static long getSessionTime() {
        return sessionTime;
    }

    public static void setSessionTime(long sessionTime) {
        SessionCache.sessionTime = sessionTime;
    }

    public static void clearSession() {
        sessionTime = 0;
        sessionId = null;
    }
}
