/*
 * Tests the service store screen: category tabs in one list, goods of the chosen tab in another,
 * plus search, paging and activity entries. openStore navigates with a category key and lays out
 * the tab list. It returns only once both lists have rows. The paging test adds goods to the stub
 * backend's shared data and removes them in finally, so tests that run later still see the seeded
 * counts.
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

public class ServicesStoreActivityTest extends ShopTestCase {

    private static ServicesStoreActivity openStore(String cateKey) throws Exception {
        Navigator.toServicesStore(cateKey, null);
        ServicesStoreActivity store = openNext(ServicesStoreActivity.class);
        RecyclerView tabs = store.findViewById(R.id.rc_service_type);
        waitFor(() -> rows(tabs) > 0);
        layout(tabs);
        RecyclerView goods = store.findViewById(R.id.rc_service_commodity);
        waitFor(() -> rows(goods) > 0);
        return store;
    }

    @Test
    public void showsTheCategoryTabsAndTheGoodsOfTheChosenOneAndSearchesThem() throws Exception {
        ServicesStoreActivity store = openStore("health");
        RecyclerView tabs = store.findViewById(R.id.rc_service_type);
        RecyclerView goods = store.findViewById(R.id.rc_service_commodity);
        assertEquals("康养服务", text(store.findViewById(R.id.toolbar), R.id.tv_title));
        assertEquals("上门护理,康复理疗,适老用品", column(tabs, R.id.tv_service_type));
        assertEquals("上门护理单次服务", column(goods, R.id.tv_commodity_name));

        tapRow(tabs, "适老用品");
        // The 适老用品 tab holds four seeded goods, which replace the single good of the first tab.
        waitFor(() -> rows(goods) == 4);
        assertEquals("电动护理床,四脚助行器,上臂式电子血压计,养生茶礼盒", column(goods, R.id.tv_commodity_name));
        // The search box must be opened first; then the query goes in and the search icon runs it.
        // Only one of the four goods has the query in its title.
        store.findViewById(R.id.ll_search_open).performClick();
        ((EditText) store.findViewById(R.id.et_search)).setText("血压");
        store.findViewById(R.id.iv_search).performClick();
        waitFor(() -> rows(goods) == 1);
        assertEquals("上臂式电子血压计", column(goods, R.id.tv_commodity_name));
    }

    @Test
    public void aCategoryOfManyGoodsLoadsThemPageByPageAndAFailedPageAgain() throws Exception {
        List<AppBackend.Good> all = server.app.goods;
        int seeded = all.size();
        // The nine goods added here share the category and store of the four seeded ones, bringing
        // the tab to 13 goods. That makes a first page of 10 rows, then a second page of 3.
        for (int i = 0; i < 9; i++) {
            AppBackend.Good good = new AppBackend.Good();
            good.id = 100 + i;
            good.good_type = "article";
            good.cate_id = 13;
            good.store_id = 2;
            good.title = "助听器" + i;
            good.price = good.salesprice = "99.00";
            all.add(good);
        }
        try {
            ServicesStoreActivity store = openStore("health");
            RecyclerView goods = store.findViewById(R.id.rc_service_commodity);
            tapRow(store.findViewById(R.id.rc_service_type), "适老用品");
            waitFor(() -> rows(goods) == 10);
            // The next-page request to the article list is answered once with error_code 10001,
            // then pulled again. The list can reach 13 rows only after that retry.
            loadMoreRefusedOnceThenAgain(store.findViewById(R.id.smartRefresh), "GET /applet/Article/dataList", Collections.singletonMap("error_code", 10001));
            waitFor(() -> rows(goods) == 13);
            // Index 12 is the thirteenth and last row. It holds 助听器8, the ninth added good,
            // because added goods follow the seeded ones.
            assertEquals("助听器8", column(goods, R.id.tv_commodity_name).split(",")[12]);
        } finally {
            // Any queued answer is dropped and the added goods are cut off, so a failing assertion
            // cannot leave them behind.
            server.app.answers.clear();
            all.subList(seeded, all.size()).clear();
        }
    }

    @Test
    public void theEnjoyAndJourneyTabsListActivitiesWhichOpenAsActivities() throws Exception {
        ServicesStoreActivity store = openStore("life");
        RecyclerView goods = store.findViewById(R.id.rc_service_commodity);
        // The life category lists activities, priced with a yuan sign and two decimals; the free
        // one shows as 0.00.
        assertEquals("书法兴趣班,太极拳晨练,社区合唱团", column(goods, R.id.tv_commodity_name));
        assertEquals("￥200.00,￥0.00,￥50.00", column(goods, R.id.tv_price));
        tapRow(goods, "太极拳晨练");
        Intent open = nextStarted();
        assertEquals("ExerciseDetailActivity", target(open));
        // A tapped activity opens the activity screen with the activity's id as a string.
        assertEquals("12", open.getStringExtra("id"));
    }
}
