/*
 * Turns an incoming multi-party call invitation into the over-hearer call screen, after fetching
 * the order's details. The one shared instance holds two things. An accepting flag drops other
 * invitations while an order lookup is running, and a list records order ids whose cancel events
 * arrived. postInvited retries dispatchInvited every 200 ms while HHDoctor reports the main task
 * launching, then runs handleInvited. handleInvited parses the custom info and fetches the order
 * through OrderInfoDC. It then either sends a busy control, when AvChatObserver reports a call in
 * progress, or calls launchOverHearer. That method checks cancellation, timeout and required
 * fields before calling CallLauncher.startOverHearer.
 */
package com.galmenix.android.sdk.module.video.multi.viewModel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.galmenix.android.sdk.HHDoctor;
import com.galmenix.android.sdk.module.call.CallLauncher;
import com.galmenix.android.sdk.module.common.CommonHandlers;
import com.galmenix.android.sdk.module.signalling.CallCustomInfo;
import com.galmenix.android.sdk.module.signalling.SignallingEventHandler;
import com.galmenix.android.sdk.module.signalling.SignallingManager;
import com.galmenix.android.sdk.module.user.HHOverHearer;
import com.galmenix.android.sdk.module.user.UserExtension;
import com.galmenix.android.sdk.module.video.avchat.data.Log;
import com.galmenix.android.sdk.module.video.avchat.sound.AvChatObserver;
import com.galmenix.android.sdk.module.video.multi.data.OrderInfoDC;
import com.galmenix.android.sdk.module.video.multi.enetity.MultiOrderInfo;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class MultiCallHandler {
    /**
     * The single instance keeps the Context from the first getInstance call; the contexts passed
     * to later calls are ignored.
     */
    @SuppressLint("StaticFieldLeak")
    private static MultiCallHandler instance;
    /**
     * True from the start of handleInvited until its order lookup finishes or fails, so only one
     * invitation is processed at a time.
     */
    private boolean accepting = false;
    private OrderInfoDC orderInfoDC;
    private Context context;
    /**
     * Order ids are only appended and never removed here, so an id stays cancelled for the life of
     * the instance. Duplicates do no harm to the contains check.
     */
    private List<String> cancelledOrderIds = new ArrayList<>();

    private MultiCallHandler(Context context) {
        this.context = context;
    }

    public static MultiCallHandler getInstance(Context context) {
        // Locking on the class object keeps two threads from both seeing null and creating two
        // instances.
        synchronized (MultiCallHandler.class) {
            if (instance == null) {
                instance = new MultiCallHandler(context);
            }
            return instance;
        }
    }

    private static void dispatchInvited(Context context, InvitedEvent event) {
        // There is no retry limit: while the main task is launching, the invite is re-posted every
        // 200 ms until launching ends.
        if (!HHDoctor.isMainTaskLaunching()) {
            MultiCallHandler.getInstance(context).handleInvited(event);
        } else{
            postInvited(context, event);
        }
    }

    /**
     * Created lazily and reused, so launchOverHearer reads mData from the same object that
     * handleInvited's lookup used.
     */
    private OrderInfoDC getOrderInfoDC() {
        if (orderInfoDC == null) {
            orderInfoDC = new OrderInfoDC(context);
        }
        return orderInfoDC;
    }

    private void setAccepting(boolean status) {
        synchronized (this) {
            accepting = status;
        }
    }

    public boolean isAccepting() {
        synchronized (this) {
            return accepting;
        }
    }

    /**
     * Invites are checked against this list only in launchOverHearer, after the order lookup. A
     * cancel that arrives during the lookup still stops the launch. Events without custom info or
     * without an orderId are ignored.
     */
    public void recordCancelEvent(ChannelCommonEvent event) {
        if (event == null
                || TextUtils.isEmpty(event.getCustomInfo())) {
            return;
        }
        CallCustomInfo info = SignallingEventHandler.parseCallInfo(event.getCustomInfo());
        if (info == null || TextUtils.isEmpty(info.orderId)) {
            return;
        }
        Logger.e("get cancel event,put in list");
        cancelledOrderIds.add(info.orderId);
    }

    public static void postInvited(Context context, InvitedEvent event) {
        Runnable r = () ->{
            dispatchInvited(context, event);
        };
        // The runnable runs dispatchInvited, which may post itself again, on the Handler from
        // CommonHandlers.
        CommonHandlers.getHandler(context).postDelayed(r, 200);
    }

    private void handleInvited(final InvitedEvent event) {
        Logger.e("accept --->");
        // A second invite that arrives during a lookup is dropped, not queued.
        if (isAccepting()) {
            Logger.e("now is check order info");
            return ;
        }
        if (event == null) return ;
        setAccepting(true);
        final CallCustomInfo info = SignallingEventHandler.parseCallInfo(event.getCustomInfo());
        if (info == null || TextUtils.isEmpty(info.orderId)) {
            // Cleared on this early exit, otherwise every later invite would be rejected.
            setAccepting(false);
            return ;
        }
        getOrderInfoDC().getOrderInfo(info.orderId,
                (success, message) -> {
                    // Cleared first, whatever the outcome, so the next invitation can be handled.
                    setAccepting(false);
                    if (success) {
                        // When a call is already running, the inviter receives a busy control for
                        // this order and channel, and no screen is launched.
                        if (AvChatObserver.getInstance().isCall()) {
                            SignallingManager.sendBusyControl(info.orderId,
                                    event.getChannelBaseInfo().getChannelId(),
                                    event.getFromAccountId());
                            Log.multiLog(context, info.orderId, "busy!! have task");
                            return ;
                        }
                        launchOverHearer(event, info);
                    } else {
                        Logger.e(message);
                    }
                });
    }

    private boolean isCancelled(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return false;
        }
        return cancelledOrderIds.contains(orderId);
    }

    private void launchOverHearer(final InvitedEvent event, CallCustomInfo info) {
        if (isCancelled(info.orderId)) {
            Logger.e("now cancel");
            Log.multiLog(context, info.orderId, "get cancel event");
            return ;
        }
        // Reads the mData field of the shared OrderInfoDC; a null value stops the launch without
        // logging.
        MultiOrderInfo multiOrderInfo = getOrderInfoDC().mData;
        if (multiOrderInfo == null) return ;
        if (multiOrderInfo.isTimeout()) {
            Logger.e("multi call is timeout");
            return ;
        }
        if (multiOrderInfo.callUser == null || multiOrderInfo.doctor == null) {
            Logger.e("can not for new call,info error");
            return ;
        }
        HHOverHearer hearer = new HHOverHearer();
        // Long.parseLong throws NumberFormatException for a non-numeric account id, and nothing in
        // this method catches it.
        hearer.uuid = Long.parseLong(event.getFromAccountId());
        hearer.signallingChannelId = event.getChannelBaseInfo().getChannelId();
        hearer.requestId = event.getRequestId();
        UserExtension callUser = multiOrderInfo.callUser;
        hearer.name = callUser.name;
        hearer.photourl = callUser.photourl;
        CallLauncher.startOverHearer(context, info.orderId, multiOrderInfo.doctor, hearer);
    }
}
