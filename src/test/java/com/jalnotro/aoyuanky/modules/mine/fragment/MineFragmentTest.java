/*
 * Checks the Mine tab of the main screen signed in and signed out: the header texts, whether the
 * logged-in block shows, where each entry leads, and the two-step logout. The signed-in tests call
 * signIn before openMineTab, so the saved session is in place when the tab is built. Each click is
 * checked by taking the next started intent, so clicks and checks must stay paired one to one and
 * in the same order.
 */
package com.jalnotro.aoyuanky.modules.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.common.utils.SpUtils;
import com.jalnotro.aoyuanky.modules.Main.MainActivity;
import com.jalnotro.aoyuanky.modules.mine.MineTestCase;
import com.jalnotro.aoyuanky.modules.mine.activity.AddressActivity;
import com.jalnotro.aoyuanky.modules.mine.activity.AttentionActivity;
import com.jalnotro.aoyuanky.modules.mine.activity.CouponActivity;
import com.jalnotro.aoyuanky.modules.mine.activity.LoginActivity;
import com.jalnotro.aoyuanky.modules.mine.activity.PersonalActivity;
import com.jalnotro.aoyuanky.modules.shop.activity.OrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class MineFragmentTest extends MineTestCase {

    /**
     * Parallel arrays: clicking ORDER_ENTRIES[i] must open the order list with type
     * ORDER_TYPES[i], e.g. ll_2 sends "hadpull". The loop indexes both by the first array's
     * length, so the two must stay the same size.
     */
    private static final int[] ORDER_ENTRIES = {R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4};
    private static final String[] ORDER_TYPES = {"all", "hadpull", "sendout", "finish"};

    @Test
    public void loggedInTheHeaderShowsTheUserAndEachEntryOpensItsScreen() throws Exception {
        signIn();
        MainActivity main = openMineTab();
        assertEquals("张三", text(main, R.id.tv_user_name));
        assertEquals("退出登录", text(main, R.id.tv_title_exit));
        assertEquals(View.VISIBLE, main.findViewById(R.id.logged_in_layout).getVisibility());

        for (int i = 0; i < ORDER_ENTRIES.length; i++) {
            click(main, ORDER_ENTRIES[i]);
            Intent order = nextIntent();
            assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
            assertEquals(ORDER_TYPES[i], order.getStringExtra("type"));
        }
        // Each nextIntent call takes one started intent. A click that started none, or two, would
        // shift every later check.
        click(main, R.id.rl_user_infor);
        assertEquals(PersonalActivity.class.getName(), nextIntent().getComponent().getClassName());
        click(main, R.id.item_coupon);
        assertEquals(CouponActivity.class.getName(), nextIntent().getComponent().getClassName());
        click(main, R.id.item_mine_attention);
        assertEquals(AttentionActivity.class.getName(), nextIntent().getComponent().getClassName());
        click(main, R.id.item_mine_address);
        Intent address = nextIntent();
        assertEquals(AddressActivity.class.getName(), address.getComponent().getClassName());
        // The address entry also passes the screen title as the "title" extra.
        assertEquals("地址管理", address.getStringExtra("title"));
    }

    @Test
    public void loggedOutEveryEntryAndTheExitEntryOpenTheLoginScreenOnly() throws Exception {
        MainActivity main = openMineTab();
        assertEquals("登录/注册", text(main, R.id.tv_user_name));
        assertEquals("登录", text(main, R.id.tv_title_exit));
        assertEquals(View.GONE, main.findViewById(R.id.logged_in_layout).getVisibility());

        int[] entries = {R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4, R.id.rl_user_infor, R.id.item_coupon,
                R.id.item_mine_attention, R.id.item_mine_address, R.id.item_exit};
        // Drains every for-result start queued while the main screen came up. The first one read
        // in the loop then belongs to the first click.
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            // the main page's own start
        }
        // Signed out, all nine entries, the exit entry included, must start LoginActivity for a
        // result with request code 1001. The assertNull after each click shows that click started
        // no second for-result activity.
        for (int entry : entries) {
            click(main, entry);
            ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
            assertEquals(1001, login.requestCode);
            assertNull(shadowOf(main).getNextStartedActivityForResult());
        }
        // No confirmation popup is left: signed out, the exit entry goes to login instead of
        // asking.
        assertNull(popup());
    }

    @Test
    public void logoutAsksThenClearsTheTokenAndProfileAndTheHeaderTurnsLoggedOut() throws Exception {
        signIn();
        // The token is read before logout. The cancel path must then keep it, and the confirm path
        // must make the server drop it.
        String token = SpUtils.getConfig("token");
        MainActivity main = openMineTab();

        click(main, R.id.item_exit);
        popup().findViewById(R.id.tv_popup_cancel).performClick();
        assertNull(popup());
        assertEquals("张三", text(main, R.id.tv_user_name));
        assertEquals(token, SpUtils.getConfig("token"));

        click(main, R.id.item_exit);
        popup().findViewById(R.id.tv_popup_confirm).performClick();
        // Logout completes asynchronously, so the test polls until the saved token is empty. Only
        // then does it check the cleared profile, the server's token map and the header.
        waitFor(() -> SpUtils.getConfig("token").isEmpty());
        assertEquals("", SpUtils.getConfig("user_info"));
        assertFalse(server.app.tokens.containsKey(token));
        assertEquals("登录/注册", text(main, R.id.tv_user_name));
        assertEquals("登录", text(main, R.id.tv_title_exit));
        assertEquals(View.GONE, main.findViewById(R.id.logged_in_layout).getVisibility());
    }
}
