package com.galmenix.android.sdk.module.medicRecord;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The photos handed to UploadListAct as its "images" extra.
 */
public class UploadList implements Serializable {
    private final ArrayList<String> photos;

    public UploadList(List<String> photos) {
        this.photos = new ArrayList<>(photos);
    }

    public List<String> getPhotos() {
        return photos;
    }
}
