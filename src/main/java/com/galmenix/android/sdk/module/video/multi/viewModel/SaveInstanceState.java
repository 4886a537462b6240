package com.galmenix.android.sdk.module.video.multi.viewModel;

import android.os.Bundle;

import com.galmenix.android.sdk.model.HHDoctorInfo;

import java.io.Serializable;

/**
 * Reads and writes the chat state in the bundle of onSaveInstanceState. setBundle must come
 * first.
 */
public class SaveInstanceState {
    private Bundle mBundle;

    public void setBundle(Bundle bundle) {
        mBundle = bundle;
    }

    public void put(String key, Serializable value) {
        mBundle.putSerializable(key, value);
    }

    public void putBoolean(String key, boolean value) {
        mBundle.putBoolean(key, value);
    }

    public boolean getBoolean(String key) {
        return mBundle.getBoolean(key);
    }

    public String getString(String key) {
        return mBundle.getString(key);
    }

    public Serializable getObject(String key) {
        return mBundle.getSerializable(key);
    }

    public HHDoctorInfo getDoctorInfo(String key) {
        Serializable value = mBundle.getSerializable(key);
        return value instanceof HHDoctorInfo ? (HHDoctorInfo) value : null;
    }

    /**
     * The signalling channel and the AV chat id of the room, so that a restored screen resumes on
     * them.
     */
    public static class RoomInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        public String mSignallingChannelId;
        public long mRoomChatId;

        public static RoomInfo create(String channelId, long chatId) {
            RoomInfo info = new RoomInfo();
            info.mSignallingChannelId = channelId;
            info.mRoomChatId = chatId;
            return info;
        }
    }
}
