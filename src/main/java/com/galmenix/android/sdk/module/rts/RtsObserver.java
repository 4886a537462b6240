/*
 * Turns Rts signalling events into listener calls. The static onInvite, onControl and onClose
 * parse the event's JSON custom info with Gson, drop events that do not parse, and pass the result
 * to dispatch on the single instance. dispatch calls every registered listener on the main thread:
 * directly when already there, otherwise through a main-looper Handler created on first use.
 * Listeners come and go through observe, and the copy-on-write list lets a listener unregister
 * inside a callback without breaking the loop.
 */
package com.galmenix.android.sdk.module.rts;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galmenix.android.sdk.module.rts.command.Command;
import com.galmenix.android.sdk.module.rts.entity.RTSCustomInfo;
import com.galmenix.android.sdk.module.rts.listener.OnRtsListener;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the Rts signalling events (invite, control, close) to the registered listeners, on the
 * main thread: the listeners show and change a window.
 */
public class RtsObserver {

    private static RtsObserver instance;

    private final List<OnRtsListener> listeners = new CopyOnWriteArrayList<>();
    private Handler mainHandler;

    private RtsObserver() {
    }

    public static synchronized RtsObserver getInstance() {
        if (instance == null) {
            instance = new RtsObserver();
        }
        return instance;
    }

    public void observe(OnRtsListener listener, boolean register) {
        // A null listener is ignored, and registering twice keeps one entry, so each listener
        // hears an event once.
        if (listener == null) return;
        if (!register) {
            listeners.remove(listener);
        } else if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * The custom info is an {@link RTSCustomInfo}. Without a channel id in it, the event's channel
     * is used.
     */
    public static void onInvite(ChannelCommonEvent event) {
        RTSCustomInfo info = parse(event.getCustomInfo(), RTSCustomInfo.class);
        if (info == null) return;
        if (TextUtils.isEmpty(info.channelId) && event.getChannelBaseInfo() != null) {
            info.channelId = event.getChannelBaseInfo().getChannelId();
        }
        Logger.d("RtsObserver: invite, channel " + info.channelId);
        getInstance().dispatch(listener -> listener.onInvite(info));
    }

    public static void onControl(ChannelCommonEvent event) {
        Command command = parse(event.getCustomInfo(), Command.class);
        // A control event without a parsable command name is dropped before any listener sees it.
        if (command == null || command.command == null) return;
        getInstance().dispatch(listener -> listener.onControl(command));
    }

    public static void onClose() {
        Logger.d("RtsObserver: close");
        getInstance().dispatch(OnRtsListener::onClose);
    }

    private void dispatch(Call call) {
        Runnable task = () -> {
            for (OnRtsListener listener : listeners) {
                try {
                    call.on(listener);
                } catch (Exception e) {
                    Logger.d(e.getMessage());
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
            return;
        }
        // The lock ensures only one Handler is created when several background threads dispatch at
        // once.
        synchronized (this) {
            if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(task);
    }

    private static <T> T parse(String json, Class<T> type) {
        try {
            // Null or empty JSON yields null, the same result as malformed JSON but without a log
            // line.
            if (TextUtils.isEmpty(json)) return null;
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            Logger.d(e.getMessage());
            return null;
        }
    }

    private interface Call {
        void on(OnRtsListener listener);
    }
}
