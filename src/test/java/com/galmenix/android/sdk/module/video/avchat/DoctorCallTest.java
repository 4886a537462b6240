/*
 * Drives outgoing calls to a doctor from start to finish. Each test logs in, calls through
 * HHDoctor and builds HHAvChatAct from the intent the SDK started. It then plays the doctor's side
 * by firing AVChatManager events and custom notifications. Backend effects are checked on the
 * StubServer's orders and logs. Each test ends by hanging up or cancelling before destroying its
 * screen, and the base teardown hangs up any call still open.
 */
package com.galmenix.android.sdk.module.video.avchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galmenix.android.sdk.HHDoctor;
import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.SdkTestCase;
import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.galmenix.android.sdk.module.common.CallType;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

public class DoctorCallTest extends SdkTestCase {

    /**
     * Builds the screen from the SDK's own intent, so it gets the ORDER_ID and DOCTOR extras the
     * SDK set.
     */
    private ActivityController<HHAvChatAct> openCallScreen() throws Exception {
        Intent intent = nextStartedActivity(HHAvChatAct.class);
        return Robolectric.buildActivity(HHAvChatAct.class, intent).setup();
    }

    /** Logged in, the user calls the adult doctor (200001), who agrees and joins. */
    private ActivityController<HHAvChatAct> callTheDoctorWhoAnswers() throws Exception {
        login("hh-user-token");
        HHDoctor.callForAdult(app, listener);
        ActivityController<HHAvChatAct> controller = openCallScreen();
        // The agree ack uses the current chat id. Doctor 200001 then joins, which moves the screen
        // into the call.
        long chatId = AVChatManager.getInstance().getCurrentChatId();
        AVChatManager.getInstance().notifyCalleeAck(new AVChatCalleeAckEvent(AVChatEventType.CALLEE_ACK_AGREE, chatId));
        AVChatManager.getInstance().notifyUserJoined("200001");
        return controller;
    }

    private static String text(HHAvChatAct screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Delivers JSON as a custom notification, the path that the waitInfo, lineUp and transfer
     * commands take in these tests.
     */
    private static void notify(String json) {
        CustomNotification notification = new CustomNotification();
        notification.setContent(json);
        NIMSDK.getMsgServiceObserve().notifyCustomNotification(notification);
    }

    @Test
    public void doctorAcceptsTheCallAndHangUpFromTheScreenEndsIt() throws Exception {
        login("hh-user-token");
        HHDoctor.callForAdult(app, listener);
        ActivityController<HHAvChatAct> controller = openCallScreen();
        HHAvChatAct screen = controller.get();
        long chatId = AVChatManager.getInstance().getCurrentChatId();
        assertTrue(chatId > 0);
        // The ringing view already shows the doctor's name before any answer.
        assertEquals("王医生", text(screen, R.id.hh_incoming_name));

        // A second call while one is open must start no new screen. The order list must hold
        // exactly two entries, so the second call placed no order of its own.
        HHDoctor.callForAdult(app, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertEquals(1, server.sdk.orders.size() - 1);

        AVChatManager.getInstance().notifyCalleeAck(new AVChatCalleeAckEvent(AVChatEventType.CALLEE_ACK_AGREE, chatId));
        // The agree ack alone triggers onInTheCall, exactly once.
        assertEquals(1, events.stream().filter("inTheCall"::equals).count());
        AVChatManager.getInstance().notifyUserJoined("200001");
        assertEquals(View.GONE, screen.findViewById(R.id.connect_layout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.chat).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.incoming_view).getVisibility());
        assertEquals("王医生", text(screen, R.id.hh_doctor_name));
        assertEquals("00:00", text(screen, R.id.time_label));
        // Advancing the looper by 2.1 s moves the call timer from 00:00 to 00:02. The extra 100 ms
        // makes sure the second tick has run.
        shadowOf(Looper.getMainLooper()).idleFor(2100, TimeUnit.MILLISECONDS);
        assertEquals("00:02", text(screen, R.id.time_label));

        screen.findViewById(R.id.hand_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // Hanging up from the screen sets the current chat id back to 0.
        assertEquals(0, AVChatManager.getInstance().getCurrentChatId());
        // The hang-up log reaches the server asynchronously, so this polls the logs for action
        // video_hangup.
        waitFor(() -> server.sdk.logs.stream().anyMatch(log -> "video_hangup".equals(string(log, "action"))));
        controller.destroy();
    }

    @Test
    public void hangUpFromTheHostAppWhileDiallingCancelsTheOrder() throws Exception {
        login("hh-user-token");
        // Calling with CallType.child must pick doctor 200002, as the DOCTOR extra below shows.
        HHDoctor.callByToken(app, CallType.child, "hh-user-token", listener);
        ActivityController<HHAvChatAct> controller = openCallScreen();
        String orderId = controller.get().getIntent().getStringExtra("ORDER_ID");
        assertEquals(200002, ((HHDoctorInfo) controller.get().getIntent().getSerializableExtra("DOCTOR")).login.uuid);

        // A hang-up from the host app before the doctor answers cancels the order with type
        // call_cancel, and only then does the screen finish.
        HHDoctor.hangUp();
        waitFor(() -> "cancelled".equals(server.sdk.order(orderId).status));
        assertEquals("call_cancel", server.sdk.order(orderId).cancelType);
        waitFor(() -> controller.get().isFinishing());
        controller.destroy();
    }

    @Test
    public void notLoggedInAndNoStoredUserFailsWithMinusFive() {
        // With no login and no stored user, the listener's only callback is onFail(-5). No start
        // or calling event comes before it.
        HHDoctor.callForAdult(app, listener);
        assertEquals("[fail:-5]", events.toString());
    }

    @Test
    public void lineUpShowsTheQueueThenALineUpNotificationPlacesTheCall() throws Exception {
        login("hh-user-token");
        // A busy doctor makes the server queue the order. The order is waiting, onLineUp fires,
        // the wait view shows and no call is placed, so the chat id stays 0.
        server.sdk.doctor(200001).busy = true;
        HHDoctor.callForAdult(app, listener);
        ActivityController<HHAvChatAct> controller = openCallScreen();
        String orderId = controller.get().getIntent().getStringExtra("ORDER_ID");
        assertEquals("waiting", server.sdk.order(orderId).status);
        assertTrue(events.contains("lineUp"));
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.hh_incoming_wait).getVisibility());
        assertEquals(0, AVChatManager.getInstance().getCurrentChatId());

        // The message of a waitInfo notification appears unchanged in the wait info view.
        notify("{\"command\":\"waitInfo\",\"message\":\"前面还有2人\"}");
        assertEquals("前面还有2人", text(controller.get(), R.id.hh_incoming_wait_info));
        // A lineUp notification for this order, carrying the doctor's details, makes the screen
        // dial that doctor at once.
        notify("{\"command\":\"lineUp\",\"orderId\":\"" + orderId
                + "\",\"doctor\":{\"name\":\"王医生\",\"login\":{\"uuid\":200001}}}");
        assertTrue(AVChatManager.getInstance().getCurrentChatId() > 0);
        assertEquals("王医生", text(controller.get(), R.id.hh_incoming_name));
        // Cancels from the ringing view before the screen is destroyed.
        controller.get().findViewById(R.id.hh_incoming_cancel).performClick();
        controller.destroy();
    }

