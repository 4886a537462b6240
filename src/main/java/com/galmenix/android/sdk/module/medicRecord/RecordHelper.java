package com.galmenix.android.sdk.module.medicRecord;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import com.galmenix.android.sdk.R;
import com.orhanobut.logger.Logger;

import java.io.File;

/**
 * Takes photos with the camera or picks them from the album for the medical record. The activity
 * hands its results to onPhotos; each added photo is reported through the callback.
 */
public class RecordHelper {
    private static final int REQUEST_TAKE = 3101;
    private static final int REQUEST_PICK = 3102;

    private final Activity mActivity;
    private final MRecordInfo mRecords = new MRecordInfo();
    private Runnable mCallback;
    private Runnable mOnWays;
    private String mTakePath;

    public RecordHelper(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Runs after a photo has been added.
     */
    public void setCallback(Runnable callback) {
        this.mCallback = callback;
    }

    /**
     * Runs when the user has chosen the camera or the album, before the screen is left.
     */
    public void setOnWays(Runnable onWays) {
        this.mOnWays = onWays;
    }

    public MRecordInfo getMRecords() {
        return mRecords;
    }

    public String getTakePath() {
        return mTakePath;
    }

    /**
     * Restores the path of a photo being taken when the activity was recreated meanwhile.
     */
    public void resumePath(String path) {
        mTakePath = path;
    }

    public void doTakeSheet() {
        new AlertDialog.Builder(mActivity)
                .setItems(R.array.hh_record_ways, (dialog, which) -> {
                    if (mOnWays != null) mOnWays.run();
                    if (which == 0) takePhoto();
                    else pickPhoto();
                })
                .show();
    }

    private void takePhoto() {
        try {
            File dir = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File file = new File(dir, "record_" + System.currentTimeMillis() + ".jpg");
            Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".installer", file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.setClipData(ClipData.newRawUri(null, uri));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            mTakePath = file.getAbsolutePath();
            mActivity.startActivityForResult(intent, REQUEST_TAKE);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        mActivity.startActivityForResult(intent, REQUEST_PICK);
    }

    public void onPhotos(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQUEST_TAKE && mTakePath != null) {
            mRecords.getPhotos().add(mTakePath);
            mTakePath = null;
        } else if (requestCode == REQUEST_PICK && data != null && data.getData() != null) {
            mRecords.getPhotos().add(data.getData().toString());
        } else {
            return;
        }
        if (mCallback != null) mCallback.run();
    }

    public void release() {
        mCallback = null;
        mOnWays = null;
    }
}
