/*
 * Tests the profile screen reached from the mine tab. The main test loads the stored profile into
 * its rows, then edits every field through the edit-input screen, the radio buttons, the date
 * picker and the area and project pickers. Saving then makes the server hold the new values. Other
 * tests cover a profile with no birthday, saving while the server is stopped, uploading an avatar
 * picked from the album, and the camera permission flow. Helpers open the screen, read the save
 * button's visibility as the changed flag, run an edit-input round trip and tap a view inside a
 * dialog.
 */
package com.jalnotro.aoyuanky.modules.mine.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RadioButton;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.modules.Main.MainActivity;
import com.jalnotro.aoyuanky.modules.mine.MineTestCase;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPickerActivity;
import stubserver.AppBackend;
import stubserver.StubServer;

public class PersonalActivityTest extends MineTestCase {

    private static PersonalActivity openFromMineTab() throws Exception {
        signIn();
        MainActivity main = openMineTab();
        click(main, R.id.rl_user_infor);
        PersonalActivity personal = openNext(PersonalActivity.class);
        // The phone row filling in shows that the profile request has answered.
        waitFor(() -> !text(personal, R.id.tv_mine_personal_phone).isEmpty());
        // Drains the record of activities started so far, so later checks of the next started
        // activity see only what the test itself triggers.
        while (shadowOf(personal).getNextStartedActivityForResult() != null) {
            // the screens opened so far
        }
        return personal;
    }

    /**
     * The save button in the title bar doubles as the changed flag: it stays hidden while the
     * profile still matches what was loaded.
     */
    private static boolean saveShown(PersonalActivity personal) {
        return personal.findViewById(R.id.tv_right_title).getVisibility() == View.VISIBLE;
    }

