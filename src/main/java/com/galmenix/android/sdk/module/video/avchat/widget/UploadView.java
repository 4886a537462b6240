package com.galmenix.android.sdk.module.video.avchat.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galmenix.android.sdk.module.medicRecord.MRecordInfo;

/**
 * A badge with the number of photos taken for the doctor; hidden while there is none.
 */
public class UploadView extends TextView {

    public UploadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(MRecordInfo records) {
        int count = records == null ? 0 : records.getPhotos().size();
        setText(String.valueOf(count));
        setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
