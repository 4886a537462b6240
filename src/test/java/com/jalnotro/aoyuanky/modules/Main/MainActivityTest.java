/*
 * Tests MainActivity's three tabs against the class-wide StubServer. Clicking a tab switches which
 * fragment is visible and changes the toolbar title. Navigator.toMainTab delivers a new intent to
 * the running page, which selects a tab and reloads the lists. The sticky login event reloads the
 * tabs, and an expired token leads through TokenInvalidDialogActivity to LoginActivity. Tests that
 * rename goods or posts on the shared server restore them in finally blocks, because every test in
 * the class reads the same data.
 */
package com.jalnotro.aoyuanky.modules.Main;

import com.jalnotro.aoyuanky.AppTestCase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.bean.CommunityListResponse;
import com.jalnotro.aoyuanky.bean.GoodsListResponse;
import com.jalnotro.aoyuanky.common.utils.SpUtils;
import com.jalnotro.aoyuanky.modules.community.activity.CommunityDetailActivity;
import com.jalnotro.aoyuanky.modules.home.adapter.HomeCommunityAdapter;
import com.jalnotro.aoyuanky.modules.home.fragment.HomeFragment;
import com.jalnotro.aoyuanky.modules.mine.activity.LoginActivity;
import com.jalnotro.aoyuanky.modules.mine.fragment.MineFragment;
import com.jalnotro.aoyuanky.modules.shop.adapter.GoodsListAdapter;
import com.jalnotro.aoyuanky.modules.shop.fragment.ShopFragment;
import com.jalnotro.aoyuanky.routing.AppEventBus;
import com.jalnotro.aoyuanky.routing.Navigator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.AppBackend;

public class MainActivityTest extends AppTestCase {

    /**
     * Navigator.toMain only starts an intent; nextIntent waits up to about 3 s for it, and the
     * page is built from it. The controller is returned so that a later test can deliver a new
     * intent to the same instance.
     */
    private static ActivityController<MainActivity> openMain() throws Exception {
        Navigator.toMain();
        return Robolectric.buildActivity(MainActivity.class, nextIntent()).setup();
    }

    private static String userName(MainActivity page) {
        // The name view exists only once MineFragment's view is attached, so this returns null
        // until the me tab has been opened.
        TextView name = page.findViewById(R.id.tv_user_name);
        return name == null ? null : name.getText().toString();
    }

    private static String title(MainActivity page) {
        // The title is looked up inside the toolbar because findViewById returns the first match
        // depth-first, and other views in the page also use the tv_title id.
        return ((TextView) page.findViewById(R.id.toolbar).findViewById(R.id.tv_title)).getText().toString();
    }