    /** A row that opens the edit-input screen: the text typed there comes back to the row. */
    private static void editInput(PersonalActivity personal, int row, String title, String text) throws Exception {
        click(personal, row);
        EditInputActivity input = openNext(EditInputActivity.class);
        // Waiting for this row's title confirms that the right edit screen opened before anything
        // is typed.
        waitFor(() -> title.equals(text(input, R.id.tv_title)));
        type(input, R.id.et_input, text);
        click(input, R.id.tv_right_title);
        returnResult(personal, input);
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling runs the work the click posted, so the dialog's effect is visible to the caller
        // at once.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void theProfileLoadsAndEveryFieldEditedIsSavedThenThePageClosesWith10004() throws Exception {
        PersonalActivity personal = openFromMineTab();
        assertEquals("个人信息", text(personal, R.id.tv_title));
        assertEquals("张三", text(personal, R.id.tv_user_name));
        assertEquals("13800138000", text(personal, R.id.tv_mine_personal_phone));
        assertTrue(((RadioButton) personal.findViewById(R.id.rb_man)).isChecked());
        assertEquals("1956-03-12", text(personal, R.id.tv_mine_personal_birth));
        assertEquals("广东省广州市天河区", text(personal, R.id.tv_mine_address_province));
        // The project name is waited for, unlike the rows around it, because it can fill in later
        // than the rest of the profile.
        waitFor(() -> "奥园康养城".equals(text(personal, R.id.tv_mine_address_community)));
        assertEquals("天河路100号", text(personal, R.id.tv_mine_address));
        assertEquals("3栋", text(personal, R.id.tv_building_code));
        assertEquals("1201", text(personal, R.id.tv_room_code));
        // Nothing has been edited yet, so the save button must still be hidden.
        assertTrue(!saveShown(personal));

        editInput(personal, R.id.rl_mine_user_name, "姓名", "张三丰");
        assertEquals("张三丰", text(personal, R.id.tv_user_name));
        assertTrue(saveShown(personal));

        click(personal, R.id.rb_woman);

        click(personal, R.id.rl_mine_personal_birth);
        // The picker is found by its fragment tag. Its months count from zero, so month 2 is the
        // third month, and selecting month 4, day 5 is shown in the row as 05-05.
        DatePickerDialog date = (DatePickerDialog) personal.getFragmentManager().findFragmentByTag("BeginDatePickerDialog");
        assertEquals(1956, date.getSelectedDay().getYear());
        assertEquals(2, date.getSelectedDay().getMonth());
        assertEquals(12, date.getSelectedDay().getDay());
        date.onYearSelected(1957);
        date.onDayOfMonthSelected(1957, 4, 5);
        tap(date.getDialog(), com.wdullaer.materialdatetimepicker.R.id.mdtp_ok);
        assertEquals("1957-05-05", text(personal, R.id.tv_mine_personal_birth));

        click(personal, R.id.rl_mine_address_province);
        // pick chooses by visible text in the open picker, one name per level: province, city,
        // then district.
        pick("浙江省", "宁波市", "海曙区");
        assertEquals("浙江省宁波市海曙区", text(personal, R.id.tv_mine_address_province));
        // The new area's projects come in after it is picked; until then the row lists the old ones.
        waitFor(() -> {
            // Each try opens the project list afresh and dismisses it when the new area's projects
            // are not in it yet, so stale dialogs do not pile up.
            click(personal, R.id.rl_mine_address_community);
            Dialog projects = ShadowDialog.getLatestDialog();
            if (lists(projects, "奥园东岸")) return true;
            projects.dismiss();
            return false;
        });
        // Picking a new area resets the project row to its prompt until a project is chosen.
        assertEquals("请选择", text(personal, R.id.tv_mine_address_community));
        pick("奥园东岸");
        assertEquals("奥园东岸", text(personal, R.id.tv_mine_address_community));

        editInput(personal, R.id.rl_mine_address, "地址", "药行街8号");
        editInput(personal, R.id.rl_building_code, "楼栋号", "5栋");
        editInput(personal, R.id.rl_room_code, "房间号", "808");
        assertEquals("808", text(personal, R.id.tv_room_code));

        // Saving sends every edited field and closes the page with result 10004. The server's user
        // then holds the codes of the picked area and project rather than their names, and sex 2
        // for the chosen radio button.
        click(personal, R.id.tv_right_title);
        waitFor(personal::isFinishing);
        assertEquals(10004, shadowOf(personal).getResultCode());
        assertEquals("个人信息修改成功", toast());
        AppBackend.User user = server.app.users.get(0);
        assertEquals("张三丰", user.nickname);
        assertEquals(2, user.sex);
        assertEquals("1957-05-05", user.birthday);
        assertEquals(Arrays.asList("330000", "330200", "330203", "5"),
                Arrays.asList(user.province, user.city, user.area, user.project));
        assertEquals("药行街8号", user.address);
        assertEquals("5栋", user.comm_building_no);
        assertEquals("808", user.comm_door_no);
    }

    @Test
    public void aProfileWithNoBirthdayShowsNoneAndIsNotMarkedChanged() throws Exception {
        AppBackend.User user = server.app.users.get(0);
        // The server's user is shared with the other tests, so its birthday is put back in
        // finally.
        String birthday = user.birthday;
        user.birthday = null;
        try {
            PersonalActivity personal = openFromMineTab();
            // A null birthday shows as empty text and must not count as a change that would show
            // the save button.
            assertEquals("", text(personal, R.id.tv_mine_personal_birth));
            assertFalse(saveShown(personal));
        } finally {
            user.birthday = birthday;
        }
    }

