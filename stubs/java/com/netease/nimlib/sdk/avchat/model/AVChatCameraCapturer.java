/* Stand-in for the Netease NIM SDK (com.netease.nimlib.sdk): only the members the SDK calls; a test plays the remote side through the notify methods. */
package com.netease.nimlib.sdk.avchat.model;

/** The local camera of a call: which camera captures, and so whether a flash can be set. */
public class AVChatCameraCapturer {
    private boolean frontCamera = true;

    AVChatCameraCapturer() {
    }

    /** Turns to the other camera, whose flash starts off; 0 on success. */
    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    /** 0 on success; the front camera has no flash. */
    public int setFlash(boolean on) {
        if (frontCamera) return -1;
        return 0;
    }
}
