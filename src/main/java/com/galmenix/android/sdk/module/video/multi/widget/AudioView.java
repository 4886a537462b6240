/*
 * Shows a speaker wave picture at one of three levels, inflating a layout with a single ImageView
 * and swapping its drawable according to the Level given.
 */
package com.galmenix.android.sdk.module.video.multi.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galmenix.android.sdk.R;

public class AudioView extends FrameLayout {
    private ImageView waveImage;

    public AudioView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.hh_avchat_audio_speaker_view, this);
        waveImage = findViewById(R.id.hh_audio_wave);
    }

    /**
     * The MAX drawable is preset, so any level the switch does not match still gets an image. A
     * null level throws at the switch.
     */
    void setLevel(Level level) {
        int res = R.drawable.hh_av_chat_audio_wave_max;
        switch (level) {
            case MAX:
                res = R.drawable.hh_av_chat_audio_wave_max;
                break;
            case MIN:
                res = R.drawable.hh_avchat_audio_wave_min;
                break;
            case MIDDLE:
                res = R.drawable.hh_avchat_audio_wave_middle;
                break;
        }
        waveImage.setImageResource(res);
    }

    public enum Level {
        MAX, MIN, MIDDLE
    }
}
