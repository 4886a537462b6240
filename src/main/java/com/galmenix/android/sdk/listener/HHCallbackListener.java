package com.galmenix.android.sdk.listener;

/**
 * Host-app callback listener, registered through HHDoctor.setCallbackListener.
 */
public interface HHCallbackListener {
}
