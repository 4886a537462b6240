/*
 * Checks what the launcher screen does when its first permission, storage, is denied. A dialog
 * appears; its quit control finishes the screen, and its settings control opens this app's details
 * page in system settings.
 */
package com.jalnotro.aoyuanky.modules.launcher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.jalnotro.aoyuanky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartPageActivityTest {

    /** The launcher asks for storage first; the user denies it. */
    private ActivityController<StartPageActivity> denyStorage() {
        // setup() runs the screen through create, start and resume, and by then the storage
        // request must already have been made.
        ActivityController<StartPageActivity> controller = Robolectric.buildActivity(StartPageActivity.class).setup();
        StartPageActivity start = controller.get();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(start).getLastRequestedPermission().requestedPermissions[0]);
        start.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return controller;
    }

    @Test
    public void quitFinishesTheApp() {
        ActivityController<StartPageActivity> controller = denyStorage();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_quit).performClick();
        // Runs the main-looper tasks that fall due within a second, so work the click posts with a
        // delay also happens.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void settingsOpensTheAppsSettingsPage() {
        ActivityController<StartPageActivity> controller = denyStorage();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_setting).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent settings = shadowOf(controller.get()).getNextStartedActivity();
        // Activity.requestPermissions goes out as a started intent whose action ends in
        // REQUEST_PERMISSIONS, so those queued entries are skipped to reach the settings intent.
        while (settings.getAction().endsWith("REQUEST_PERMISSIONS")) {
            settings = shadowOf(controller.get()).getNextStartedActivity();
        }
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data is the package: scheme with the app's package name, which points settings at
        // this app.
        assertEquals("package:com.jalnotro.aoyuanky", settings.getDataString());
    }
}
