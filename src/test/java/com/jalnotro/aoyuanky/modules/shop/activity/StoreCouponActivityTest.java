/*
 * Tests the coupon list of store 3. Paging is checked without a refused page. Then a coupon is
 * received, and the test proves that a second tap on it neither toasts nor adds a second holding.
 * All changes to the backend's coupons, held coupons and stock are undone in finally.
 */
package com.jalnotro.aoyuanky.modules.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.modules.shop.ShopTestCase;
import com.jalnotro.aoyuanky.routing.Navigator;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.AppBackend;

public class StoreCouponActivityTest extends ShopTestCase {

    @Test
    public void listsTheStoresCouponsPageByPageAndReceivesOneOnce() throws Exception {
        signIn();
        List<AppBackend.Coupon> coupons = server.app.coupons;
        int seeded = coupons.size();
        // The two seeded coupons of store 3 plus these nine make 11: a page of 10, then a page of
        // 1. The names run from 满20减1 for i = 0 to 满100减9 for i = 8.
        for (int i = 0; i < 9; i++) {
            AppBackend.Coupon coupon = new AppBackend.Coupon();
            coupon.id = 100 + i;
            coupon.store_id = 3;
            coupon.name = "满" + (i + 2) + "0减" + (i + 1);
            coupon.end_time = "2030-12-31";
            coupon.stock = 10;
            coupons.add(coupon);
        }
        try {
            Navigator.toStoreCoupon("3");
            StoreCouponActivity screen = openNext(StoreCouponActivity.class);
            RecyclerView list = screen.findViewById(R.id.rc_list);
            waitFor(() -> rows(list) == 10);
            assertEquals("满100减15", column(list, R.id.tv_coupon_Merchant).split(",")[0]);
            pullUpToLoadMore(screen.findViewById(R.id.smartRefresh));
            waitFor(() -> rows(list) == 11);
            assertEquals("满100减9", column(list, R.id.tv_coupon_Merchant).split(",")[10]);

            row(list, "满100减15").findViewById(R.id.tv_coupon_receive).performClick();
            waitFor(() -> "领取成功".equals(toast()));
            // Receiving reloads the list from its first page. The received coupon's button reads
            // 已领取, and the count drops from 11 back to 10.
            waitFor(() -> column(list, R.id.tv_coupon_receive).startsWith("已领取,立即领取"));
            assertEquals(10, rows(list));
            int toasts = ShadowToast.shownToastCount();
            row(list, "满100减15").findViewById(R.id.tv_coupon_receive).performClick();
            // The second tap gets a second of looper time, then real time for background work,
            // then a final idle for whatever that work posted. Only after all three can an
            // unchanged toast count show that nothing happened.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(toasts, ShadowToast.shownToastCount());
            // The received coupon has id 5, and exactly one holding of it shows the second tap
            // added no second holding.
            assertEquals(1, server.app.userCoupons.stream().filter(c -> c.coupon_id == 5).count());
        } finally {
            coupons.subList(seeded, coupons.size()).clear();
            server.app.userCoupons.removeIf(c -> c.coupon_id == 5);
            // The coupon at index 4 has its stock set back to 30 so that later tests start from
            // the seeded value.
            coupons.get(4).stock = 30;
        }
    }
}
