/*
 * Maps a call's fail code to a string resource. Negative codes are the SDK's own, and 408, 415,
 * 9103 and 11001 come from NIM. Any other code, including 0 and unlisted negatives, gets the
 * generic fail text.
 */
package com.galmenix.android.sdk.module.video.avchat;

import android.support.annotation.StringRes;

import com.galmenix.android.sdk.R;

/**
 * The text for a call's fail code: the SDK's own codes (negative, see Log.LogStatus) and the NIM
 * request codes.
 */
public class HHAvCallFail {

    @StringRes
    public static int getFailRes(int code) {
        switch (code) {
            case -2:
                return R.string.hh_call_fail_phone;
            case -4:
                return R.string.hh_call_fail_permission;
            case -5:
                return R.string.hh_call_fail_login;
            case -6:
            // -6 and 415 share the network text, so getFailRes(415) returns hh_call_fail_network.
            case 415:
                return R.string.hh_call_fail_network;
            case -7:
                return R.string.hh_call_fail_no_doctor;
            case 408:
                return R.string.hh_call_fail_timeout;
            case 11001:
                return R.string.hh_call_fail_offline;
            case 9103:
                return R.string.hh_call_fail_other_client;
            default:
                return R.string.hh_call_fail;
        }
    }
}
