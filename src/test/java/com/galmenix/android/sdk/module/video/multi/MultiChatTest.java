/*
 * Tests HHMultiChatAct, where the user, a doctor and an HHOverHearer share a video room. One test
 * receives a signalling invite of type MultiVChat and lands on the screen with the doctor and
 * hearer details filled in. The other opens the screen directly with SOURCE 2. Both check that the
 * phone's ringtone starts while ringing and ends once the room is joined or the doctor arrives.
 * The ringtone runs through Robolectric's MediaPlayer shadow.
 */
package com.galmenix.android.sdk.module.video.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.SdkTestCase;
import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.galmenix.android.sdk.module.user.HHOverHearer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avsignalling.SignallingServiceObserver;
import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

// The SDK's signalling handler keeps the application of the first test in this sandbox, so the
// invited case, which needs it, runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MultiChatTest extends SdkTestCase {

    /**
     * This name begins with "i" and sorts before "outgoing…", so NAME_ASCENDING runs it first as
     * required.
     */
    @Test
    public void invitedListenerJoinsTheRoomSeesTheOthersComeAndGoAndHangsUp() throws Exception {
        login("hh-family-token");
        // Set up before the invite so the player created for the ring is captured.
        List<MediaPlayer> rings = ringtones();
        // The invite comes from 100001 for order HH0900 and channel 5. The names in the extras
        // checked below are filled in by the SDK, since the payload carries none.
        NIMClient.getService(SignallingServiceObserver.class).notifyOnline(new InvitedEvent(SignallingEventType.INVITE,
                new ChannelBaseInfo("signal-1"), "100001",
                "{\"signalingType\":\"MultiVChat\",\"orderId\":\"HH0900\",\"channelId\":5}", "request-1"));

        Intent intent = nextStartedActivity(HHMultiChatAct.class);
        assertEquals("HH0900", intent.getStringExtra("ORDER_ID"));
        assertEquals("王医生", ((HHDoctorInfo) intent.getSerializableExtra("DOCTOR")).name);
        assertEquals("张三", ((HHOverHearer) intent.getSerializableExtra("OVER_HEARER")).name);
        ActivityController<HHMultiChatAct> controller = Robolectric.buildActivity(HHMultiChatAct.class, intent).setup();
        HHMultiChatAct screen = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first player created is the ringtone, and it must be playing while the screen rings.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(rings.get(0)).getState());

        screen.findViewById(R.id.hh_incoming_accept).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting joins the room, giving a nonzero chat id. The room_joined log arrives
        // asynchronously, and by then the ring player has been released.
        assertTrue(AVChatManager.getInstance().getCurrentChatId() > 0);
        waitFor(() -> server.sdk.logs.stream().anyMatch(log -> log.toString().contains("room_joined")));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(rings.get(0)).getState());

        // The doctor joining switches the screen from the connecting view to the call.
        AVChatManager.getInstance().notifyUserJoined("200001");
        assertEquals(View.GONE, screen.findViewById(R.id.connect_layout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.chat).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.incoming_view).getVisibility());
        AVChatManager.getInstance().notifyUserJoined("100001");
        // When 100001 joins and then leaves, the hearer panel shows the leave text formatted with
        // the hearer's name.
        AVChatManager.getInstance().notifyUserLeave("100001", 0);
        View hearer = screen.findViewById(R.id.hh_over_hearer);
        assertEquals(screen.getString(R.string.hh_multi_hearer_state_title_leave, "张三"),
                ((TextView) hearer.findViewById(R.id.hh_multi_hangup_des)).getText().toString());

        // Hanging up clears the chat id and finishes the screen.
        screen.findViewById(R.id.hand_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, AVChatManager.getInstance().getCurrentChatId());
        assertTrue(screen.isFinishing());
        controller.destroy();
    }

    @Test
    public void outgoingCallRingsUntilTheDoctorJoins() throws Exception {
        login("hh-family-token");
        List<MediaPlayer> rings = ringtones();
        // Only the ids are filled in. With SOURCE 2 the screen joins the room on setup, with no
        // accept step.
        HHDoctorInfo doctor = new HHDoctorInfo();
        doctor.login = new HHDoctorInfo.Login();
        doctor.login.uuid = 200001;
        HHOverHearer hearer = new HHOverHearer();
        hearer.uuid = 100001;
        Intent intent = new Intent(app, HHMultiChatAct.class).putExtra("DOCTOR", doctor)
                .putExtra("OVER_HEARER", hearer).putExtra("ORDER_ID", "HH0900").putExtra("SOURCE", 2);
        ActivityController<HHMultiChatAct> controller = Robolectric.buildActivity(HHMultiChatAct.class, intent).setup();
        // The room is joined, yet the ring keeps playing until doctor 200001 joins.
        waitFor(() -> server.sdk.logs.stream().anyMatch(log -> log.toString().contains("room_joined")));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(rings.get(0)).getState());

        AVChatManager.getInstance().notifyUserJoined("200001");
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(rings.get(0)).getState());
        controller.destroy();
    }

    /** The phone's ringtone plays here; each player made for it goes into the list. */
    private List<MediaPlayer> ringtones() {
        // Registers media info, with a 1000 ms duration and no preparation delay, for the default
        // ringtone URI so the MediaPlayer shadow can load it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Records each player created from here on, in creation order, into the returned list.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        return players;
    }
}
