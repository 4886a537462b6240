/*
 * Runs one real-time shared-image session: it accepts an invite for the matching order, joins the
 * signalling channel and shows an RTSWindow with the shared image, then feeds incoming control
 * commands through a background RTSWorker. The worker parses commands off the caller's thread, and
 * its callbacks are posted to a Handler so that every change to the window happens on that
 * handler's thread. Hang-up leaves the channel; closing tears down the worker and window and
 * notifies the UI listener. The fields window, worker and customInfo are the shared session state:
 * they are created lazily and nulled on teardown so a later invite can start over.
 */
package com.galmenix.android.sdk.module.rts;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.common.CommonHandlers;
import com.galmenix.android.sdk.module.rts.command.Command;
import com.galmenix.android.sdk.module.rts.doodle.Transaction;
import com.galmenix.android.sdk.module.rts.entity.RTSCustomInfo;
import com.galmenix.android.sdk.module.rts.entity.RTSImageInfo;
import com.galmenix.android.sdk.module.rts.listener.OnRtsListener;
import com.galmenix.android.sdk.module.rts.listener.OnRtsUIListener;
import com.galmenix.android.sdk.module.rts.widget.RTSWindow;
import com.galmenix.android.sdk.module.rts.widget.action.ImageAction;
import com.galmenix.android.sdk.module.signalling.SignallingManager;
import com.galmenix.android.sdk.utils.HHActivityCompat;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.orhanobut.logger.Logger;

import java.util.List;

