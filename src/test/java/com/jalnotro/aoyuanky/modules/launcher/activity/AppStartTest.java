/*
 * Runs a cold start end to end: the launcher asks for five runtime permissions one at a time, and
 * each is granted and answered. The launcher then finishes, and the MainActivity it starts must
 * select its home tab, hold two banner pages and list six service entries with a known first
 * label.
 */
package com.jalnotro.aoyuanky.modules.launcher.activity;

import com.jalnotro.aoyuanky.AppTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.modules.Main.MainActivity;
import com.jude.rollviewpager.RollPagerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;



public class AppStartTest extends AppTestCase {
    /**
     * Order matters, since the test expects the launcher to ask for these in exactly this
     * sequence.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA};
    @Test
    public void launcherAsksTheFivePermissionsThenOpensTheHomeTabWithTheServersBannersAndMenu() throws Exception {
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        for (int i = 0; i < PERMISSIONS.length; i++) {
            // Only the latest request is checked, so each permission must be asked on its own,
            // after the answer to the previous one arrives.
            assertEquals(PERMISSIONS[i], shadowOf(start).getLastRequestedPermission().requestedPermissions[0]);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS[i]);
            // The request code passed back is the permission's index, from 0 for storage through 4
            // for camera.
            start.onRequestPermissionsResult(i, new String[]{PERMISSIONS[i]}, new int[]{PackageManager.PERMISSION_GRANTED});
        }
        // The launcher finishes some time after the last answer, so this is awaited rather than
        // asserted at once.
        assertTrue(!start.isFinishing());
        waitFor(start::isFinishing);

        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity page = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertTrue(page.findViewById(R.id.tv_main_home).isSelected());

        RollPagerView banners = page.findViewById(R.id.rollpagerview);
        RecyclerView menu = page.findViewById(R.id.rc_service);
        waitFor(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() == 6);
        ViewPager pager = (ViewPager) banners.getChildAt(0);
        assertEquals(2, ((com.jude.rollviewpager.adapter.LoopPagerAdapter) pager.getAdapter()).getRealCount());
        // RecyclerView creates its child views only on layout, so getChildAt(0) needs this pass at
        // phone size.
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 1920);
        assertEquals("康养小程序", ((TextView) menu.getChildAt(0).findViewById(R.id.tv_text)).getText().toString());
    }
}
