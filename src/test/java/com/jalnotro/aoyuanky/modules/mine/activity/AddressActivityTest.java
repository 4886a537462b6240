/*
 * Tests the address book reached from the Mine tab against the stub server's address data. The
 * list shows the signed-in user's addresses with the default first, and the editor adds, edits and
 * deletes them, checks its fields in a fixed order and picks a region from linked province, city
 * and area columns. Each editor hands its result back to the list through saved; the list then
 * reloads, and the test waits for the new row count or order. Opened with a request code, the same
 * list acts as a picker that returns the tapped address. Server data is read and changed directly,
 * so spare addresses are added for tests that delete or alter them.
 */
package com.jalnotro.aoyuanky.modules.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.NumberPicker;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.modules.Main.MainActivity;
import com.jalnotro.aoyuanky.modules.mine.MineTestCase;
import com.jalnotro.aoyuanky.routing.Navigator;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

import stubserver.AppBackend;

public class AddressActivityTest extends MineTestCase {

    private static AddressActivity openFromMineTab() throws Exception {
        signIn();
        MainActivity main = openMineTab();
        click(main, R.id.item_mine_address);
        AddressActivity list = openNext(AddressActivity.class);
        // Waits until the list has loaded one row for each of user 1's addresses on the server.
        waitFor(() -> rowCount(list, R.id.rv_address) == addresses().size());
        return list;
    }

    /**
     * Builds a fresh list on each call, so a size taken before an action stays fixed while the
     * server changes.
     */
    private static List<AppBackend.Address> addresses() {
        List<AppBackend.Address> mine = new ArrayList<>();
        for (AppBackend.Address a : server.app.addresses) {
            if (a.user_id == 1) mine.add(a);
        }
        return mine;
    }

    /**
     * Returns null when no address has the id, which the delete test relies on.
     */
    private static AppBackend.Address address(int id) {
        for (AppBackend.Address a : server.app.addresses) {
            if (a.id == id) return a;
        }
        return null;
    }

    /**
     * Scans the shown rows by name; -1 means no row shows it, so callers pass names the list
     * holds.
     */
    private static int position(AddressActivity list, String name) {
        for (int i = 0; i < rowCount(list, R.id.rv_address); i++) {
            if (name.equals(rowText(list, R.id.rv_address, i, R.id.tv_user_name))) return i;
        }
        return -1;
    }

    private static AddressEditActivity edit(AddressActivity list, String name) throws Exception {
        // Taps the edit view inside the row rather than the row itself.
        rows(list, R.id.rv_address).findViewHolderForAdapterPosition(position(list, name)).itemView
                .findViewById(R.id.tv_edit).performClick();
        return openNext(AddressEditActivity.class);
    }

    /** The editor that the tapped view opened; once it has finished, its result goes back to the list. */
    private static void saved(AddressActivity list, AddressEditActivity edit) throws Exception {
        // The editor finishes itself after a save or delete, and only then are its result code and
        // intent final.
        waitFor(edit::isFinishing);
        assertEquals(10011, shadowOf(edit).getResultCode());
        // Under Robolectric a finished screen's result is not delivered on its own, so without
        // this the list never hears of the change.
        returnResult(list, edit);
    }

