package com.galmenix.android.sdk.module.video.avchat.sound;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Carries the host app's commands (HHDoctor.hangUp) to the open call screen, which registers here.
 */
public class ControllerObserver {
    private static final ControllerObserver instance = new ControllerObserver();
    private final List<OnControllerListener> listeners = new CopyOnWriteArrayList<>();

    public static ControllerObserver getInstance() {
        return instance;
    }

    public void register(OnControllerListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public void clear() {
        listeners.clear();
    }

    public void notify(String msg) {
        for (OnControllerListener listener : listeners) {
            listener.onController(msg);
        }
    }

    public interface OnControllerListener {
        void onController(String msg);
    }
}
