/* Stand-in for the Netease NIM SDK (com.netease.nimlib.sdk): only the members the SDK calls; a test plays the remote side through the notify methods. */
package com.netease.nimlib.sdk.avchat.model;

/** The local camera of a call: which camera captures and whether its flash is on. */
public class AVChatCameraCapturer {
    private boolean frontCamera = true;
    private boolean flashOn;

    AVChatCameraCapturer() {
    }

    /** Turns to the other camera, whose flash starts off; 0 on success. */
    public int switchCamera() {
        frontCamera = !frontCamera;
        flashOn = false;
        return 0;
    }

    /** 0 on success; the front camera has no flash. */
    public int setFlash(boolean on) {
        if (frontCamera) return -1;
        flashOn = on;
        return 0;
    }
}
