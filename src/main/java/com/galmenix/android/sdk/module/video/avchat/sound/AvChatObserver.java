package com.galmenix.android.sdk.module.video.avchat.sound;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.galmenix.android.sdk.module.video.avchat.AvChatNotification;
import com.galmenix.android.sdk.module.video.avchat.HHAvChatAct;

import java.lang.ref.WeakReference;

/**
 * The call lock (one call at a time) and the open 1:1 call screen. The screen is followed through
 * the application's activity callbacks, registered by SdkInitHelper; when it closes for good, the
 * call listeners hear onFinish.
 */
public class AvChatObserver implements Application.ActivityLifecycleCallbacks {
    private static final AvChatObserver instance = new AvChatObserver();
    private volatile boolean inCall;
    private Application watched;
    private WeakReference<Activity> chatScreen = new WeakReference<>(null);

    public static AvChatObserver getInstance() {
        return instance;
    }

    public boolean isCall() {
        return inCall;
    }

    public void lockCall() {
        inCall = true;
    }

    public void unlockCall() {
        inCall = false;
    }

    /**
     * Follows the activities of the context's application (once per application).
     */
    public synchronized void watch(Context context) {
        Context app = context.getApplicationContext();
        if (!(app instanceof Application) || app == watched) return;
        watched = (Application) app;
        watched.registerActivityLifecycleCallbacks(this);
    }

    /**
     * The open HHAvChatAct, or null.
     */
    public Activity chatScreen() {
        return chatScreen.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof HHAvChatAct) chatScreen = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity != chatScreen.get()) return;
        chatScreen = new WeakReference<>(null);
        if (activity.isFinishing()) AvChatNotification.onFinish();
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
