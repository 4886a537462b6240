/*
 * Opens activity detail screens through Navigator with kind "activity" and checks joining: the
 * quantity popup, the order posted to the server, the WeChat answer and the reload after it. It
 * also covers a free activity joining without payment, a decimal total with a refused pay request,
 * and which activities can be joined. Goods data changed here are restored in finally blocks, so
 * later tests see the seeded values.
 */
package com.jalnotro.aoyuanky.modules.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.modules.shop.ShopTestCase;
import com.jalnotro.aoyuanky.routing.Navigator;

import org.junit.Test;


import stubserver.AppBackend;

public class ExerciseDetailActivityTest extends ShopTestCase {

    /**
     * Waits for the join count because it is filled only once the detail has loaded.
     */
    private static ExerciseDetailActivity openActivity(String id) throws Exception {
        Navigator.toCommodityDetail(id, "activity");
        ExerciseDetailActivity screen = openNext(ExerciseDetailActivity.class);
        waitFor(() -> text(screen, R.id.tv_join_count).length() > 0);
        return screen;
    }

    @Test
    public void joinBuysTheChosenNumberThroughWeChatAndThePaidResultReloadsAndShowsIt() throws Exception {
        signIn();
        ExerciseDetailActivity screen = openActivity("11");
        assertEquals("书法兴趣班", text(screen.findViewById(R.id.toolbar), R.id.tv_title));
        assertEquals("￥160.00", text(screen, R.id.tv_price));
        assertEquals("32人参加", text(screen, R.id.tv_join_count));
        assertEquals("活动时间：2030.03.01～2030.04.30", text(screen, R.id.tv_time));
        assertEquals("活动地点：奥园乐龄中心二楼教室", text(screen, R.id.tv_place));
        assertEquals("立即报名", text(screen, R.id.tv_join));
        assertTrue(screen.findViewById(R.id.tv_join).isEnabled());

        screen.findViewById(R.id.tv_join).performClick();
        View join = popup();
        assertEquals("书法兴趣班", text(join, R.id.tv_commodity_name));
        join.findViewById(R.id.tv_add).performClick();
        assertEquals("2", text(join, R.id.tv_account));
        // The new order is appended, so its index equals the size taken before the tap.
        int orders = server.app.orders.size();
        join.findViewById(R.id.tv_buy).performClick();
        waitFor(() -> server.app.orders.size() == orders + 1);
        AppBackend.Order order = server.app.orders.get(orders);
        assertEquals(11, order.good_id);
        assertEquals(2, order.num);
        // The total is quantity times unit price, 2 × 160.00 = 320.0. is_pay stays 0 until WeChat
        // answers.
        assertEquals(320.0, order.total, 0);
        assertEquals(0, order.is_pay);

        // Index 10 holds activity 11. Raising its sale count makes the reload after payment
        // visible as 34 joined.
        server.app.goods.get(10).saletotal = 34;
        try {
            // The pay entry screen finishes at once, and the payment result shows in a popup.
            assertTrue(weChatAnswersThePayment(0).isFinishing());
            assertEquals("支付成功", text(popup(), R.id.tv_pay_result));
            waitFor(() -> text(screen, R.id.tv_join_count).equals("34人参加"));
        } finally {
            server.app.goods.get(10).saletotal = 32;
        }
        popup().findViewById(R.id.tv_enter).performClick();
    }

    @Test
    public void aCancelledPaymentShowsItsFailureAndAFreeActivityJoinsWithoutWeChat() throws Exception {
        signIn();
        ExerciseDetailActivity paid = openActivity("11");
        paid.findViewById(R.id.tv_join).performClick();
        int orders = server.app.orders.size();
        popup().findViewById(R.id.tv_buy).performClick();
        waitFor(() -> server.app.orders.size() == orders + 1);
        server.app.goods.get(10).saletotal = 34;
        try {
            // errCode -2 is a cancel, so no reload is expected. With no condition to wait on, the
            // test sleeps and runs the main looper so any reload would have landed, then checks
            // the count is still 32.
            weChatAnswersThePayment(-2);
            assertEquals("支付失败", text(popup(), R.id.tv_pay_result));
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("32人参加", text(paid, R.id.tv_join_count));
        } finally {
            server.app.goods.get(10).saletotal = 32;
        }

        // Activity 12 is free. Joining posts an order that is already paid, closes the popup and
        // shows a toast, with no WeChat step.
        ExerciseDetailActivity free = openActivity("12");
        free.findViewById(R.id.tv_join).performClick();
        View join = popup();
        join.findViewById(R.id.tv_buy).performClick();
        waitFor(() -> "报名成功".equals(toast()));
        assertNull(popup());
        AppBackend.Order order = server.app.orders.get(server.app.orders.size() - 1);
        assertEquals(12, order.good_id);
        assertEquals(1, order.is_pay);
    }

    @Test
    public void aFractionalTotalIsSentInDecimalAndAFailedPayRequestIsShownAsRefused() throws Exception {
        signIn();
        // At 0.10 each, three units would give 0.30000000000000004 in plain double arithmetic. The
        // form must carry totle_sum=0.3, and the trailing & shows the value ends there.
        server.app.goods.get(10).salesprice = "0.10";
        String[] sent = payRequestFails();
        try {
            ExerciseDetailActivity screen = openActivity("11");
            screen.findViewById(R.id.tv_join).performClick();
            View join = popup();
            // Two taps raise the quantity from 1 to 3.
            join.findViewById(R.id.tv_add).performClick();
            join.findViewById(R.id.tv_add).performClick();
            join.findViewById(R.id.tv_buy).performClick();
            waitFor(() -> sent[0] != null);
            assertTrue(sent[0], sent[0].contains("num=3&totle_sum=0.3&"));
            waitFor(() -> toast() != null);
            // The pay request answers with status 500, and the screen shows an empty toast.
            assertEquals("", toast());
        } finally {
            server.app.answers.clear();
            server.app.goods.get(10).salesprice = "160.00";
        }
    }

    @Test
    public void anEndedActivityCannotBeJoinedButOneUnderWayCanAndJoiningAsksForALoginFirst() throws Exception {
        // Activity 13 has ended: its join button shows the ended label and is disabled.
        ExerciseDetailActivity ended = openActivity("13");
        assertEquals("已结束", text(ended, R.id.tv_join));
        assertFalse(ended.findViewById(R.id.tv_join).isEnabled());
        // Index 11 holds activity 12. Moving its start into the past makes it under way, and it
        // must still be joinable.
        server.app.goods.get(11).start_time = "2020.01.01";
        try {
            ExerciseDetailActivity underWay = openActivity("12");
            assertEquals("立即报名", text(underWay, R.id.tv_join));
            assertTrue(underWay.findViewById(R.id.tv_join).isEnabled());
        } finally {
            server.app.goods.get(11).start_time = "2030.01.01";
        }
        // Signed out, joining activity 9 starts the login screen and opens no popup.
        ExerciseDetailActivity open = openActivity("9");
        open.findViewById(R.id.tv_join).performClick();
        assertEquals("LoginActivity", target(nextStarted()));
        assertNull(popup());
    }
}
