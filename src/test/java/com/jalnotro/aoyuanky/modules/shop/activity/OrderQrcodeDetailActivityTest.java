/*
 * Tests the QR code screen of an activity order, opened by tapping the QR image on the order
 * detail. The screen must carry the code's image address in its intent and repeat the order's
 * title and end. Its more-orders button leads back to the full list of five orders.
 */
package com.jalnotro.aoyuanky.modules.shop.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.modules.shop.ShopTestCase;

import org.junit.Test;

public class OrderQrcodeDetailActivityTest extends ShopTestCase {

    @Test
    public void theOrdersQrCodeShowsItsNameAndEndAndMoreOrdersOpensTheOrderList() throws Exception {
        signIn();
        // This reuses the order-list route of OrderDetailActivityTest, which is why openOrder
        // there is not private.
        OrderDetailActivity detail = OrderDetailActivityTest.openOrder("从化温泉两日游");
        detail.findViewById(R.id.iv_qrcode).performClick();
        OrderQrcodeDetailActivity qrcode = openNext(OrderQrcodeDetailActivity.class);
        assertEquals("http://127.0.0.1/qrcode/KY202405050003.png", qrcode.getIntent().getStringExtra("qrcodeURL"));
        assertEquals("从化温泉两日游", text(qrcode, R.id.tv_order_title));
        assertEquals("2030.05.02", text(qrcode, R.id.tv_order_time));

        qrcode.findViewById(R.id.tv_more_order).performClick();
        OrderActivity orders = openNext(OrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.rc_order);
        waitFor(() -> rows(list) == 5);
    }
}
