/*
 * Tests the shop tab of the main screen: a banner, category tiles in pages, and a recommended
 * goods list that pull-to-refresh reloads. openShopTab builds the main activity, switches to the
 * shop tab and returns the window's root view, so tiles and lists can be found anywhere in it.
 * pages reads how many pages a RollPagerView holds. One test checks what each tile opens when
 * signed out. Another checks that after signing in and refreshing, the video tile starts a call
 * instead.
 */
package com.jalnotro.aoyuanky.modules.shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.modules.Main.MainActivity;
import com.jalnotro.aoyuanky.modules.shop.ShopTestCase;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ShopFragmentTest extends ShopTestCase {

    private static View openShopTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_mall).performClick();
        // This runs the work posted by the tab switch, so the shop's views exist before the caller
        // looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.refresh_layout).getRootView();
    }

    private static int pages(View shop, int pager) {
        // The RollPagerView holds its ViewPager as its first child. getRealCount gives the pages
        // the loop adapter wraps, not its repeated loop positions.
        ViewPager viewPager = (ViewPager) ((RollPagerView) shop.findViewById(pager)).getChildAt(0);
        return ((LoopPagerAdapter) viewPager.getAdapter()).getRealCount();
    }

    @Test
    public void showsBannerCategoryPagesOfSixAndRecommendedGoodsAndPullToRefreshReloads() throws Exception {
        View shop = openShopTab();
        RecyclerView goods = shop.findViewById(R.id.goods_recycler_view);
        // Both loads are awaited together: six recommended goods and two pages of tiles.
        waitFor(() -> rows(goods) == 6 && pages(shop, R.id.category_view) == 2);
        assertEquals(2, pages(shop, R.id.banner_view));
        assertEquals("上门护理单次服务,康复理疗十次卡,四脚助行器,全科医生视频问诊,从化温泉两日游,书法兴趣班",
                column(goods, R.id.tv_commodity_name));
        assertEquals("￥199.00", column(goods, R.id.tv_price).split(",")[0]);

        // Marking the third seeded good as recommended raises the list to seven; finally puts it
        // back so other tests still see six.
        server.app.goods.get(2).is_recommend = 1;
        try {
            pullToRefresh(shop.findViewById(R.id.refresh_layout));
            waitFor(() -> rows(goods) == 7);
            // The new good shows third, at index 2, so the list follows the seeded order.
            assertEquals("电动护理床", column(goods, R.id.tv_commodity_name).split(",")[2]);
        } finally {
            server.app.goods.get(2).is_recommend = 0;
        }
        shop.findViewById(R.id.search_layout).performClick();
        assertEquals("CommoditySearchActivity", target(nextStarted()));
    }

    @Test
    public void categoryTilesOpenTheirTargetByType() throws Exception {
        View shop = openShopTab();
        waitFor(() -> pages(shop, R.id.category_view) == 2);
        // tapRow is given the whole root view here and finds the tile by its label.
        tapRow(shop, "健康资讯");
        Intent web = nextStarted();
        assertEquals("WebViewActivity", target(web));
        assertEquals("http://127.0.0.1/h5/news.html", web.getStringExtra("wb_url"));
        tapRow(shop, "康养服务");
        Intent store = nextStarted();
        assertEquals("ServicesStoreActivity", target(store));
        assertEquals("health", store.getStringExtra("type"));
        tapRow(shop, "康养社区");
        // These two tiles are checked only by the type key their intent carries.
        assertEquals("ky_klsq", nextStarted().getStringExtra("type"));
        tapRow(shop, "适老改造");
        assertEquals("ky_slgz", nextStarted().getStringExtra("type"));
        tapRow(shop, "视频问诊");
        Intent video = nextStarted();
        assertEquals("VideoConsultationActivity", target(video));
        assertEquals("video", video.getStringExtra("type"));
    }

    @Test
    public void afterSigningInAPullToRefreshLetsTheVideoTileCallTheDoctor() throws Exception {
        // Camera and microphone are granted before the tab opens, because the last step expects
        // the call screen to start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        View shop = openShopTab();
        waitFor(() -> pages(shop, R.id.category_view) == 2);
        // Sign-in happens after the tab has loaded. The pull-to-refresh below then makes the shop
        // reload in the signed-in state.
        signIn();
        pullToRefresh(shop.findViewById(R.id.refresh_layout));
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> rows(shop.findViewById(R.id.goods_recycler_view)) == 6);
        tapRow(shop, "视频问诊");
        assertEquals("正在打开视频问诊", toast());
        // Signed in, the same tile that opened VideoConsultationActivity in the other test shows a
        // toast and starts the call screen.
        assertEquals("HHAvChatAct", target(nextStarted()));
    }
}
