/*
 * Callbacks for the Rts whiteboard; RtsObserver calls the invite, control and close ones on the
 * main thread.
 */
package com.galmenix.android.sdk.module.rts.listener;

import com.galmenix.android.sdk.module.rts.command.Command;
import com.galmenix.android.sdk.module.rts.entity.RTSCustomInfo;

public interface OnRtsListener {
    void onInvite(RTSCustomInfo customInfo);

    void onControl(Command command);

    void onClose();

    void onHangup();
}
