/*
 * Splash screen that, on Android 6.0 and later, asks for five runtime permissions one at a time
 * and then opens the main page after a one-second wait; older versions go straight to the wait.
 * Each permission's index in permissionList is also its request code, so onPermissionResult moves
 * on to index + 1 until the last index triggers delayThenEnter. A denial shows a dialog that
 * offers to quit or to open settings. Coming back from settings makes onResume restart the chain
 * at index 0, where permissions already granted pass straight through.
 */
package com.jalnotro.aoyuanky.modules.launcher.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.application.MYApplication;
import com.jalnotro.aoyuanky.common.RxSchedulers;
import com.jalnotro.aoyuanky.common.utils.AnimationUtils;
import com.jalnotro.aoyuanky.common.utils.SettingsUtils;
import com.jalnotro.aoyuanky.common.utils.StatusBarUtils;
import com.jalnotro.aoyuanky.common.widget.dialog.PermissionDialog;
import com.jalnotro.aoyuanky.routing.Navigator;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;

public class StartPageActivity extends RxAppCompatActivity {

    /**
     * Set 100 ms after the settings button is handled, then read and cleared by onResume, so only
     * one resume restarts the permission check.
     */
    private boolean returnFromSettings;

    /**
     * Matched only in onActivityResult; it is separate from the permission request codes, which
     * are list indices 0 to 4.
     */
    private int requestCode = 666;

    /**
     * Built only on API 23 and later; each item's index doubles as the request code used for that
     * permission.
     */
    private ArrayList<String> permissionList;

    /**
     * Replaced by a new dialog on each denial; the button listeners dismiss whichever dialog this
     * field holds at that moment.
     */
    private PermissionDialog permissionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is not the root of its task, the task is already running, so it closes
        // without showing the splash or asking for permissions.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_start);
        StatusBarUtils.setStatusBar(this);

        checkPermissions();
    }

    public void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            permissionList.add(Manifest.permission.CALL_PHONE);
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
            permissionList.add(Manifest.permission.CAMERA);
            // Starts the chain at index 0; every later request comes from onPermissionResult, one
            // permission at a time.
            requestPermission(0, permissionList.get(0));
        } else {
            delayThenEnter();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first so that later resumes, such as after a system permission
        // prompt, do not restart the chain.
        if (returnFromSettings) {
            returnFromSettings = false;
            checkPermissions();
        }
    }

    /**
     * 延时 1 秒钟跳转到主页面
     */
    private void delayThenEnter() {
        // Emits once after one second and calls enterMainPage from onNext; errors go to an empty
        // onError.
        Observable.timer(1L, TimeUnit.SECONDS)
                .compose(RxSchedulers.<Long>mainToMain())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object date) {
                        enterMainPage();
                    }
                });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each request carries one permission, so this loop normally runs once; an empty result
        // array calls nothing.
        final int len = permissions.length;
        for (int i = 0; i < len; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                onPermissionResult(requestCode, permissions[i], false);
            } else {
                onPermissionResult(requestCode, permissions[i], true);
            }
        }
    }

    private void onPermissionResult(int requestCode, String permission, boolean agree) {
        if (agree) {//如果允许
            // With five permissions, granting request code 4 equals size minus 1 and enters the
            // main page, while granting code 2 requests index 3.
            if (requestCode == permissionList.size() - 1) {
                delayThenEnter();
            } else if (requestCode + 1 < permissionList.size()) {
                // requestPermission calls straight back here when the next permission is already
                // held, so a run of granted permissions is walked through recursively within one
                // call.
                requestPermission(requestCode + 1, permissionList.get(requestCode + 1));
            }
        } else {//拒绝
            // Any single denial stops the chain; nothing more is requested until the user goes
            // through the dialog.
            showPermissionDialog();
        }
    }

    /**
     * 请求权限
     *
     * @return true表示已有该权限
     */
    public boolean requestPermission(int requestCode, String permission) {
        // Below API 23 this returns true without calling onPermissionResult; checkPermissions does
        // not call it on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查权限
            if (checkSelfPermission(permission)
                    != PackageManager.PERMISSION_GRANTED) {
                //没有和该权限，申请授权
                requestPermissions(new String[]{permission}, requestCode);
                // The answer arrives later in onRequestPermissionsResult with the same
                // requestCode.
                return false;
            } else {
                //已有该权限
                onPermissionResult(requestCode, permission, true);
            }
        }
        return true;
    }

    private void showPermissionDialog() {
        permissionDialog = new PermissionDialog(this, R.style.dialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_permission, null);
        dialogView.findViewById(R.id.dialog_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationUtils.startScaleAnimation(v, new AnimationUtils.AnimUtilsListner() {
                    @Override
                    public void animEnd(View v) {
                        permissionDialog.dismiss();
                        finish();
                    }
                });
            }
        });
        dialogView.findViewById(R.id.dialog_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnimationUtils.startScaleAnimation(v, new AnimationUtils.AnimUtilsListner() {
                    @Override
                    public void animEnd(View v) {
                        SettingsUtils.openSettings(StartPageActivity.this);
                        permissionDialog.dismiss();
                        //延时刷新权限（需要等待回到app）
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                returnFromSettings = true;
                            }
                        }, 100);

                    }
                });
            }
        });
        permissionDialog.setContentView(dialogView);

        Window dialogWindow = permissionDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Integer math multiplies before dividing, so a 1080-pixel screen width gives 1080 * 4 / 5
        // = 864.
        p.width = MYApplication.getSession().getScreenWidth() * 4 / 5;
        dialogWindow.setAttributes(p);

        permissionDialog.show();

    }


    /**
     * 进入首页
     */
    public void enterMainPage() {

        // 页面跳转
        Navigator.toMain();
        // Finishing removes the splash, so pressing back on the main page does not return here.
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Compared with the field value 666, not with the permission indices.
        if (requestCode == this.requestCode) {
            enterMainPage();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽所有按键（包括返回键）
        return true;
    }
}
