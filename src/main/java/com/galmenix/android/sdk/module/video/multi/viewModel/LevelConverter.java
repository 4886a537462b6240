package com.galmenix.android.sdk.module.video.multi.viewModel;

import com.galmenix.android.sdk.module.video.multi.widget.AudioView;

/**
 * Turns a speaker volume from onReportSpeaker into the wave level AudioView shows.
 */
public class LevelConverter {
    private static final int MIDDLE_FROM = 30;
    private static final int MAX_FROM = 70;

    public static AudioView.Level toLevel(int volume) {
        if (volume >= MAX_FROM) return AudioView.Level.MAX;
        if (volume >= MIDDLE_FROM) return AudioView.Level.MIDDLE;
        return AudioView.Level.MIN;
    }
}
