/*
 * Tests the store page, opened the way a user gets there: search with an empty query, then tap the
 * store name on a goods card. openStoreOf returns once the goods list, the coupon list and the
 * store name have all loaded. Both tests receive a coupon as a signed-in user. The @After method
 * then removes held coupons with id 5 and up and restores the stock of the two seeded coupons, so
 * each test starts from the same backend state.
 */
package com.jalnotro.aoyuanky.modules.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.modules.mine.activity.CouponActivity;
import com.jalnotro.aoyuanky.modules.shop.ShopTestCase;
import com.jalnotro.aoyuanky.routing.Navigator;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class StoreDetailActivityTest extends ShopTestCase {

    /** Opens the store from a goods card's store name, as the user does. */
    private static StoreDetailActivity openStoreOf(String goods) throws Exception {
        Navigator.toCommoditySearch();
        CommoditySearchActivity search = openNext(CommoditySearchActivity.class);
        search.findViewById(R.id.search_button).performClick();
        RecyclerView list = search.findViewById(R.id.goods_list);
        // An empty search lists a first page of 10 goods, which includes the goods both tests look
        // for.
        waitFor(() -> rows(list) == 10);
        row(list, goods).findViewById(R.id.tv_commodity_store_name).performClick();
        StoreDetailActivity store = openNext(StoreDetailActivity.class);
        // All three are awaited, because the tests read the store name and both lists right away.
        waitFor(() -> rows(store.findViewById(R.id.goods_list)) > 0 && rows(store.findViewById(R.id.coupon_list)) > 0
                && text(store, R.id.tv_store_name).length() > 0);
        return store;
    }

    /** Taps the receive button of the coupon row named name. */
    static void receive(RecyclerView coupons, String name) {
        row(coupons, name).findViewById(R.id.tv_coupon_receive).performClick();
    }

    /** Gives back the coupons a test received. */
    @After
    public void returnTheReceivedCoupons() {
        // This store's coupons have ids 5 and 6, so removing id 5 and up takes back whatever
        // either test received.
        server.app.userCoupons.removeIf(c -> c.coupon_id >= 5);
        // Stock goes back to the seeded values, 30 and 200, for the coupons at indexes 4 and 5.
        server.app.coupons.get(4).stock = 30;
        server.app.coupons.get(5).stock = 200;
    }

    @Test
    public void showsTheStoreItsGoodsAndCouponsAndAReceivedCouponIsTheUsers() throws Exception {
        signIn();
        StoreDetailActivity store = openStoreOf("全科医生视频问诊");
        assertEquals("奥园乐龄中心", text(store, R.id.tv_store_name));
        assertEquals("兴趣课堂、社区活动与在线问诊。", text(store, R.id.tv_store_des));
        assertEquals("杭州市西湖区北山街8号", text(store, R.id.tv_store_address));
        assertEquals("08:30-17:30", text(store, R.id.tv_store_time));
        RecyclerView goods = store.findViewById(R.id.goods_list);
        RecyclerView coupons = store.findViewById(R.id.coupon_list);
        assertEquals("全科医生视频问诊,儿科医生视频问诊,书法兴趣班,太极拳晨练,社区合唱团", column(goods, R.id.tv_commodity_name));
        assertEquals("满100减15,无门槛5元", column(coupons, R.id.tv_coupon_Merchant));
        // Neither coupon is held yet, so both buttons offer to receive.
        assertEquals("立即领取,立即领取", column(coupons, R.id.tv_coupon_receive));

        receive(coupons, "满100减15");
        waitFor(() -> "领取成功".equals(toast()));
        // Only the received coupon's button changes; the other one still offers to receive.
        waitFor(() -> column(coupons, R.id.tv_coupon_receive).equals("已领取,立即领取"));
        Navigator.toCoupon();
        CouponActivity mine = openNext(CouponActivity.class);
        RecyclerView held = mine.findViewById(R.id.rc_order);
        // The user's own coupon list, opened fresh, must show the coupon just received.
        waitFor(() -> column(held, R.id.tv_coupon_Merchant).contains("满100减15"));

        store.findViewById(R.id.call_phone).performClick();
        // This store has no phone number, so the call button shows a toast. The next started
        // intent is the coupon one, so the call button started no intent that would have come
        // first.
        assertEquals("暂无联系方式", toast());
        store.findViewById(R.id.more_coupon).performClick();
        Intent more = nextStarted();
        assertEquals("StoreCouponActivity", target(more));
        // Both more-links pass the store id, 3, as a string extra.
        assertEquals("3", more.getStringExtra("id"));
        store.findViewById(R.id.more_commodity).performClick();
        more = nextStarted();
        assertEquals("StoreCommodityActivity", target(more));
        assertEquals("3", more.getStringExtra("id"));
    }

    @Test
    public void aCouponAlreadyHeldIsNotReceivedAgain() throws Exception {
        signIn();
        StoreDetailActivity store = openStoreOf("全科医生视频问诊");
        RecyclerView coupons = store.findViewById(R.id.coupon_list);
        receive(coupons, "无门槛5元");
        // The check uses endsWith because 无门槛5元 is the second coupon row.
        waitFor(() -> column(coupons, R.id.tv_coupon_receive).endsWith("已领取"));
        int toasts = ShadowToast.shownToastCount();
        receive(coupons, "无门槛5元");
        // As on the store coupon list, looper time, real time and a last idle let any work from
        // the second tap finish before the toast count is compared.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        // Coupon 6 is held exactly once, so the second tap added nothing.
        assertEquals(1, server.app.userCoupons.stream().filter(c -> c.coupon_id == 6).count());
    }
}
