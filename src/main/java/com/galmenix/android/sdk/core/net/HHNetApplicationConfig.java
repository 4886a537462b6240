package com.galmenix.android.sdk.core.net;

import com.orhanobut.logger.Logger;

/**
 * Application-level handling of errors from the SDK backend. GsonRequest calls it when the
 * response says 401 (the SDK login is no longer valid); the request itself fails with an empty
 * message, so this is where the reason is recorded.
 */
public class HHNetApplicationConfig {

    public static void notifyError(int status, String msg) {
        Logger.e("HH api error status=" + status + " msg=" + msg);
    }
}
