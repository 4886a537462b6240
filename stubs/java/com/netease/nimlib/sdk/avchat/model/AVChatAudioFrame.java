/* Stand-in for the Netease NIM SDK (com.netease.nimlib.sdk): only the members the SDK calls; a test plays the remote side through the notify methods. */
package com.netease.nimlib.sdk.avchat.model;

/** Only passed through; the SDK reads nothing from it. */
public class AVChatAudioFrame {
}
