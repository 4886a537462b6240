package com.galmenix.android.sdk.config;

/**
 * Common configuration hook. HHDoctor.init calls nothing() last so this class is loaded with the
 * SDK; it holds no state and does no work.
 */
public class HHCommonConfig {

    public static void nothing() {
    }
}
