/* Stand-in for PhotoPicker 0.9.x (me.iwf.photopicker): only the members this project calls. */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

/**
 * Picking is handed to the platform through {@link PhotoPickerActivity}, which answers the
 * caller's request {@link #REQUEST_CODE} with the chosen files' paths as a string array list
 * under {@link #KEY_SELECTED_PHOTOS}, or with RESULT_CANCELED and no data when nothing was picked.
 */
public class PhotoPicker {
    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private int photoCount = 1;
        private boolean showCamera;

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        /**
         * The platform picker lays out its own grid.
         */
        public PhotoPickerBuilder setGridColumnCount(int columnCount) {
            return this;
        }

        /**
         * Offers the camera next to the platform picker (when the camera permission is granted).
         */
        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        /**
         * The platform picker returns straight away, without a preview step.
         */
        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, photoCount);
            intent.putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
