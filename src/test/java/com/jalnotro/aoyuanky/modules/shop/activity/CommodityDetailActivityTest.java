/*
 * Opens goods detail screens through Navigator and checks the loaded fields, plus the call, store
 * and buy actions signed in and signed out. It also covers the reload after a login result, goods
 * that are not for sale and an unknown id. Each test waits in openGoods until the screen shows
 * either a name or a toast before it asserts anything.
 */
package com.jalnotro.aoyuanky.modules.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.modules.shop.ShopTestCase;
import com.jalnotro.aoyuanky.routing.Navigator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CommodityDetailActivityTest extends ShopTestCase {

    /**
     * Waits for a name or a toast because an unknown id such as "99" never fills the name. Without
     * the toast branch that case would never meet the condition.
     */
    private static CommodityDetailActivity openGoods(String id) throws Exception {
        Navigator.toCommodityDetail(id, "article");
        CommodityDetailActivity screen = openNext(CommodityDetailActivity.class);
        waitFor(() -> text(screen, R.id.tv_commodity_name).length() > 0 || toast() != null);
        return screen;
    }

    @Test
    public void showsTheGoodsAndCallsTheStoreOpensTheStoreAndBuysIt() throws Exception {
        // Granted up front because the call button is checked to start an ACTION_CALL intent with
        // the store's number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        signIn();
        CommodityDetailActivity screen = openGoods("3");
        assertEquals("电动护理床", text(screen, R.id.tv_commodity_name));
        assertEquals("电动护理床", text(screen.findViewById(R.id.toolbar), R.id.tv_title));
        assertEquals("奥园适老用品店", text(screen, R.id.tv_store_name));
        assertEquals("￥1999.00", text(screen, R.id.tv_commodity_price));
        assertEquals("已售8", text(screen, R.id.tv_commodity_sales));

        screen.findViewById(R.id.tv_call).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:020-38887777", call.getDataString());
        screen.findViewById(R.id.tv_store_name).performClick();
        Intent store = nextStarted();
        assertEquals("StoreDetailActivity", target(store));
        assertEquals("2", store.getStringExtra("id"));
        screen.findViewById(R.id.tv_buy).performClick();
        OrderConfirmActivity confirm = openNext(OrderConfirmActivity.class);
        assertEquals("电动护理床", text(confirm, R.id.tv_goods_name));
        // The confirm screen shows the same price with one decimal, ￥1999.0, while the detail
        // screen shows two.
        assertEquals("￥1999.0", text(confirm, R.id.tv_unit_price));
    }

    @Test
    public void loggedOutTheStoreNameAndBuyAskForALoginAndTheLoginReloads() throws Exception {
        CommodityDetailActivity screen = openGoods("3");
        screen.findViewById(R.id.tv_store_name).performClick();
        assertEquals("LoginActivity", target(nextStarted()));
        screen.findViewById(R.id.tv_buy).performClick();
        Intent login = nextStarted();
        assertEquals("LoginActivity", target(login));

        // Index 2 holds goods "3". Renaming it makes a reload visible, and the finally block
        // restores the title for later tests.
        server.app.goods.get(2).title = "电动护理床（升级款）";
        try {
            // Hands the login intent back with result code 10007. The renamed title appearing
            // shows the screen fetched the goods again.
            shadowOf(screen).receiveResult(login, 10007, null);
            waitFor(() -> text(screen, R.id.tv_commodity_name).equals("电动护理床（升级款）"));
        } finally {
            server.app.goods.get(2).title = "电动护理床";
        }
    }

    @Test
    public void goodsNotForSaleHaveNoBuyButtonAndAnUnknownOneShowsTheServersWord() throws Exception {
        CommodityDetailActivity notForSale = openGoods("8");
        assertEquals("养生茶礼盒", text(notForSale, R.id.tv_commodity_name));
        // Goods "8" loads but hides the buy button. Id "99" leaves the name empty and shows the
        // server's message as a toast.
        assertEquals(View.GONE, notForSale.findViewById(R.id.tv_buy).getVisibility());
        openGoods("99");
        assertEquals("商品不存在", toast());
    }
}
