/*
 * Tests the goods list of one store, opened by store id. It covers paging with one refused page,
 * searching by title, and clearing the search. The nine goods added to store 3 are removed in
 * finally, along with any queued backend answers.
 */
package com.jalnotro.aoyuanky.modules.shop.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.modules.shop.ShopTestCase;
import com.jalnotro.aoyuanky.routing.Navigator;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import stubserver.AppBackend;

public class StoreCommodityActivityTest extends ShopTestCase {

    @Test
    public void listsTheStoresGoodsPageByPageAndAFailedPageAgainAndSearchesThem() throws Exception {
        List<AppBackend.Good> goods = server.app.goods;
        int seeded = goods.size();
        // Store 3 has five seeded goods, so the nine added make 14: a page of 10, then a page of
        // 4.
        for (int i = 0; i < 9; i++) {
            AppBackend.Good good = new AppBackend.Good();
            good.id = 100 + i;
            good.good_type = "article";
            good.store_id = 3;
            good.title = "书画课" + i;
            good.price = good.salesprice = "80.00";
            goods.add(good);
        }
        try {
            Navigator.toStoreCommodity("3");
            StoreCommodityActivity screen = openNext(StoreCommodityActivity.class);
            RecyclerView list = screen.findViewById(R.id.rc_service_commodity);
            waitFor(() -> rows(list) == 10);
            assertEquals("全科医生视频问诊", column(list, R.id.tv_commodity_name).split(",")[0]);
            // Here the refusal is an answer with code 0 to the goods-list request; the rows reach
            // 14 only after the retry.
            loadMoreRefusedOnceThenAgain(screen.findViewById(R.id.smartRefresh), "GET /kyapp/market/goodList", Collections.singletonMap("code", 0));
            waitFor(() -> rows(list) == 14);

            screen.findViewById(R.id.ll_search_open).performClick();
            ((EditText) screen.findViewById(R.id.et_search)).setText("问诊");
            screen.findViewById(R.id.iv_search).performClick();
            // Only two of the 14 titles contain the query, and both are seeded goods.
            waitFor(() -> rows(list) == 2);
            assertEquals("全科医生视频问诊,儿科医生视频问诊", column(list, R.id.tv_commodity_name));
            screen.findViewById(R.id.iv_delete_search_input).performClick();
            // Deleting the query reloads from the first page, so the list goes back to 10 rows,
            // not 14.
            waitFor(() -> rows(list) == 10);
        } finally {
            server.app.answers.clear();
            goods.subList(seeded, goods.size()).clear();
        }
    }
}
