/* Stand-in for PhotoPicker 0.9.x (me.iwf.photopicker): only the members this project calls. */
package me.iwf.photopicker;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.ImageCaptureManager;

/**
 * Has no screen of its own: opens the platform image picker (with the camera offered beside it
 * if asked), copies each picked image into the cache directory, and returns the copies' paths.
 * It has to be declared in the app's manifest.
 */
public class PhotoPickerActivity extends Activity {
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    private static final String STATE_CAMERA_PATH = "CAMERA_PATH";
    private static final int REQUEST_PICK = 1;

    private String cameraPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Recreated while the picker was open: its result still comes here.
            cameraPath = savedInstanceState.getString(STATE_CAMERA_PATH);
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (getIntent().getIntExtra(EXTRA_MAX_COUNT, 1) > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Intent chooser = Intent.createChooser(pick, null);
        if (getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false)
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            try {
                ImageCaptureManager camera = new ImageCaptureManager(this);
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera.dispatchTakePictureIntent()});
                cameraPath = camera.getCurrentPhotoPath();
            } catch (IOException e) {
                // No place for a photo: offer the picker alone.
            }
        }
        startActivityForResult(chooser, REQUEST_PICK);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CAMERA_PATH, cameraPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data == null ? null : data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data != null && data.getData() != null) {
                uris.add(data.getData());
            }
            try {
                // Pictures beyond the maximum are dropped only after picking, because the platform
                // picker sets no limit. PhotoPicker's own grid instead stops the user from
                // selecting more than the maximum.
                for (int i = 0; i < uris.size() && paths.size() < maxCount; i++) {
                    // The paths returned here point to private copies in the cache directory.
                    // PhotoPicker instead returns the paths of the images already on the device.
                    paths.add(copyToCache(uris.get(i), i));
                }
            } catch (IOException e) {
                paths.clear();
            }
            // The camera returns no image URI; it has written the photo to cameraPath.
            if (uris.isEmpty() && cameraPath != null && new File(cameraPath).length() > 0) {
                paths.add(cameraPath);
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, paths));
        }
        finish();
    }

    private String copyToCache(Uri uri, int index) throws IOException {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File dir = new File(getCacheDir(), "photopicker");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + index
                + (extension == null ? "" : "." + extension));
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file.getPath();
    }
}
