/* Stand-in for Netease NRTC (com.netease.nrtc): only the types the SDK names, in AVChatStateObserver.onVideoFrameFilter. */
package com.netease.nrtc.sdk.common;

public class VideoFilterParameter {
}
