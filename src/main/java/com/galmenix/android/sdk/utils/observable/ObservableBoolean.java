package com.galmenix.android.sdk.utils.observable;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A boolean value that tells its listeners when it changes. Listeners are called on the thread
 * that sets the value; they are not saved with the value.
 */
public class ObservableBoolean implements Serializable {
    private static final long serialVersionUID = 1L;

    public interface OnChangedListener {
        void onChanged(boolean value);
    }

    private volatile boolean value;
    private transient List<OnChangedListener> listeners;

    public ObservableBoolean(boolean value) {
        this.value = value;
    }

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        if (this.value == value) return;
        this.value = value;
        if (listeners == null) return;
        for (OnChangedListener listener : listeners) {
            listener.onChanged(value);
        }
    }

    /**
     * The listener hears later changes, not the current value.
     */
    public void addObservable(OnChangedListener listener) {
        if (listener == null) return;
        synchronized (this) {
            if (listeners == null) listeners = new CopyOnWriteArrayList<>();
        }
        listeners.add(listener);
    }
}
