/*
 * Reaches the order confirm screen the way a user does, from a goods detail screen's buy button.
 * It checks the default or picked address, the quantity and total, the order the server saves, and
 * whether WeChat answers close the screen or leave it open. It also covers a pick-up order with no
 * address, a decimal total with a refused pay request, a missing product and a missing default
 * address. Server data changed here are restored in finally blocks.
 */
package com.jalnotro.aoyuanky.modules.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.modules.mine.activity.AddressActivity;
import com.jalnotro.aoyuanky.modules.shop.ShopTestCase;
import com.jalnotro.aoyuanky.routing.Navigator;
import com.jalnotro.aoyuanky.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;


import stubserver.AppBackend;

public class OrderConfirmActivityTest extends ShopTestCase {

    /** Buys the goods from its detail screen, as the user does. */
    private static OrderConfirmActivity buy(String goodsId) throws Exception {
        Navigator.toCommodityDetail(goodsId, "article");
        CommodityDetailActivity detail = openNext(CommodityDetailActivity.class);
        // Waits until the buy button is visible, which follows the goods loading, before clicking
        // it.
        waitFor(() -> detail.findViewById(R.id.tv_buy).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.tv_buy).performClick();
        return openNext(OrderConfirmActivity.class);
    }

    /**
     * The newest order on the server. Callers first wait for the order count to grow, so this is
     * the one just posted.
     */
    private static AppBackend.Order lastOrder() {
        return server.app.orders.get(server.app.orders.size() - 1);
    }

    @Test
    public void anExpressOrderTakesThePickedAddressAndQuantityToPayAndThePaidResultClosesIt() throws Exception {
        signIn();
        OrderConfirmActivity confirm = buy("4");
        // The default address fills in asynchronously, so the test polls for the receiver name.
        waitFor(() -> text(confirm, R.id.tv_receiver_name).equals("张三"));
        assertEquals("13800138000", text(confirm, R.id.tv_receiver_phone));
        assertEquals("广东省广州市天河区天河路100号3栋1201", text(confirm, R.id.tv_receiver_address));
        assertEquals("四脚助行器", text(confirm, R.id.tv_goods_name));
        assertEquals("￥259.0", text(confirm, R.id.tv_total_price));
        confirm.findViewById(R.id.btn_plus).performClick();
        confirm.findViewById(R.id.btn_plus).performClick();
        confirm.findViewById(R.id.btn_minus).performClick();
        // Plus, plus, minus takes the quantity 1 → 3 → 2, and the total follows: 2 × 259.0 =
        // 518.0.
        assertEquals("2", text(confirm, R.id.tv_num));
        assertEquals("￥518.0", text(confirm, R.id.tv_total_price));

        confirm.findViewById(R.id.ll_address).performClick();
        Intent pick = nextStarted();
        // The address screen is built from the intent the confirm screen started. Tapping a row
        // finishes it with a result, which receiveResult hands back to the confirm screen.
        AddressActivity addresses = Robolectric.buildActivity(AddressActivity.class, pick).setup().get();
        waitFor(() -> rows(addresses.findViewById(R.id.rv_address)) == 2);
        tapRow(addresses.findViewById(R.id.rv_address), "张小明");
        assertTrue(addresses.isFinishing());
        shadowOf(confirm).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("张小明", text(confirm, R.id.tv_receiver_name));
        assertEquals("广东省深圳市南山区科技园南路8号", text(confirm, R.id.tv_receiver_address));

        int orders = server.app.orders.size();
        // The posted order must carry the picked address and phone, not the default ones.
        confirm.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> server.app.orders.size() == orders + 1);
        AppBackend.Order order = lastOrder();
        assertEquals(4, order.good_id);
        assertEquals(2, order.num);
        assertEquals(518.0, order.total, 0);
        assertEquals("张小明", order.contact_name);
        assertEquals("13800138001", order.phone);
        assertEquals("广东省深圳市南山区科技园南路8号", order.address);
        assertEquals(0, order.is_pay);
        // Posting the order alone does not close the screen. Only a paid answer does.
        assertFalse(confirm.isFinishing());

