/*
 * Opens the order list by type through Navigator and checks its rows, the name search, opening an
 * order, and paging. The paging test adds eight orders for the signed-in user and removes them in
 * finally. The shared order list is then back to its seeded size for later tests.
 */
package com.jalnotro.aoyuanky.modules.shop.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.modules.shop.ShopTestCase;
import com.jalnotro.aoyuanky.routing.Navigator;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import stubserver.AppBackend;

public class OrderActivityTest extends ShopTestCase {

    private static OrderActivity openOrders(String type) throws Exception {
        Navigator.toOrder(type);
        return openNext(OrderActivity.class);
    }

    @Test
    public void listsTheOrdersOfTheChosenTypeAndATapOpensTheOrder() throws Exception {
        signIn();
        OrderActivity all = openOrders("all");
        RecyclerView list = all.findViewById(R.id.rc_order);
        // The "all" type lists the five seeded orders of the signed-in user.
        waitFor(() -> rows(list) == 5);
        assertEquals("书法兴趣班,上门护理单次服务,从化温泉两日游,上臂式电子血压计,四脚助行器", column(list, R.id.tv_commodity));
        assertEquals("实付款:160.0,实付款:199.0,实付款:1198.0,实付款:336.0,实付款:259.0", column(list, R.id.tv_total_price));
        // The first order's state text is empty, so the joined column starts with a comma.
        assertEquals(",已核销,待核销,待发货,已发货", column(list, R.id.tv_order_state));
        // The search bar is opened first. The query matches goods names, so "上门" leaves the one
        // row whose state is checked.
        all.findViewById(R.id.ll_search_open).performClick();
        ((EditText) all.findViewById(R.id.et_search)).setText("上门");
        all.findViewById(R.id.iv_search).performClick();
        waitFor(() -> column(list, R.id.tv_order_state).equals("已核销"));
        ((EditText) all.findViewById(R.id.et_search)).setText("书法");
        all.findViewById(R.id.iv_search).performClick();
        waitFor(() -> column(list, R.id.tv_commodity).equals("书法兴趣班"));
        assertEquals("", column(list, R.id.tv_order_state));

        OrderActivity pickUp = openOrders("hadpull");
        RecyclerView waiting = pickUp.findViewById(R.id.rc_order);
        waitFor(() -> rows(waiting) == 1);
        assertEquals("从化温泉两日游", column(waiting, R.id.tv_commodity));
        tapRow(waiting, "从化温泉两日游");
        Intent detail = nextStarted();
        assertEquals("OrderDetailActivity", target(detail));
        // The tapped row opens the order detail with the order id as a string extra.
        assertEquals("3", detail.getStringExtra("id"));
    }

    @Test
    public void pagingAddsTheNextPageAgainAfterAFailedOneAndASearchStartsAgainFromPageOne() throws Exception {
        signIn();
        List<AppBackend.Order> orders = server.app.orders;
        int seeded = orders.size();
        // Eight more orders for user 1 make 5 + 8 = 13: a full first page of ten and a second page
        // of three.
        for (int i = 0; i < 8; i++) {
            AppBackend.Order order = new AppBackend.Order();
            order.id = 100 + i;
            order.user_id = 1;
            order.order_no = "KY20240601010" + i;
            order.good_type = "article";
            order.good_id = 1;
            order.num = 1;
            order.total = 199;
            order.is_pay = 1;
            order.create_time = "2024-06-01 10:00:0" + i;
            orders.add(order);
        }
        try {
            OrderActivity screen = openOrders("all");
            RecyclerView list = screen.findViewById(R.id.rc_order);
            waitFor(() -> rows(list) == 10);
            // The first load-more is refused with code 0. The retry must still bring the three
            // remaining rows.
            loadMoreRefusedOnceThenAgain(screen.findViewById(R.id.smartRefresh), "GET /kyapp/mine/orderList", Collections.singletonMap("code", 0));
            waitFor(() -> rows(list) == 13);

            screen.findViewById(R.id.ll_search_open).performClick();
            ((EditText) screen.findViewById(R.id.et_search)).setText("血压计");
            screen.findViewById(R.id.iv_search).performClick();
            waitFor(() -> rows(list) == 1);
            assertEquals("上臂式电子血压计", column(list, R.id.tv_commodity));
            // Clearing the search box reloads page one without a filter, ten rows again.
            screen.findViewById(R.id.iv_delete_search_input).performClick();
            waitFor(() -> rows(list) == 10);
        } finally {
            server.app.answers.clear();
            // Removes only the added orders by clearing the tail past the seeded size.
            orders.subList(seeded, orders.size()).clear();
        }
    }
}