    @Test
    public void withTheServerDownASaveBeforeTheProfileSendsNothingAndAFailedSaveIsShown() throws Exception {
        signIn();
        MainActivity main = openMineTab();
        click(main, R.id.rl_user_infor);
        PersonalActivity loaded = openNext(PersonalActivity.class);
        waitFor(() -> !text(loaded, R.id.tv_mine_personal_phone).isEmpty());
        // The port is kept so that finally can restart the server on the same address, which the
        // later tests need.
        int port = URI.create(server.url()).getPort();
        server.stop();
        try {
            click(main, R.id.rl_user_infor);
            // This second screen opens with the server down, so its profile never loads; saving
            // from it leaves the screen open.
            PersonalActivity empty = openNext(PersonalActivity.class);
            editInput(empty, R.id.rl_room_code, "房间号", "808");
            click(empty, R.id.tv_right_title);
            assertFalse(empty.isFinishing());

            // The first screen did load, so its save is attempted; the attempt fails, a toast is
            // shown and the screen stays open.
            editInput(loaded, R.id.rl_room_code, "房间号", "808");
            click(loaded, R.id.tv_right_title);
            waitFor(() -> toast() != null);
            assertFalse(loaded.isFinishing());
        } finally {
            server = StubServer.start(port);
        }
    }

    @Test
    public void anAvatarFromTheAlbumIsUploadedToQiniuAndSavedAsTheThumb() throws Exception {
        // A temp file holding a short, fixed run of bytes serves as the picked photo, and the
        // server must receive exactly these bytes.
        File photo = File.createTempFile("avatar", ".jpg");
        byte[] bytes = {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xe0, 1, 2, 3, 4, (byte) 0xff, (byte) 0xd9};
        Files.write(photo.toPath(), bytes);
        PersonalActivity personal = openFromMineTab();
        click(personal, R.id.rl_user_Avatar);
        tap(ShadowDialog.getLatestDialog(), R.id.tv_from_album);

        // Choosing the album starts the photo picker for a result with the picker's own request
        // code; the test then delivers the chosen path itself.
        ShadowActivity.IntentForResult album = shadowOf(personal).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), album.intent.getComponent().getClassName());
        assertEquals(PhotoPicker.REQUEST_CODE, album.requestCode);
        Intent chosen = new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS,
                new ArrayList<>(Arrays.asList(photo.getPath())));
        shadowOf(personal).receiveResult(album.intent, Activity.RESULT_OK, chosen);
        // The finished upload marks the profile as changed, which shows the save button, and the
        // server stores exactly one file.
        waitFor(() -> saveShown(personal));
        assertEquals(1, server.app.files.size());
        String key = server.app.files.keySet().iterator().next();
        assertArrayEquals(bytes, server.app.files.get(key));

        // Saving writes the uploaded file's key as the user's thumb.
        click(personal, R.id.tv_right_title);
        waitFor(personal::isFinishing);
        assertEquals(key, server.app.users.get(0).thumb);
    }

    @Test
    public void theCameraStartsOnceItsPermissionIsGrantedAndAtOnceWhenItWasGrantedBefore() throws Exception {
        // As on a device, the app's external files lie in the external storage (.../Android/data/<package>).
        ShadowEnvironment.setExternalStorageDirectory(RuntimeEnvironment.getApplication().getExternalFilesDir(null)
                .toPath().getParent().getParent().getParent());
        PersonalActivity personal = openFromMineTab();
        click(personal, R.id.rl_user_Avatar);
        tap(ShadowDialog.getLatestDialog(), R.id.tv_from_camera);
        // With the permission not yet granted, the tap only requests the camera permission. The
        // request appears as a started permission-request activity, and no capture intent follows
        // it.
        assertEquals(Manifest.permission.CAMERA, shadowOf(personal).getLastRequestedPermission().requestedPermissions[0]);
        Intent asked = shadowOf(personal).getNextStartedActivityForResult().intent;
        assertTrue(asked.getAction().endsWith("REQUEST_PERMISSIONS"));
        assertNull(shadowOf(personal).getNextStartedActivityForResult());

        // Granting the permission and then feeding the result back by hand starts the capture,
        // with request code 1.
        shadowOf(personal.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        personal.onRequestPermissionsResult(shadowOf(personal).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult capture = shadowOf(personal).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(1, capture.requestCode);

        // With the permission already held, a second tap starts the capture at once, and nothing
        // else is queued after it.
        click(personal, R.id.rl_user_Avatar);
        tap(ShadowDialog.getLatestDialog(), R.id.tv_from_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(personal).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(personal).getNextStartedActivityForResult());
    }
}