public class RTSManager
        implements OnRtsListener, RTSWindow.OnRtsWindowListener {

    /**
     * When false, invites and commands whose orderId differs from the one set through setOrderId
     * are dropped; enableAnyOrder turns this on and nothing here turns it off again.
     */
    private boolean ignoreOrderId = false;

    private OnRtsUIListener uiListener;
    private Context context;
    private RTSWindow window;
    private RTSWorker worker;
    private Handler handler;
    private RTSCustomInfo customInfo;
    private String orderId;

    public RTSManager(Context context, OnRtsUIListener listener) {
        this.context = context;
        this.uiListener = listener;
        this.handler = CommonHandlers.getHandler(context);
    }

    /**
     * Needs customInfo, which onInvite stores before joining, so the join callbacks can reach this
     * method; the worker is started only after the window exists, so the dispatch callbacks find a
     * window.
     */
    private void showWindow() {
        if (uiListener == null || customInfo == null) return;
        RTSImageInfo info = new RTSImageInfo(customInfo.imageUrl,
                customInfo.width, customInfo.height);
        createWindow(customInfo.imageUrl).setRtsInfo(info).setOnHangUpListener(this)
                .showWindow(uiListener.onAlertWindow());
        window.renderDoctorIfValid(uiListener.onDoctorRender());
        startWorker();
    }

    private void startWorker() {
        if (worker == null) {
            // These callbacks are invoked on the worker thread; each one only posts, and each
            // dispatch method re-checks window because the window may have been dismissed between
            // the post and its run.
            worker = new RTSWorker(new RTSWorker.OnWorkListener() {
                @Override
                public void clear() {
                    if (handler == null) return;
                    handler.post(() -> dispatchClear());
                }

                @Override
                public void onDoodle(Transaction tr) {
                    if (handler == null) return;
                    handler.post(() -> dispatchDoodle(tr));
                }

                @Override
                public void onImageAction(ImageAction action) {
                    if (handler == null) return;
                    handler.post(() -> dispatchImageAction(action));
                }

                @Override
                public void open(List<String> params) {
                    if (handler == null) return;
                    handler.post(() -> dispatchOpen(params));
                }

                private void dispatchImageAction(ImageAction action) {
                    try {
                        if (window == null || action == null) return;
                        window.handleAction(action);
                    } catch (Exception e) {
                        Logger.d(e.getMessage());
                    }
                }

                private void dispatchClear() {
                    if (window == null) return;
                    window.reloadImage();
                }

                private void dispatchDoodle(Transaction tr) {
                    try {
                        if (window == null) return;
                        window.applyTransaction(tr);
                    } catch (Exception e) {
                        Logger.d(e.getMessage());
                    }
                }

                private void dispatchOpen(List<String> params) {
                    handleOpen(params);
                }
            });

            // A Thread can be started only once, so destroyWorker nulls the field and the next
            // showWindow builds a new worker.
            worker.start();
        }
    }

    @Override
    public void onClose() {
        // The worker is stopped first so no queued command is posted to a window that is about to
        // be dismissed.
        try {
            destroyWorker();
            if (uiListener != null) uiListener.onClose();
            dismissWindow();
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    @Override
    public void onControl(Command command) {
        Logger.d("RTSManager: get new control");
        if (window == null || worker == null) {
            Logger.d("window or worker is null ,return");
            return;
        }
        // TextUtils.equals treats two nulls as equal; for example, command orderId "A" against a
        // stored "B" is dropped unless ignoreOrderId is set.
        if (!TextUtils.equals(command.orderId, orderId)) {
            Logger.d("not same orderId,return");
            if (!ignoreOrderId) return;
        }
        // The window gets the command name before the worker has parsed it, so the window learns
        // of the command as soon as it arrives.
        window.setCommand(command.command);
        worker.enqueue(command);
    }

    @Override
    public void onHangup() {
        // Leaves with the same JSON payload that was used to join the channel.
        if (customInfo != null)
            SignallingManager.leaveChannel(customInfo.channelId,
                    new Gson().toJson(customInfo));
        destroyWorker();
        dismissWindow();
        if (uiListener != null) uiListener.onHangup();
    }

    @Override
    public void onInvite(RTSCustomInfo customInfo) {
        if (!TextUtils.equals(customInfo.orderId, this.orderId)) {
            Logger.d("rts onInvite, not same orderId,return");
            Logger.d("rts set orderId --->" + this.orderId);
            if (!ignoreOrderId) return;
        }
        // Only one window at a time: a second invite arriving while one is showing is ignored, and
        // the channel is not joined.
        if (window != null && window.isShowing()) {
            Logger.d("now have window is showing,return");
            return;
        }
        if (uiListener.onAlertWindow() == null) {
            Logger.d("parent view is null,do return");
            return;
        }

        // Stored before the asynchronous join so that showWindow, called from the callback, can
        // read the image URL and size.
        this.customInfo = customInfo;
        SignallingManager.joinChannelWithCallback(customInfo.channelId, new Gson().toJson(customInfo),
                new RequestCallback() {
                    @Override
                    public void onException(Throwable throwable) {
                        Logger.d("rts join exception -->" + throwable.getMessage());
                    }

                    @Override
                    public void onFailed(int code) {
                        Logger.d("rts join failed code --->" + code);
                        // Code 10407 is dropped silently, 10420 shows a fixed toast, 10201 and
                        // 10202 still open the window as on success, and any other code shows the
                        // error string with the code filled in.
                        if (code == 10407) return;
                        if (code == 10420) {
                            showToast("已在其他端接受");
                            return;
                        }

                        if (code == 10201 || code == 10202) {
                            Logger.d("ignore");
                            showWindow();
                            return;
                        }
                        showToast(context.getString(R.string.hh_rts_error, code));
                    }

                    @Override
                    public void onSuccess(Object o) {
                        onJoinSuccess((ChannelFullInfo) o);
                    }

                    public void onJoinSuccess(ChannelFullInfo info) {
                        Logger.d("rts join success");
                        showWindow();
                    }
                });
    }

    /**
     * Reuses an existing window, so the image is loaded only when the window is first built; later
     * image changes go through resetWithData.
     */
    private RTSWindow createWindow(String imageUrl) {
        if (window == null) {
            window = new RTSWindow(context);
            window.inflate();
            window.loadImage(imageUrl);
        }
        return window;
    }

    private void destroyWorker() {
        Logger.d("destroyWorker");
        if (worker != null) {
            worker.release();
            worker = null;
        }
    }

    public void enableAnyOrder() {
        this.ignoreOrderId = true;
    }

    public void setOrderId(String orderId) {
        Logger.d("rts set orderId --->" + orderId);
        this.orderId = orderId;
    }

    public void setListening(boolean start) {
        RtsObserver.getInstance().observe(this, start);
    }

    /**
     * Expects url, width and height in that order; for example ["u", "800", "600"] gives
     * RTSImageInfo("u", 800f, 600f). Fewer than three entries, a non-numeric size or a null window
     * throws, and the exception is caught and logged, leaving the window unchanged.
     */
    private void handleOpen(List<String> params) {
        try {
            if (params == null || params.isEmpty()) return;
            String url = params.get(0);
            float width = Float.parseFloat(params.get(1));
            float height = Float.parseFloat(params.get(2));
            window.resetWithData(new RTSImageInfo(url, width, height));
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    private void dismissWindow() {
        try {
            if (window == null || !window.isShowing()) return;
            window.clearListener();
            // If the hosting context is already dead, the window keeps its reference and is only
            // detached from its listener.
            if (HHActivityCompat.isDead(context)) return;
            window.dismiss();
            window = null;
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    /**
     * The UI listener is cleared first so that onClose does not call back into it; the observer is
     * then removed, and the second destroyWorker does nothing because onClose has already nulled
     * the worker.
     */
    public void release() {
        uiListener = null;
        onClose();
        setListening(false);
        destroyWorker();
    }

    protected void showToast(String s) {
        try {
            Toast toast = Toast.makeText(context, s, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

}
