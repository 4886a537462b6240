package com.galmenix.android.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class HHActivityCompat {

    /**
     * Whether the activity behind this context is finishing or destroyed, so no dialog may be
     * shown or dismissed on it. A null context counts as dead; a context without an activity
     * (the application) does not.
     */
    public static boolean isDead(Context context) {
        if (context == null) return true;
        Activity activity = getActivity(context);
        if (activity == null) return false;
        return activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * The activity a context is or wraps, or null.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
