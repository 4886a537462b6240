/*
 * Background thread that turns queued remote Commands into doodle Transactions, image actions,
 * clear and open events, and hands them to an OnWorkListener. RTSManager enqueues from its own
 * thread while run takes commands one at a time, pausing 20 ms after each. release sets a volatile
 * flag, detaches the listener, empties the queue and interrupts the thread so the loop can end.
 */
package com.galmenix.android.sdk.module.rts;

import com.galmenix.android.sdk.module.rts.command.Command;
import com.galmenix.android.sdk.module.rts.doodle.Transaction;
import com.galmenix.android.sdk.module.rts.widget.action.ImageAction;
import com.galmenix.android.sdk.module.rts.widget.action.ImageActionFactory;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class RTSWorker extends Thread {

    private LinkedBlockingQueue<Command> commandQueue;
    private volatile boolean released;
    private OnWorkListener listener;

    RTSWorker(OnWorkListener listener) {
        this.commandQueue = new LinkedBlockingQueue<>();
        this.listener = listener;
    }

    /**
     * take blocks while the queue is empty; an interrupt from release makes it throw, and the
     * exception is caught here so run can then see released.
     */
    private void processNextCommand() {
        try {
            Command command = commandQueue.take();
            if (command == null) return;

            // Clear and Open drop every command still queued before notifying, so strokes queued
            // before a reset are never drawn; command names not listed here are consumed and
            // ignored.
            switch (command.command) {
                case "Clear":
                    clearQueue();
                    if (listener != null) listener.clear();
                    break;
                case "Start":
                case "Curve":
                case "End":
                    handleDoodle(command);
                    break;
                case "Move":
                case "Zoom":
                case "Rotate":
                    handleImageAction(command);
                    break;
                case "Open":
                    clearQueue();
                    if (listener != null) listener.open(command.param);
                    break;
            }

        } catch (Exception e) {
            Logger.d("continueProcess error");
        }
    }

    private synchronized void detachListener() {
        this.listener = null;
    }

    /**
     * Synchronized together with detachListener so that release and the Clear and Open branches do
     * not interleave.
     */
    private synchronized void clearQueue() {
        try {
            commandQueue.clear();
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    /**
     * The queue is unbounded, so offer does not block and does not refuse a command for lack of
     * space.
     */
    void enqueue(Command command) {
        try {
            commandQueue.offer(command);
        } catch (Exception e) {
            Logger.d("put queue exception:" + e.getMessage());
        }
    }

    @Override
    public void run() {
        while (!released) {
            try {
                processNextCommand();
                sleep(20);
            } catch (Exception e) {
                Logger.d("run error");
            }
        }
    }

    /**
     * A Transaction that cannot be built, or a listener already detached by release, simply drops
     * the command.
     */
    private void handleDoodle(Command command) {
        try {
            Transaction tr = Transaction.unpack(command);
            if (tr == null) return;
            if (listener != null) listener.onDoodle(tr);
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    private void handleImageAction(Command command) {
        try {
            ImageAction action = ImageActionFactory.create(command);
            if (action == null) return;
            if (listener != null) listener.onImageAction(action);
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    void release() {
        Logger.d("RTSWorker:release");
        released = true;
        detachListener();
        clearQueue();
        // Wakes the run loop if it waits on the empty queue, so it sees released and ends.
        interrupt();
    }

    interface OnWorkListener {
        void clear();

        void onDoodle(Transaction tr);

        void onImageAction(ImageAction action);

        void open(List<String> params);
    }
}
