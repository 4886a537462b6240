package com.galmenix.android.sdk.module.video.avchat.sound;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.listener.HHCallListener;
import com.galmenix.android.sdk.module.video.avchat.AvChatNotification;
import com.galmenix.android.sdk.module.video.avchat.viewModel.InComingVM;
import com.galmenix.android.sdk.module.video.avchat.widget.InComingView;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.orhanobut.logger.Logger;

/**
 * The host app answers the doctor's ringing call, as the accept button of the call screen would.
 */
public class Accept {

    /**
     * The listener hears the rest of the call; onFail(-1) when no doctor's call rings.
     */
    public static void accept(Context context, HHCallListener listener) {
        Activity screen = ringingScreen();
        View view = screen == null ? null : screen.findViewById(R.id.incoming_view);
        InComingVM vm = view instanceof InComingView ? ((InComingView) view).getViewModel() : null;
        if (vm == null) {
            Logger.w("no incoming call to accept");
            if (listener != null) listener.onFail(-1);
            return;
        }
        AvChatNotification.addListener(listener);
        vm.onAccept();
    }

    /**
     * The open call screen while the doctor's call to it (its "CHAT_DATA") rings unanswered, or null.
     */
    static Activity ringingScreen() {
        Activity screen = AvChatObserver.getInstance().chatScreen();
        if (screen == null || screen.isFinishing() || screen.getIntent().getIntExtra("SOURCE", 1) == 2) return null;
        Object data = screen.getIntent().getSerializableExtra("CHAT_DATA");
        if (!(data instanceof AVChatData)) return null;
        return AVChatManager.getInstance().getCurrentChatId() == ((AVChatData) data).getChatId() ? null : screen;
    }
}
