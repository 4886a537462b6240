package com.galmenix.android.sdk.module.common;

/**
 * Who the call is for: an adult (all) or a child. The code is sent to the backend when the call
 * is placed.
 */
public enum CallType {
    all("all"),
    child("child");

    private final String code;

    CallType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
