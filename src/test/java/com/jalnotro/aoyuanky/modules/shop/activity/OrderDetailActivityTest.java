/*
 * Tests the order detail screen, reached the way a user gets there: from the full order list, by
 * tapping an order's row. openOrder drives that route. It hands back the detail screen only once
 * its goods name matches the title, so the assertions that follow read loaded data rather than an
 * empty layout. One test covers an order with delivery, where the address block shows and the
 * activity block hides. The other covers an activity order, where the two blocks swap. Both check
 * which screen a tap on the goods opens, and with which id.
 */
package com.jalnotro.aoyuanky.modules.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.modules.shop.ShopTestCase;
import com.jalnotro.aoyuanky.routing.Navigator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class OrderDetailActivityTest extends ShopTestCase {

    /** Opens the order from the order list, as the user does. */
    static OrderDetailActivity openOrder(String title) throws Exception {
        Navigator.toOrder("all");
        OrderActivity orders = openNext(OrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.rc_order);
        // The order list must hold all five seeded orders before tapRow can find the title among
        // its rows.
        waitFor(() -> rows(list) == 5);
        tapRow(list, title);
        OrderDetailActivity detail = openNext(OrderDetailActivity.class);
        waitFor(() -> text(detail, R.id.tv_goods_name).equals(title));
        return detail;
    }

    @Test
    public void anExpressOrderShowsItsGoodsAndAddressOpensTheGoodsAndCallsTheStore() throws Exception {
        // CALL_PHONE is granted before the screen opens, because the last assertions expect the
        // contact tap to start an ACTION_CALL intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        signIn();
        OrderDetailActivity detail = openOrder("四脚助行器");
        assertEquals("奥园适老用品店", text(detail, R.id.tv_store_name));
        assertEquals("259.0", text(detail, R.id.tv_buy_money));
        assertEquals("2024-05-01 10:21:00", text(detail, R.id.tv_pay_time));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_express_content).getVisibility());
        assertEquals("张三", text(detail, R.id.tv_contact_name));
        assertEquals("广东省广州市天河区天河路100号3栋1201", text(detail, R.id.tv_address));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_activity_info).getVisibility());

        detail.findViewById(R.id.ll_goods).performClick();
        Intent goods = nextStarted();
        assertEquals("CommodityDetailActivity", target(goods));
        // The goods id travels as a string extra, so it is compared with "4" and not with an int.
        assertEquals("4", goods.getStringExtra("id"));
        detail.findViewById(R.id.tv_contact_store).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:020-38887777", call.getDataString());
    }

    @Test
    public void anActivityOrderShowsItsEndAndOpensItsActivity() throws Exception {
        signIn();
        OrderDetailActivity detail = openOrder("从化温泉两日游");
        assertEquals("2", text(detail, R.id.tv_number));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_activity_info).getVisibility());
        // This order has no delivery block, so the screen shows the activity's count and end
        // instead.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_express_content).getVisibility());
        assertEquals("2030.05.02", text(detail, R.id.tv_end_time));
        detail.findViewById(R.id.ll_goods).performClick();
        Intent activity = nextStarted();
        // An activity order opens the activity screen from its goods row rather than the goods
        // detail screen.
        assertEquals("ExerciseDetailActivity", target(activity));
        assertEquals("9", activity.getStringExtra("id"));
    }
}
