package com.galmenix.android.sdk.module.medicRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos taken or picked for the medical record during a call, as file paths or content URIs.
 */
public class MRecordInfo {
    private final List<String> photos = new ArrayList<>();

    public List<String> getPhotos() {
        return photos;
    }
}
