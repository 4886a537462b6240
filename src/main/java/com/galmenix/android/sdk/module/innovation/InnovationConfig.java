package com.galmenix.android.sdk.module.innovation;

/**
 * Switches of the customised ("innovation") product.
 */
public class InnovationConfig {
    /**
     * Whether the doctor's name, department and title are shown during a video call.
     */
    public static boolean showDoctor = true;
}
