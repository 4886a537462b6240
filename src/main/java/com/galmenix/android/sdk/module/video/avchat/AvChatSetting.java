package com.galmenix.android.sdk.module.video.avchat;

import com.galmenix.android.sdk.config.SdkConfig;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturerFactory;

/**
 * The camera capturer a call starts with (ChatVM.setVideoCapturer): the front camera unless the
 * host app asked for the back one (HHSDKOptions.videoDefaultFrontCamera).
 */
public class AvChatSetting {

    /**
     * @param special a specialist ("zhuanke") or mobile doctor; the NIM stand-in's capturer has no
     *                quality settings, so such a call captures as any other
     */
    public static AVChatCameraCapturer setting(boolean special) {
        return camera();
    }

    public static AVChatCameraCapturer multiSetting() {
        return camera();
    }

    private static AVChatCameraCapturer camera() {
        AVChatCameraCapturer capturer = AVChatVideoCapturerFactory.createCameraCapturer();
        if (!SdkConfig.videoDefaultFrontCamera) capturer.switchCamera();
        return capturer;
    }
}