    @Test
    public void theListShowsTheDefaultFirstAndANewAddressIsSavedAndListed() throws Exception {
        AddressActivity list = openFromMineTab();
        assertEquals("地址管理", text(list, R.id.tv_title));
        // get() fails when the user has no default, so the server data must hold one.
        AppBackend.Address preferred = addresses().stream().filter(a -> a.is_default == 1).findFirst().get();
        assertEquals(preferred.name, rowText(list, R.id.rv_address, 0, R.id.tv_user_name));
        assertEquals(preferred.phone, rowText(list, R.id.rv_address, 0, R.id.tv_user_phone));
        // The address line joins province, city, area and street with no separator.
        assertEquals(preferred.province + preferred.city + preferred.area + preferred.address,
                rowText(list, R.id.rv_address, 0, R.id.tv_address));
        assertEquals(View.VISIBLE, rows(list, R.id.rv_address).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_user_default).getVisibility());
        // Only the default row shows its tag, so the second row, which is not default, hides it.
        assertEquals(View.GONE, rows(list, R.id.rv_address).findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_user_default).getVisibility());
        int before = addresses().size();

        assertEquals("新增地址", text(list, R.id.tv_right_title));
        click(list, R.id.tv_right_title);
        AddressEditActivity edit = openNext(AddressEditActivity.class);
        assertEquals("新增地址", text(edit, R.id.tv_title));
        // In add mode the right-title view is hidden; in edit mode it is the delete control.
        assertEquals(View.GONE, edit.findViewById(R.id.tv_right_title).getVisibility());
        type(edit, R.id.et_name, "王五");
        type(edit, R.id.et_phone, "13512345678");
        click(edit, R.id.ll_area);
        pick("广东省", "深圳市", "福田区");
        assertEquals("广东省深圳市福田区", text(edit, R.id.tv_area));
        type(edit, R.id.et_address, "福华路1号");
        click(edit, R.id.tv_save);
        saved(list, edit);
        waitFor(() -> rowCount(list, R.id.rv_address) == before + 1);

        assertEquals("添加成功", toast());
        // The new address is appended to the server's list, so it is the last of user 1's.
        AppBackend.Address added = addresses().get(addresses().size() - 1);
        assertEquals("王五", added.name);
        assertEquals("深圳市", added.city);
        assertEquals("福田区", added.area);
        // The default box was left unchecked, so the new address is not default.
        assertEquals(0, added.is_default);
    }

    @Test
    public void editingAnAddressSavesItAsTheDefaultAndReloadsTheList() throws Exception {
        AddressActivity list = openFromMineTab();
        AddressEditActivity edit = edit(list, "张小明");
        assertEquals("编辑地址", text(edit, R.id.tv_title));
        assertEquals("广东省深圳市南山区", text(edit, R.id.tv_area));
        assertEquals("13800138001", text(edit, R.id.et_phone));
        assertFalse(((CheckBox) edit.findViewById(R.id.cb_default)).isChecked());

        type(edit, R.id.et_address, "科技园南路9号");
        ((CheckBox) edit.findViewById(R.id.cb_default)).setChecked(true);
        click(edit, R.id.tv_save);
        saved(list, edit);
        // The default is listed first, so this waits for the edited address to move to the top.
        waitFor(() -> "张小明".equals(rowText(list, R.id.rv_address, 0, R.id.tv_user_name)));

        assertEquals("修改成功", toast());
        assertEquals("科技园南路9号", address(2).address);
        assertEquals("南山区", address(2).area);
        assertEquals(1, address(2).is_default);
        // Making id 2 the default leaves id 1 not default. The area stays 南山区 because only the
        // street was typed.
        assertEquals(0, address(1).is_default);
        assertEquals("广东省深圳市南山区科技园南路9号", rowText(list, R.id.rv_address, 0, R.id.tv_address));
    }

    @Test
    public void deleteAsksFirstThenRemovesTheAddress() throws Exception {
        // Added before the list opens so that the first load includes it; deleting it later
        // removes it from the server again.
        spareAddress(90, "赵六", "13600000000", "浙江省", "杭州市", "西湖区", "北山街1号");
        AddressActivity list = openFromMineTab();
        int before = addresses().size();
        AddressEditActivity edit = edit(list, "赵六");
        assertEquals("删除", text(edit, R.id.tv_right_title));

        click(edit, R.id.tv_right_title);
        assertEquals("是否要删除该地址", text(popup(), R.id.tv_popup_title));
        popup().findViewById(R.id.tv_popup_cancel).performClick();
        // Cancel closes the popup and leaves the editor open with nothing deleted.
        assertNull(popup());
        assertFalse(edit.isFinishing());
        assertEquals(before, addresses().size());

        click(edit, R.id.tv_right_title);
        popup().findViewById(R.id.tv_popup_confirm).performClick();
        saved(list, edit);
        waitFor(() -> rowCount(list, R.id.rv_address) == before - 1);
        assertNull(address(90));
    }

    @Test
    public void anAddressGivenAnotherCityInThePickerStartsAtThatCitysFirstArea() throws Exception {
        // Starts in 福田区 of 深圳市, so the picker opens on that city and area before the city changes.
        AppBackend.Address spare = spareAddress(91, "钱七", "13600000001", "广东省", "深圳市", "福田区", "福华路2号");
        try {
            AddressEditActivity edit = edit(openFromMineTab(), "钱七");
            click(edit, R.id.ll_area);
            // The area column listing 福田区 shows that the picker has opened on the stored region.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && lists(ShadowDialog.getLatestDialog(), "福田区"));
            Dialog picker = ShadowDialog.getLatestDialog();
            List<NumberPicker> columns = new ArrayList<>();
            // Columns come in view-tree order, so index 1 is the city column.
            collect(picker.getWindow().getDecorView(), columns);
            // As a fling of the city column ends on 广州市.
            ReflectionHelpers.callInstanceMethod(columns.get(1), "setValueInternal",
                    ClassParameter.from(int.class, 0), ClassParameter.from(boolean.class, true));
            // The area column reloads for the new city, and waiting for 天河区 proves it has.
            waitFor(() -> lists(picker, "天河区"));
            find(picker.getWindow().getDecorView(), "确定").performClick();
            // For example, 深圳市 福田区 becomes 广州市 with its first area 天河区, not the old area.
            assertEquals("广东省广州市天河区", text(edit, R.id.tv_area));
        } finally {
            // Removes the spare even if an assertion fails, so it does not stay in the server's
            // list.
            server.app.addresses.remove(spare);
        }
    }

    @Test
    public void savingChecksNamePhoneRegionAndDetailsInTurn() throws Exception {
        AddressActivity list = openFromMineTab();
        int before = addresses().size();
        click(list, R.id.tv_right_title);
        AddressEditActivity edit = openNext(AddressEditActivity.class);

        click(edit, R.id.tv_save);
        // Each save stops at the first missing or bad field, checked in this order: name, phone,
        // phone format, region, then street.
        assertEquals("请输入收件人姓名！", toast());
        type(edit, R.id.et_name, "王五");
        click(edit, R.id.tv_save);
        assertEquals("请输入联系方式！", toast());
        // Ten digits fail the format check, while the eleven digits typed next pass it.
        type(edit, R.id.et_phone, "1351234567");
        click(edit, R.id.tv_save);
        assertEquals("手机格式错误！", toast());
        type(edit, R.id.et_phone, "13512345678");
        click(edit, R.id.tv_save);
        assertEquals("请选择收件城市！", toast());
        click(edit, R.id.ll_area);
        pick("浙江省", "宁波市", "鄞州区");
        click(edit, R.id.tv_save);
        assertEquals("请编辑详细住址！", toast());

        // No save got through, so the editor stays open and the server holds no new address.
        assertFalse(edit.isFinishing());
        assertEquals(before, addresses().size());
    }

    @Test
    public void inPickerModeATapReturnsTheAddress() throws Exception {
        signIn();
        MainActivity main = openMineTab();
        // Opening the list with a title and request code 10016 puts it in picker mode.
        Navigator.toAddress(main, "选择地址", 10016);
        AddressActivity list = openNext(AddressActivity.class);
        AppBackend.Address first = addresses().stream().filter(a -> a.is_default == 1).findFirst().get();
        waitFor(() -> rowCount(list, R.id.rv_address) == addresses().size()
                && first.name.equals(rowText(list, R.id.rv_address, 0, R.id.tv_user_name)));

        tapRow(list, R.id.rv_address, 0);
        assertTrue(list.isFinishing());
        // A tapped row finishes the list with result code 10010 and the extras name, phone and the
        // joined address line.
        assertEquals(10010, shadowOf(list).getResultCode());
        Intent picked = shadowOf(list).getResultIntent();
        assertEquals(first.name, picked.getStringExtra("name"));
        assertEquals(first.phone, picked.getStringExtra("phone"));
        assertEquals(first.province + first.city + first.area + first.address, picked.getStringExtra("address"));
    }

    /** A further address of the signed-in user (id 1), held by the server. */
    private static AppBackend.Address spareAddress(int id, String name, String phone, String province, String city,
                                                   String area, String address) {
        // Fields not set here keep their defaults, and the address joins user 1's list at its end.
        AppBackend.Address spare = new AppBackend.Address();
        spare.id = id;
        spare.user_id = 1;
        spare.name = name;
        spare.phone = phone;
        spare.province = province;
        spare.city = city;
        spare.area = area;
        spare.address = address;
        server.app.addresses.add(spare);
        return spare;
    }
}