    @Test
    public void doctorTransfersTheCallToAnotherDoctor() throws Exception {
        ActivityController<HHAvChatAct> controller = callTheDoctorWhoAnswers();
        HHAvChatAct screen = controller.get();
        String orderId = screen.getIntent().getStringExtra("ORDER_ID");
        long chatId = AVChatManager.getInstance().getCurrentChatId();

        // The transfer names doctor 200002. The hang-up that follows must not finish the screen,
        // which instead dials the new doctor once the looper has run for a second.
        notify("{\"command\":\"transfer\",\"orderId\":\"" + orderId + "\",\"doctorUuid\":200002}");
        AVChatManager.getInstance().notifyHangUp(new AVChatCommonEvent(chatId));
        assertTrue(!screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        waitFor(() -> "赵医生".equals(text(screen, R.id.hh_incoming_name)));
        long transferred = AVChatManager.getInstance().getCurrentChatId();
        // The transferred call gets a chat id above the old one.
        assertTrue(transferred > chatId);

        AVChatManager.getInstance().notifyCalleeAck(new AVChatCalleeAckEvent(AVChatEventType.CALLEE_ACK_AGREE, transferred));
        AVChatManager.getInstance().notifyUserJoined("200002");
        // Once 200002 joins, the in-call name switches to the new doctor.
        assertEquals("赵医生", text(screen, R.id.hh_doctor_name));
        screen.findViewById(R.id.hand_up).performClick();
        controller.destroy();
    }

    @Test
    public void aPhotoTakenWithTheCameraInTheCallIsSentToTheOrder() throws Exception {
        ActivityController<HHAvChatAct> controller = callTheDoctorWhoAnswers();
        HHAvChatAct screen = controller.get();
        String orderId = screen.getIntent().getStringExtra("ORDER_ID");

        screen.findViewById(R.id.photos).performClick();
        // The photos button opens a list dialog. Its first item starts ACTION_IMAGE_CAPTURE, with
        // the output file named in EXTRA_OUTPUT.
        ListView ways = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        ways.performItemClick(ways.getChildAt(0), 0, 0);
        Intent capture = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes a few bytes into that file, under the app's external pictures directory,
        // before reporting the capture result.
        File photo = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        // Returning RESULT_OK with no data makes the screen send the file it asked for. The
        // order's photo count reaching 1 shows the upload arrived.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        waitFor(() -> server.sdk.order(orderId).photos == 1);
        screen.findViewById(R.id.hand_up).performClick();
        controller.destroy();
    }

    /**
     * Returns null for a missing key, so log entries without an action are skipped instead of
     * throwing.
     */
    private static String string(JsonObject json, String key) {
        return json.has(key) ? json.get(key).getAsString() : null;
    }
}
