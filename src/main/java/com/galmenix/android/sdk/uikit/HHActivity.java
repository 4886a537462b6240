/*
 * Base activity that gives its subclasses shared helpers for toasts, a blocking progress spinner
 * and keeping the screen on. The toast and the spinner are posted through runOnUiThread and check
 * HHActivityCompat.isDead before touching the window, so they may be called from any thread. The
 * single spinner dialog is created lazily, reused, then dismissed and dropped in onDestroy.
 */
package com.galmenix.android.sdk.uikit;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.galmenix.android.sdk.uikit.widget.dialog.HHTipDialog;
import com.galmenix.android.sdk.utils.HHActivityCompat;
import com.galmenix.android.sdk.utils.HHUtils;
import com.orhanobut.logger.Logger;

/**
 * Base of the SDK's screens. onCreate sets the layout from bindContentLayout(), then runs
 * initView() and initData(), in that order.
 */
public abstract class HHActivity extends AppCompatActivity {
    private HHTipDialog mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initView, or its view lookups would find nothing.
        setContentView(bindContentLayout());
        initView();
        initData();
    }

    protected abstract int bindContentLayout();

    /**
     * Finds the views; runs before initData.
     */
    protected abstract void initView();

    /**
     * Optional hook; by default it does nothing.
     */
    protected void initData() {
    }

    protected void keepScreenOn() {
        // The flag stays on this window until it is cleared.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void errorTips(String tips) {
        HHUtils.errorTips(this, tips);
    }

    public void errorTips(int resId) {
        // The string is resolved on the calling thread, then goes through the same filtering and
        // threading as the String overload.
        errorTips(getString(resId));
    }

    public void successTips(String tips) {
        // Null or empty text is dropped before anything is posted.
        if (TextUtils.isEmpty(tips)) return;
        runOnUiThread(() -> {
            // The activity may finish between posting and running; no toast is shown then.
            if (HHActivityCompat.isDead(this)) return;
            Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * A spinner over the screen until dismissProgress; it cannot be cancelled by the user.
     */
    public void showProgress() {
        runOnUiThread(() -> {
            if (HHActivityCompat.isDead(this)) return;
            try {
                // The dialog is built once and reused, so repeated calls never stack spinners.
                if (mProgress == null) {
                    mProgress = new HHTipDialog.Builder(this)
                            .setIconType(HHTipDialog.ICON_TYPE_LOADING).create();
                    mProgress.setCancelable(false);
                }
                // The isShowing check makes repeated showProgress calls harmless.
                if (!mProgress.isShowing()) mProgress.show();
            } catch (Exception e) {
                // Any failure while building or showing the dialog is logged, not thrown.
                Logger.e(e.toString());
            }
        });
    }

    public void dismissProgress() {
        runOnUiThread(this::closeProgress);
    }

    private void closeProgress() {
        try {
            if (mProgress != null && mProgress.isShowing()) {
                mProgress.dismiss();
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        // Runs directly because onDestroy is already on the main thread; dismissing here keeps the
        // dialog from outliving its window.
        closeProgress();
        // Dropping the reference lets the dialog go with the activity.
        mProgress = null;
        super.onDestroy();
    }
}
