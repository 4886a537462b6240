/*
 * Checks the goods search screen: a query fills the result list and is kept in a comma-separated
 * history saved under COMMODITY_SERACH_KEY. Tapping a history tag searches again, until the
 * history is cleared. The history keeps the newest term first, with no repeats and ten at most.
 * Paging, the sorting tabs and a new query are checked against the row counts the list shows.
 */
package com.jalnotro.aoyuanky.modules.shop.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.common.utils.SpUtils;
import com.jalnotro.aoyuanky.modules.shop.ShopTestCase;
import com.jalnotro.aoyuanky.routing.Navigator;

import org.junit.Test;

import java.util.Collections;

public class CommoditySearchActivityTest extends ShopTestCase {

    private static CommoditySearchActivity openSearch() throws Exception {
        Navigator.toCommoditySearch();
        return openNext(CommoditySearchActivity.class);
    }

    /**
     * Sets the text and presses the button. An empty query is allowed and lists all goods, ten per
     * page.
     */
    private static void search(CommoditySearchActivity screen, String query) {
        ((EditText) screen.findViewById(R.id.search_edit)).setText(query);
        screen.findViewById(R.id.search_button).performClick();
    }

    /**
     * Joins the tag texts with commas, the same format as the saved history, and gives "" when
     * there are no tags.
     */
    private static String history(CommoditySearchActivity screen) {
        ViewGroup tags = screen.findViewById(R.id.history_tags);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < tags.getChildCount(); i++) {
            texts.append(i == 0 ? "" : ",").append(((TextView) tags.getChildAt(i)).getText());
        }
        return texts.toString();
    }

    @Test
    public void aQueryFindsItsGoodsAndIsKeptInTheHistoryWhoseTagSearchesAgainUntilCleared() throws Exception {
        CommoditySearchActivity screen = openSearch();
        RecyclerView goods = screen.findViewById(R.id.goods_list);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.search_layout).getVisibility());
        search(screen, "护理");
        waitFor(() -> rows(goods) == 2);
        assertEquals("上门护理单次服务,电动护理床", column(goods, R.id.tv_commodity_name));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.result_layout).getVisibility());
        assertEquals("护理", history(screen));

        // A newly opened screen shows the history the first one saved, so the history outlives the
        // screen.
        CommoditySearchActivity again = openSearch();
        RecyclerView found = again.findViewById(R.id.goods_list);
        assertEquals("护理", history(again));
        // Tapping a tag puts its text back in the box and runs the search again, as the two rows
        // and the box text show.
        find(again.findViewById(R.id.history_tags), "护理").performClick();
        waitFor(() -> rows(found) == 2);
        assertEquals("护理", ((EditText) again.findViewById(R.id.search_edit)).getText().toString());

        again.findViewById(R.id.clear_history).performClick();
        assertEquals("", history(again));
        // Clearing also empties the saved list, since a freshly opened screen shows no tags.
        assertEquals("", history(openSearch()));
    }

    @Test
    public void theHistoryPutsTheNewestFirstWithoutRepeatsAndKeepsTen() throws Exception {
        // Seeds ten entries, the cap, straight into the saved preference.
        SpUtils.putConfig("COMMODITY_SERACH_KEY", "a1,a2,a3,a4,a5,a6,a7,a8,a9,a10");
        CommoditySearchActivity screen = openSearch();
        search(screen, "a5");
        // Searching an existing entry moves it to the front. a5 leaves its fifth place and the
        // count stays ten.
        assertEquals("a5,a1,a2,a3,a4,a6,a7,a8,a9,a10", history(screen));
        search(screen, "床");
        // A new term goes first and the oldest, a10, drops off, so the count stays ten.
        assertEquals("床,a5,a1,a2,a3,a4,a6,a7,a8,a9", history(screen));
        assertEquals("床,a5,a1,a2,a3,a4,a6,a7,a8,a9", SpUtils.getConfig("COMMODITY_SERACH_KEY"));
    }

    @Test
    public void pagingAddsTheNextPageAgainAfterAFailedOneAndSortingOrANewQueryStartsAgainFromPageOne() throws Exception {
        CommoditySearchActivity screen = openSearch();
        RecyclerView goods = screen.findViewById(R.id.goods_list);
        search(screen, "");
        waitFor(() -> rows(goods) == 10);
        // Ten rows make the first page. The first load-more is refused with code 0 and the retry
        // loads the rest, 13 rows in all, so the failed page neither skips nor repeats rows.
        loadMoreRefusedOnceThenAgain(screen.findViewById(R.id.refresh_layout), "GET /kyapp/market/goodList", Collections.singletonMap("code", 0));
        waitFor(() -> rows(goods) == 13);

        // A sort tab reloads from page one, back to ten rows. A second tap on the price tab gives
        // ascending prices, starting at ￥0.00.
        screen.findViewById(R.id.price_tab).performClick();
        waitFor(() -> column(goods, R.id.tv_commodity_name).startsWith("海南旅居养老一月行,电动护理床"));
        assertEquals(10, rows(goods));
        screen.findViewById(R.id.price_tab).performClick();
        waitFor(() -> column(goods, R.id.tv_price).startsWith("￥0.00,￥29.90,￥30.00,￥39.90"));
        screen.findViewById(R.id.sales_tab).performClick();
        waitFor(() -> column(goods, R.id.tv_commodity_name).startsWith("全科医生视频问诊,儿科医生视频问诊"));
        assertEquals(10, rows(goods));

        // After sorting, paging still adds the last three rows. A new query then starts over with
        // its own two rows.
        pullUpToLoadMore(screen.findViewById(R.id.refresh_layout));
        waitFor(() -> rows(goods) == 13);
        search(screen, "问诊");
        waitFor(() -> rows(goods) == 2);
        assertEquals("全科医生视频问诊,儿科医生视频问诊", column(goods, R.id.tv_commodity_name));
    }
}
