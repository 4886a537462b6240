/*
 * Status-code checks used when GsonRequest parses server replies.
 */
package com.galmenix.android.sdk.core.net;

/**
 * Http status
 */
class HttpStatus {
    static boolean isUnauthorized(int status) {
        return 401 == status;
    }
}
