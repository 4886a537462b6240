package com.galmenix.android.sdk.listener;

/**
 * Host-app listener for address requests, registered through HHDoctor.setAddressListener.
 */
public interface HHAddressListener {
}