    /** Asserts that of the tabs created (as many as given) only the one of type shows. */
    private static void shown(MainActivity page, Class<?> type, int tabs) {
        // Tab fragments are created on first visit and later hidden rather than replaced. For
        // example, after home then mall, created is 2, with HomeFragment hidden and ShopFragment
        // shown. Other fragment types the manager holds are not counted.
        int created = 0;
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment || fragment instanceof ShopFragment || fragment instanceof MineFragment) {
                created++;
                assertEquals(fragment.getClass() != type, fragment.isHidden());
            }
        }
        assertEquals(tabs, created);
    }

    /** The first post title of the home feed's second section. */
    private static String homeFeed(MainActivity page) {
        HomeCommunityAdapter feed = (HomeCommunityAdapter) ((RecyclerView) page.findViewById(R.id.rc_community)).getAdapter();
        // Index 1 is the feed's second section. The result stays null until at least two sections
        // have been bound.
        return feed.getData().size() < 2 ? null : ((CommunityListResponse) feed.getData().get(1)).getData().get(0).getTitle();
    }

    private static String firstGood(MainActivity page) {
        RecyclerView list = page.findViewById(R.id.goods_recycler_view);
        // The list is null until ShopFragment's view exists. An adapter that is missing or has no
        // data also gives null, which the waits use as "not loaded yet".
        GoodsListAdapter goods = list == null ? null : (GoodsListAdapter) list.getAdapter();
        return goods == null || goods.getData().isEmpty() ? null : ((GoodsListResponse.DataBean.ListBean) goods.getData().get(0)).getTitle();
    }

    private static AppBackend.Good good(String title) {
        // The server's good is matched by the title the app showed; get() throws, failing the
        // test, if no good has that title.
        return server.app.goods.stream().filter(g -> g.title.equals(title)).findFirst().get();
    }

    @Test
    public void theThreeTabsSwitchTheirPagesAndTheTitle() throws Exception {
        MainActivity page = openMain().get();
        assertTrue(page.findViewById(R.id.tv_main_home).isSelected());
        shown(page, HomeFragment.class, 1);
        assertEquals("首页", title(page));

        page.findViewById(R.id.tv_main_mall).performClick();
        // waitFor idles the main looper, so any work the click posts runs before the title is
        // compared.
        waitFor(() -> "商城".equals(title(page)));
        shown(page, ShopFragment.class, 2);
        assertTrue(page.findViewById(R.id.tv_main_mall).isSelected());
        assertFalse(page.findViewById(R.id.tv_main_home).isSelected());

        page.findViewById(R.id.tv_main_me).performClick();
        waitFor(() -> "我的".equals(title(page)));
        shown(page, MineFragment.class, 3);
        // Signed out, the me tab shows its login/register placeholder in place of a user name.
        assertEquals("登录/注册", userName(page));

        page.findViewById(R.id.tv_main_home).performClick();
        waitFor(() -> "首页".equals(title(page)));
        // Back on home, the count is still 3: switching tabs keeps every fragment created so far.
        shown(page, HomeFragment.class, 3);
    }

    @Test
    public void toMainTabReopensThePageOnThatTabAndRefreshesIt() throws Exception {
        ActivityController<MainActivity> controller = openMain();
        MainActivity page = controller.get();
        page.findViewById(R.id.tv_main_mall).performClick();
        waitFor(() -> firstGood(page) != null);
        String goodTitle = firstGood(page);
        page.findViewById(R.id.tv_main_home).performClick();
        waitFor(() -> homeFeed(page) != null);
        String postTitle = homeFeed(page);
        // Each title is captured as first loaded, then renamed on the server, so only a real
        // reload can show the suffixed text.
        AppBackend.Good good = good(goodTitle);
        AppBackend.Post post = server.app.posts.stream().filter(p -> p.title.equals(postTitle)).findFirst().get();
        good.title = goodTitle + "（新）";
        post.title = postTitle + "（新）";
        try {
            // The test expects this call to reopen on the mall tab and reload both the shop list
            // and the home feed.
            Navigator.toMainTab(MainActivity.TAB_MALL_INDEX, true);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            // The intent is delivered to the running instance through the controller, so page
            // still refers to the same activity afterwards.
            controller.newIntent(intent);

            waitFor(() -> "商城".equals(title(page)));
            // Only 2 tabs exist because the me tab was never opened in this test.
            shown(page, ShopFragment.class, 2);
            waitFor(() -> (goodTitle + "（新）").equals(firstGood(page)) && (postTitle + "（新）").equals(homeFeed(page)));
        } finally {
            good.title = goodTitle;
            post.title = postTitle;
        }
    }

    @Test
    public void theLoginEventRefreshesTheThreeTabs() throws Exception {
        MainActivity page = openMain().get();
        page.findViewById(R.id.tv_main_mall).performClick();
        waitFor(() -> firstGood(page) != null);
        String goodTitle = firstGood(page);
        page.findViewById(R.id.tv_main_me).performClick();
        waitFor(() -> "登录/注册".equals(userName(page)));
        AppBackend.Good good = good(goodTitle);
        good.title = goodTitle + "（新）";
        try {
            // What the login screen does on success: the token and profile stored, then the event.
            signIn();
            // With the token and profile stored, the sticky event with code 10001 makes the me tab
            // show the seeded user's name and the shop list reload, all without reopening the
            // page.
            AppEventBus.postStickyEvent(10001, null);

            waitFor(() -> "张三".equals(userName(page)));
            shown(page, MineFragment.class, 3);
            waitFor(() -> (goodTitle + "（新）").equals(firstGood(page)));
        } finally {
            good.title = goodTitle;
        }
    }

    @Test
    public void aRequestWithAnExpiredTokenOpensTheTokenInvalidDialogWhichLeadsToLogin() throws Exception {
        // The server does not accept this token; it is stored before the page opens so that every
        // request made afterwards carries it.
        SpUtils.putConfig("token", "expired-token");
        MainActivity page = openMain().get();
        RecyclerView feed = page.findViewById(R.id.rc_community);
        // Two feed sections mean the home page's loads are done before the detail opens on top of
        // it.
        waitFor(() -> feed.getAdapter().getItemCount() == 2);
        Navigator.toCommunityDetail("1");
        CommunityDetailActivity detail = openNext(CommunityDetailActivity.class);
        View follow = detail.findViewById(R.id.tv_attention);
        // The detail counts as loaded once either the follow state or the post title shows,
        // whichever the rejected token still allows.
        waitFor(() -> follow.isSelected() || "春季养生讲座回顾".equals(
                ((TextView) detail.findViewById(R.id.tv_community_title)).getText().toString()));

        // The follow request fails on the token: the app opens the token-invalid dialog and the
        // follow button stays unselected.
        follow.performClick();
        TokenInvalidDialogActivity dialog = openNext(TokenInvalidDialogActivity.class);
        assertFalse(follow.isSelected());
        // Confirming finishes the dialog and starts the login screen, whose class openNext checks.
        dialog.findViewById(R.id.confirm_button).performClick();
        assertTrue(dialog.isFinishing());
        openNext(LoginActivity.class);
    }
}
