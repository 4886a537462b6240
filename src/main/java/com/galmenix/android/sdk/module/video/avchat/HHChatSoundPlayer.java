/*
 * Plays the default ringtone in a loop on the ring stream, and a short hang-up tone. play stops
 * the previous player first, so at most one ringtone plays at a time, and stop releases it. Both
 * are synchronized on the single instance, so a stop from another thread cannot interleave with a
 * play that is setting up. playHangUp uses its own ToneGenerator with a delayed release and
 * touches no shared player.
 */
package com.galmenix.android.sdk.module.video.avchat;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.media.ToneGenerator;

import com.galmenix.android.sdk.module.common.CommonHandlers;
import com.orhanobut.logger.Logger;

/**
 * The sounds of a call: the phone's default ringtone, looping, while a call rings or dials, and a
 * short tone when it is hung up.
 */
public class HHChatSoundPlayer {
    private static HHChatSoundPlayer instance;
    private Context mContext;
    private MediaPlayer mPlayer;

    public enum RingerTypeEnum {
        CONNECTING
    }

    private HHChatSoundPlayer(Context context) {
        mContext = context;
    }

    /**
     * One player; it keeps the latest application context it is given.
     */
    public static synchronized HHChatSoundPlayer instance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null) instance = new HHChatSoundPlayer(app);
        instance.mContext = app;
        return instance;
    }

    public synchronized void play(RingerTypeEnum type) {
        stop();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setAudioStreamType(AudioManager.STREAM_RING);
            player.setDataSource(mContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            player.setLooping(true);
            // Playback starts only once the async preparation finishes; a stop before then
            // releases the player and nothing is heard.
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
            mPlayer = player;
        } catch (Exception e) {
            Logger.w("no ring for " + type + ": " + e);
            // After a failure mPlayer stays null, since stop already cleared it, so a later stop
            // does nothing.
            player.release();
        }
    }

    public synchronized void stop() {
        if (mPlayer == null) return;
        try {
            // Any exception from stop is only logged, so the player is still released and cleared.
            mPlayer.stop();
        } catch (Exception e) {
            Logger.d(e.toString());
        }
        mPlayer.release();
        mPlayer = null;
    }

    public void playHangUp() {
        try {
            final ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, 80);
            tone.startTone(ToneGenerator.TONE_PROP_PROMPT, 300);
            // The release waits 400 ms, longer than the 300 ms tone, so the tone is not cut short.
            CommonHandlers.getHandler(mContext).postDelayed(tone::release, 400);
        } catch (Exception e) {
            Logger.w("no hang-up tone: " + e);
        }
    }
}
