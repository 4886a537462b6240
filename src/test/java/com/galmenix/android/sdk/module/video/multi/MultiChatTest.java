package com.galmenix.android.sdk.module.video.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MultiChatTest extends SdkTestCase {

    @Test
    public void invitedListenerJoinsTheRoomSeesTheOthersComeAndGoAndHangsUp() throws Exception {
        login("hh-family-token");
        NIMClient.getService(SignallingServiceObserver.class).notifyOnline(new InvitedEvent(SignallingEventType.INVITE,
                new ChannelBaseInfo("signal-1"), "100001",
                "{\"signalingType\":\"MultiVChat\",\"orderId\":\"HH0900\",\"channelId\":5}", "request-1"));

        Intent intent = nextStartedActivity(HHMultiChatAct.class);
        assertEquals("HH0900", intent.getStringExtra("ORDER_ID"));
        assertEquals("王医生", ((HHDoctorInfo) intent.getSerializableExtra("DOCTOR")).name);
        assertEquals("张三", ((HHOverHearer) intent.getSerializableExtra("OVER_HEARER")).name);
        ActivityController<HHMultiChatAct> controller = Robolectric.buildActivity(HHMultiChatAct.class, intent).setup();
        HHMultiChatAct screen = controller.get();

        screen.findViewById(R.id.hh_incoming_accept).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AVChatManager.getInstance().getCurrentChatId() > 0);
        waitFor(() -> server.sdk.logs.stream().anyMatch(log -> log.toString().contains("room_joined")));

        AVChatManager.getInstance().notifyUserJoined("200001");
        assertEquals(View.GONE, screen.findViewById(R.id.connect_layout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.chat).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.incoming_view).getVisibility());
        AVChatManager.getInstance().notifyUserJoined("100001");
        AVChatManager.getInstance().notifyUserLeave("100001", 0);
        View hearer = screen.findViewById(R.id.hh_over_hearer);
        assertEquals(screen.getString(R.string.hh_multi_hearer_state_title_leave, "张三"),
                ((TextView) hearer.findViewById(R.id.hh_multi_hangup_des)).getText().toString());

        screen.findViewById(R.id.hand_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, AVChatManager.getInstance().getCurrentChatId());
        assertTrue(screen.isFinishing());
        controller.destroy();
    }
}
