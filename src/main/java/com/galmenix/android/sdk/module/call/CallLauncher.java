/*
 * Builds an intent for HHMultiChatAct that carries the doctor, the order id, the listener and a
 * source code, then starts it from the given context.
 */
package com.galmenix.android.sdk.module.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.galmenix.android.sdk.module.user.HHOverHearer;
import com.galmenix.android.sdk.module.video.multi.HHMultiChatAct;

/**
 * Opens the multi-party call screen for a user invited to listen in ("SOURCE" 1: invited, not
 * calling).
 */
public class CallLauncher {

    public static void startOverHearer(Context context, String orderId, HHDoctorInfo doctor, HHOverHearer hearer) {
        Intent intent = new Intent(context, HHMultiChatAct.class);
        // A context that is not an activity has no task to join, so without this flag the start
        // would fail.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("DOCTOR", doctor);
        intent.putExtra("ORDER_ID", orderId);
        intent.putExtra("OVER_HEARER", hearer);
        intent.putExtra("SOURCE", 1);
        context.startActivity(intent);
    }
}
