package com.jalnotro.aoyuanky.base.activity;

import android.content.pm.PackageManager;
import android.os.Build;

import com.jalnotro.aoyuanky.common.widget.dialog.CustomProgressDialog;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Root of the app's screens: an AppCompat activity that publishes its lifecycle to RxLifecycle,
 * asks for permissions and shows the progress dialog.
 */
public abstract class BaseSlideActivity extends RxAppCompatActivity {

    private CustomProgressDialog progressDialog = null;

    /**
     * Whether the screen may be closed by sliding it away; the main page answers false. Nothing
     * reads the answer yet.
     */
    protected boolean canSlide() {
        return true;
    }

    public boolean checkPermission(int reqCode, String permission) {
        // Below API 23 this returns true without calling checkPermissionResult.
        if (Build.VERSION.SDK_INT >= 23) {
            // If not yet granted, it returns false and the answer arrives later in
            // onRequestPermissionsResult. If granted, checkPermissionResult(…, true) runs before
            // this returns true.
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{permission}, reqCode);
                return false;
            } else {
                checkPermissionResult(reqCode, permission, true);
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each permission in the request is reported on its own, with the request code passed
        // through unchanged.
        int permissionCount = permissions.length;
        for (int i = 0; i < permissionCount; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                checkPermissionResult(requestCode, permissions[i], false);
            } else {
                checkPermissionResult(requestCode, permissions[i], true);
            }
        }
    }

    public void checkPermissionResult(int reqCode, String permission, boolean granted) {
    }

    public void showProgress() {
        // The dialog is created once and shown again after that.
        if (progressDialog == null) {
            if (isFinishing()) {
                return;
            }
            progressDialog = CustomProgressDialog.create(this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("");
        }
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        super.onDestroy();
    }
}