        weChatAnswersThePayment(0);
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void aPickUpOrderSendsNoAddressAndACancelledPaymentOrAForgedAnswerKeepsTheOrderScreen() throws Exception {
        signIn();
        OrderConfirmActivity confirm = buy("1");
        // Goods 1 is picked up, so the address block is hidden and the order is sent with an empty
        // address.
        assertEquals(View.GONE, confirm.findViewById(R.id.ll_address).getVisibility());
        int orders = server.app.orders.size();
        confirm.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> server.app.orders.size() == orders + 1);
        assertEquals(1, lastOrder().good_id);
        assertEquals(199.0, lastOrder().total, 0);
        assertEquals("", lastOrder().address);

        weChatAnswersThePayment(-2);
        assertFalse(confirm.isFinishing());

        // A paid-looking answer is put straight into the pay screen's intent extras instead of
        // being sent through MMessageActV2. It finishes the entry screen but leaves the confirm
        // screen open.
        PayResp paid = new PayResp();
        Bundle forged = new Bundle();
        paid.toBundle(forged);
        forged.putString("wx_token_key", "com.tencent.mm.openapi.token");
        forged.putString("_mmessage_appPackage", "com.tencent.mm");
        forged.putString("_mmessage_content", "weixin://sendresp");
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent(confirm, WXPayEntryActivity.class).putExtras(forged)).setup().get();
        assertTrue(entry.isFinishing());
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void aFractionalTotalShowsAndIsSentInDecimalAndAFailedPayRequestIsShownAsRefused() throws Exception {
        signIn();
        OrderConfirmActivity confirm = buy("7");
        confirm.findViewById(R.id.btn_plus).performClick();
        confirm.findViewById(R.id.btn_plus).performClick();
        // Three units of 39.9 must show as ￥119.7, and the form must carry totle_sum=119.7 rather
        // than a long binary fraction.
        assertEquals("￥119.7", text(confirm, R.id.tv_total_price));
        String[] sent = payRequestFails();
        try {
            confirm.findViewById(R.id.btn_submit).performClick();
            waitFor(() -> sent[0] != null);
            assertTrue(sent[0], sent[0].contains("num=3&totle_sum=119.7&"));
            waitFor(() -> toast() != null);
            // A 500 from the pay request shows an empty toast and keeps the screen open.
            assertEquals("", toast());
            assertFalse(confirm.isFinishing());
        } finally {
            server.app.answers.clear();
        }
    }

    @Test
    public void withoutAProductSubmitOrdersNothing() throws Exception {
        signIn();
        // With no product, submitting posts nothing. There is no event to wait for, so the test
        // sleeps and runs the main looper before counting orders.
        Navigator.toOrderConfirm(null);
        OrderConfirmActivity confirm = openNext(OrderConfirmActivity.class);
        int orders = server.app.orders.size();
        confirm.findViewById(R.id.btn_submit).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(orders, server.app.orders.size());
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void withoutADefaultAddressItAsksForOneAndTheServerRefusesTheOrder() throws Exception {
        signIn();
        // Without a default address the screen prompts for one and hides the name. Submitting then
        // only shows the prompt as a toast and adds no order.
        server.app.addresses.get(0).is_default = 0;
        try {
            OrderConfirmActivity confirm = buy("5");
            waitFor(() -> text(confirm, R.id.tv_receiver_address).equals("请选择收货地址"));
            assertEquals(View.GONE, confirm.findViewById(R.id.tv_receiver_name).getVisibility());
            int orders = server.app.orders.size();
            confirm.findViewById(R.id.btn_submit).performClick();
            waitFor(() -> "请选择收货地址".equals(toast()));
            assertEquals(orders, server.app.orders.size());
        } finally {
            server.app.addresses.get(0).is_default = 1;
        }
    }
}
