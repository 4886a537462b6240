/*
 * Drives the coupon list screen under Robolectric against the test server. A signed-in user opens
 * it from the mine tab, and the tests check the first page of unused coupons, paging by pulling
 * up, switching among the three tabs, searching, and recovery after a refused load-more. Helpers
 * open the screen, count the rows in its recycler and tap a tab by position. Two tests first add
 * twelve held coupons to the server's shared data and remove them in a finally block, so that the
 * other tests still see the single unused coupon.
 */
package com.jalnotro.aoyuanky.modules.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.common.utils.SpUtils;
import com.jalnotro.aoyuanky.modules.Main.MainActivity;
import com.jalnotro.aoyuanky.modules.mine.MineTestCase;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubserver.AppBackend;

public class CouponActivityTest extends MineTestCase {

    /**
     * Signs in before opening the mine tab, because signed out the coupon row opens the login
     * screen instead, as LoginActivityTest shows.
     */
    private static CouponActivity openFromMineTab() throws Exception {
        signIn();
        MainActivity main = openMineTab();
        click(main, R.id.item_coupon);
        return openNext(CouponActivity.class);
    }

    private static int count(CouponActivity coupons) {
        return rowCount(coupons, R.id.rc_order);
    }

    private static void tapTab(CouponActivity coupons, int position) {
        // The tab layout's child 0 is the strip holding one view per tab; positions 0, 1 and 2
        // give the unused, used and expired lists, as the assertions below show.
        TabLayout tabs = coupons.findViewById(R.id.tab_layout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();
        // Idling the main looper runs the work the click posted before the caller starts waiting
        // or checking.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theScreenOpensOnTheUnusedCouponsOnly() throws Exception {
        CouponActivity coupons = openFromMineTab();
        waitFor(() -> count(coupons) > 0);
        // waitFor returns as soon as one row exists; the extra idle runs whatever is still queued,
        // so the exact count below is not read mid-update.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count(coupons));
        assertEquals("满100减20", rowText(coupons, R.id.rc_order, 0, R.id.tv_coupon_Merchant));
        assertEquals("去使用", rowText(coupons, R.id.rc_order, 0, R.id.tv_coupon_receive));
    }

    /** Twelve more unused coupons held by the signed-in user, so that the list has two pages. */
    private static List<AppBackend.UserCoupon> holdTwelveMore() {
        List<AppBackend.UserCoupon> extra = new ArrayList<>();
        // Twelve added to the one coupon the user already holds makes 13 unused. With ten rows per
        // page, as the counts in the tests show, that is a full page of 10 and a second page of 3.
        for (int i = 0; i < 12; i++) {
            AppBackend.UserCoupon held = new AppBackend.UserCoupon();
            held.user_id = 1;
            held.coupon_id = 6;
            held.receive_time = "2024-06-01 09:00:00";
            extra.add(held);
        }
        // The server's coupon list is shared by every test, so callers must remove the returned
        // objects again in a finally block.
        server.app.userCoupons.addAll(extra);
        return extra;
    }

    @Test
    public void theListPagesAndTheTabsAndTheSearchReloadFromTheFirstPage() throws Exception {
        List<AppBackend.UserCoupon> extra = holdTwelveMore();
        try {
            CouponActivity coupons = openFromMineTab();
            // The first page stops at ten of the thirteen coupons.
            waitFor(() -> count(coupons) == 10);
            assertEquals("满100减20", rowText(coupons, R.id.rc_order, 0, R.id.tv_coupon_Merchant));
            assertEquals("20", rowText(coupons, R.id.rc_order, 0, R.id.tv_coupon_price));
            assertEquals("有效期至：2030-12-31", rowText(coupons, R.id.rc_order, 0, R.id.tv_expiration_date));
            assertEquals("去使用", rowText(coupons, R.id.rc_order, 0, R.id.tv_coupon_receive));

            // The first pull fetches page two and adds the last 3 rows, giving 13; the next pull
            // finds nothing more, so the count stays at 13.
            pullUpToLoadMore(coupons.findViewById(R.id.smartRefresh));
            waitFor(() -> count(coupons) == 13);
            pullUpToLoadMore(coupons.findViewById(R.id.smartRefresh));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(13, count(coupons));

            // Every tab switch reloads from page one: the used and expired lists hold one coupon
            // each, and going back to unused shows 10 rows again, not the 13 seen before.
            tapTab(coupons, 1);
            waitFor(() -> count(coupons) == 1);
            assertEquals("满500减80", rowText(coupons, R.id.rc_order, 0, R.id.tv_coupon_Merchant));
            assertEquals("已使用", rowText(coupons, R.id.rc_order, 0, R.id.tv_coupon_receive));
            tapTab(coupons, 2);
            // Waits on the row text rather than the count, because the used list already had one
            // row and a count of 1 would pass before the expired list arrives.
            waitFor(() -> "满50减5".equals(rowText(coupons, R.id.rc_order, 0, R.id.tv_coupon_Merchant)));
            assertEquals(1, count(coupons));
            assertEquals("已过期", rowText(coupons, R.id.rc_order, 0, R.id.tv_coupon_receive));
            tapTab(coupons, 0);
            waitFor(() -> count(coupons) == 10);
            assertEquals("去使用", rowText(coupons, R.id.rc_order, 9, R.id.tv_coupon_receive));

            pullUpToLoadMore(coupons.findViewById(R.id.smartRefresh));
            waitFor(() -> count(coupons) == 13);
            // The search bar opens from a collapsed state; the search action filters the list down
            // to the one matching coupon.
            click(coupons, R.id.ll_search_open);
            assertEquals(View.VISIBLE, coupons.findViewById(R.id.ll_search_group).getVisibility());
            EditText search = coupons.findViewById(R.id.et_search);
            search.setText("满100");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            waitFor(() -> count(coupons) == 1);
            assertEquals("满100减20", rowText(coupons, R.id.rc_order, 0, R.id.tv_coupon_Merchant));

            // Clearing the input collapses the bar again and reloads the unfiltered first page of
            // ten.
            click(coupons, R.id.iv_delete_search_input);
            assertEquals(View.VISIBLE, coupons.findViewById(R.id.ll_search_open).getVisibility());
            waitFor(() -> count(coupons) == 10);
        } finally {
            server.app.userCoupons.removeAll(extra);
        }
    }

    @Test
    public void aLoadMoreRefusedByTheServerEndsItsSpinnerAndTheNextPullAsksForThatPageAgain() throws Exception {
        List<AppBackend.UserCoupon> extra = holdTwelveMore();
        try {
            CouponActivity coupons = openFromMineTab();
            waitFor(() -> count(coupons) == 10);
            SmartRefreshLayout layout = coupons.findViewById(R.id.smartRefresh);
            String token = SpUtils.getConfig("token");
            // Taking the token out of the server's map makes the next page request fail; the user
            // object is kept so it can be put back.
            AppBackend.User user = server.app.tokens.remove(token);
            pullUpToLoadMore(layout);
            // The footer shows a Loading label while the request runs, and it must clear once the
            // refusal arrives rather than keep spinning.
            assertNotNull(find(layout, "Loading"));
            waitFor(() -> find(layout, "Loading") == null);

            // With the token restored, the next pull must still ask for page two. Had the failed
            // pull moved the page on, the three remaining rows would never arrive and the count
            // could not reach 13.
            server.app.tokens.put(token, user);
            pullUpToLoadMore(layout);
            waitFor(() -> count(coupons) == 13);
        } finally {
            server.app.userCoupons.removeAll(extra);
        }
    }
}
