/*
 * Covers calls the doctor places to the user. After login, an incoming call for order HH0900 makes
 * the SDK start HHAvChatAct with SOURCE 1, showing the accept button. Each test then accepts,
 * refuses, or lets the host app do either through HHDoctor. It checks the current chat id and the
 * order status recorded by the StubServer.
 */
package com.galmenix.android.sdk.module.video.avchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.galmenix.android.sdk.HHDoctor;
import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.SdkTestCase;
import com.galmenix.android.sdk.module.video.avchat.sound.Refuse;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class IncomingCallTest extends SdkTestCase {

    /** The doctor 200001 calls about order HH0900; the call screen opens ringing. */
    private ActivityController<HHAvChatAct> doctorCalls(long chatId) throws Exception {
        login("hh-user-token");
        // Puts the order in calling state before the call arrives. The tests then check whether it
        // moves to accepted, cancelled or refused.
        server.sdk.order("HH0900").status = "calling";
        AVChatManager.getInstance().notifyIncomingCall(new AVChatData(chatId, "200001", "HH0900"));
        Intent intent = nextStartedActivity(HHAvChatAct.class);
        // A doctor-initiated call must arrive with SOURCE 1, and the default of 0 would fail here.
        assertEquals(1, intent.getIntExtra("SOURCE", 0));
        ActivityController<HHAvChatAct> controller = Robolectric.buildActivity(HHAvChatAct.class, intent).setup();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.hh_incoming_accept).getVisibility());
        return controller;
    }

    @Test
    public void acceptJoinsTheCallAndTellsTheBackend() throws Exception {
        ActivityController<HHAvChatAct> controller = doctorCalls(77);
        controller.get().findViewById(R.id.hh_incoming_accept).performClick();
        // Accepting makes the incoming chat id, 77, the current call, and the server later records
        // the order as accepted.
        assertEquals(77, AVChatManager.getInstance().getCurrentChatId());
        waitFor(() -> "accepted".equals(server.sdk.order("HH0900").status));
        assertEquals(View.GONE, controller.get().findViewById(R.id.incoming_view).getVisibility());
        controller.get().findViewById(R.id.hand_up).performClick();
        controller.destroy();
    }

    @Test
    public void refuseHangsUpAndClosesTheScreen() throws Exception {
        ActivityController<HHAvChatAct> controller = doctorCalls(78);
        controller.get().findViewById(R.id.hh_incoming_refuse).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Refusing from the screen clears the chat id and ends with the order cancelled. Refusing
        // through HHDoctor.onRefuse below ends with it refused instead.
        assertEquals(0, AVChatManager.getInstance().getCurrentChatId());
        waitFor(() -> controller.get().isFinishing());
        waitFor(() -> "cancelled".equals(server.sdk.order("HH0900").status));
        controller.destroy();
    }

    @Test
    public void hostAppAcceptsAndRefusesThroughHHDoctor() throws Exception {
        ActivityController<HHAvChatAct> controller = doctorCalls(79);
        // The host app accepts without touching the screen, and the listener still receives
        // onInTheCall.
        HHDoctor.onAccept(app, listener);
        assertEquals(79, AVChatManager.getInstance().getCurrentChatId());
        waitFor(() -> "accepted".equals(server.sdk.order("HH0900").status));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.contains("inTheCall"));
        controller.get().findViewById(R.id.hand_up).performClick();
        controller.destroy();

        // A second call, 80, after the first has ended, shows the screen can ring again in the
        // same test.
        ActivityController<HHAvChatAct> second = doctorCalls(80);
        String[] result = {null};
        HHDoctor.onRefuse(app, "hh-user-token", new Refuse.OnCallback() {
            public void onSuccess() { result[0] = "ok"; }
            public void onFail(String message) { result[0] = message; }
        });
        // The screen finishes at once, before the server's reply reaches the callback.
        assertTrue(second.get().isFinishing());
        waitFor(() -> result[0] != null);
        assertEquals("ok", result[0]);
        assertEquals("refused", server.sdk.order("HH0900").status);
        second.destroy();
    }
}
