package com.galmenix.android.sdk.model;

import com.orhanobut.logger.Logger;

/**
 * Envelope of every SDK backend response: status 200 carries data, anything else error_msg.
 * The type argument gives Gson the type of data (see ApiRequest.parserJsonType).
 */
public class HHModel<T> {
    public int status;
    public T data;
    public String error_msg;

    /**
     * Called on a failed response before error_msg is used: logs it and makes a missing message
     * empty instead of null.
     */
    public void error() {
        if (error_msg == null) error_msg = "";
        Logger.w("HH response status=" + status + " " + error_msg);
    }
}
