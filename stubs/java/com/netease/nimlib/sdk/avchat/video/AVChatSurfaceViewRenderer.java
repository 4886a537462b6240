/* Stand-in for the Netease NIM SDK (com.netease.nimlib.sdk): only the members the SDK calls; a test plays the remote side through the notify methods. */
package com.netease.nimlib.sdk.avchat.video;

import android.content.Context;
import android.view.SurfaceView;

/** A plain SurfaceView; nothing is drawn on it. */
public class AVChatSurfaceViewRenderer extends SurfaceView {
    public AVChatSurfaceViewRenderer(Context context) {
        super(context);
    }
}
