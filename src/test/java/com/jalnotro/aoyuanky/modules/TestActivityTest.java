/*
 * Opens TestActivity through its ARouter path and checks three things. The bound user's nickname
 * loads from the server; each click on the right-title button renames the user with a suffix that
 * counts up from 0; and opening the call screen leaves an order on the SDK server for that user's
 * account. Camera and audio permissions are granted first, so the call screen starts without a
 * permission request.
 */
package com.jalnotro.aoyuanky.modules;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galmenix.android.sdk.module.video.avchat.HHAvChatAct;
import com.jalnotro.aoyuanky.AppTestCase;
import com.jalnotro.aoyuanky.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.SdkBackend;

public class TestActivityTest extends AppTestCase {

    @Test
    public void showsTheBoundUserRenamesItAndCallsADoctorWithItsSdkAccount() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        ARouter.getInstance().build("/Test/TestActivity").navigation();
        TestActivity screen = openNext(TestActivity.class);
        // The nickname view has no id used here, so it is reached as the first sibling in
        // tv_right_title's parent.
        TextView nickname = (TextView) ((ViewGroup) screen.findViewById(R.id.tv_right_title).getParent()).getChildAt(0);
        waitFor(() -> "你好".equals(nickname.getText().toString()));

        screen.findViewById(R.id.tv_right_title).performClick();
        // The suffix increases by one per click, 0 on the first and 1 on the second.
        waitFor(() -> "John Doe0".equals(nickname.getText().toString()));
        screen.findViewById(R.id.tv_right_title).performClick();
        waitFor(() -> "John Doe1".equals(nickname.getText().toString()));

        openNext(HHAvChatAct.class);
        // Reducing to the second argument keeps the last value the orders map iterates, which the
        // test takes as the order just made.
        SdkBackend.Order order = server.sdk.orders.values().stream().reduce((a, b) -> b).get();
        assertEquals(100003, order.userUuid);
        assertEquals("all", order.type);
    }
}
