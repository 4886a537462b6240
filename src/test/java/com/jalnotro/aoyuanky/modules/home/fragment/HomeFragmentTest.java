/*
 * Tests the home tab of MainActivity against the stub server's seed data: the banner carousel, the
 * six-service grid and what each item starts, the two-section community feed with its links, and
 * pull to refresh. WeChat records mini-program launches sent to a content provider. A package
 * carrying the signature the SDK checks is installed, so the SDK treats the app as present and
 * makes the launch call.
 */
package com.jalnotro.aoyuanky.modules.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galmenix.android.sdk.module.video.avchat.HHAvChatAct;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.AppTestCase;
import com.jalnotro.aoyuanky.modules.Main.MainActivity;
import com.jalnotro.aoyuanky.modules.community.activity.CommunityActivityMvvm;
import com.jalnotro.aoyuanky.modules.community.activity.CommunityDetailActivity;
import com.jalnotro.aoyuanky.modules.shop.activity.ServicesStoreActivity;
import com.jalnotro.aoyuanky.modules.shop.activity.VideoConsultationActivity;
import com.jalnotro.aoyuanky.routing.Navigator;
import com.jalnotro.aoyuanky.web.WebViewActivity;
import com.jude.rollviewpager.RollPagerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

import stubserver.AppBackend;
import stubserver.SdkBackend;

public class HomeFragmentTest extends AppTestCase {

    /** WeChat as the SDK reaches it: the installed app, and the provider that takes a mini-program launch. */
    public static class WeChat extends ContentProvider {
        /**
         * Holds the selection args of the latest launch query so the test can read them after the
         * click.
         */
        static String[] launched;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only this path is recorded; every query returns no cursor.
            if (uri.getPath().equals("/launchWXMiniprogram")) {
                launched = args;
            }
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Waits for both feed sections and the service grid's adapter, then lays the page out so their
     * rows exist as children.
     */
    private static MainActivity openHome() throws Exception {
        Navigator.toMain();
        MainActivity page = openNext(MainActivity.class);
        RecyclerView feed = page.findViewById(R.id.rc_community);
        waitFor(() -> feed.getAdapter().getItemCount() == 2
                && ((RecyclerView) page.findViewById(R.id.rc_service)).getAdapter() != null);
        layOut(page);
        return page;
    }

    private static void layOut(MainActivity page) {
        layout(page.getWindow().getDecorView(), 1920);
    }

    /**
     * Extras come as key/value pairs, so an odd count would index past the end of the array at
     * extras[i + 1].
     */
    private static void assertStarted(Class<?> type, String... extras) throws Exception {
        Intent intent = nextIntent(type);
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i + 1], intent.getStringExtra(extras[i]));
        }
    }

    @Test
    public void aBannerClickOpensThePageOfTheBannerShown() throws Exception {
        MainActivity page = openHome();
        RollPagerView banners = page.findViewById(R.id.rollpagerview);
        // RollPagerView keeps its ViewPager as its first child.
        ViewPager pager = (ViewPager) banners.getChildAt(0);
        // The server's first banner has no image, so the carousel shows the other two.
        assertEquals(2, ((com.jude.rollviewpager.adapter.LoopPagerAdapter) pager.getAdapter()).getRealCount());

        pager.getChildAt(0).performClick();
        assertStarted(WebViewActivity.class, "wb_url", "http://127.0.0.1/h5/health-month.html", "web_title", "详情");
        // The jump is not animated, so the page changes at once; the test expects child 0 to then
        // hold the second banner shown.
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        pager.getChildAt(0).performClick();
        assertStarted(WebViewActivity.class, "wb_url", "http://127.0.0.1/h5/new-members.html");
    }

    @Test
    public void anEmptyServiceMenuStillShowsTheBanners() throws Exception {
        // The server's seed menu is swapped for an empty array and restored in finally, so later
        // tests still get six services.
        JsonObject seed = ReflectionHelpers.getField(server.app, "seed");
        JsonArray menu = seed.getAsJsonArray("menu");
        seed.add("menu", new JsonArray());
        try {
            MainActivity page = openHome();
            // An empty menu must still leave the banners loaded, so the two are not tied to each
            // other.
            assertEquals(0, ((RecyclerView) page.findViewById(R.id.rc_service)).getAdapter().getItemCount());
            ViewPager pager = (ViewPager) ((RollPagerView) page.findViewById(R.id.rollpagerview)).getChildAt(0);
            assertEquals(2, ((com.jude.rollviewpager.adapter.LoopPagerAdapter) pager.getAdapter()).getRealCount());
        } finally {
            seed.add("menu", menu);
        }
    }

    @Test
    public void eachServiceOfTheGridDoesItsAction() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The signature is read from the SDK's own constant so that the installed package passes
        // the SDK's check.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // The provider is registered under the authority the SDK queries.
        Robolectric.buildContentProvider(WeChat.class).create("com.tencent.mm.sdk.comm.provider");

        MainActivity page = openHome();
        RecyclerView menu = page.findViewById(R.id.rc_service);
        assertEquals(6, menu.getChildCount());
        assertEquals("健康资讯", text(menu.getChildAt(1), R.id.tv_text));

        menu.getChildAt(0).performClick();
        // The test expects these values at positions 1 and 2 of the launch query's selection args.
        assertEquals("gh_0123456789ab", WeChat.launched[1]);
        assertEquals("pages/index/index", WeChat.launched[2]);
        menu.getChildAt(1).performClick();
        assertStarted(WebViewActivity.class, "wb_url", "http://127.0.0.1/h5/news.html", "web_title", "健康资讯");
        menu.getChildAt(2).performClick();
        assertStarted(ServicesStoreActivity.class, "type", "health", "cate_id", "12");
        // Signed out, the video service has no user token at the doctor service: the consultation list.
        menu.getChildAt(3).performClick();
        assertStarted(VideoConsultationActivity.class, "type", "video");
        menu.getChildAt(4).performClick();
        assertStarted(CommunityActivityMvvm.class, "type", "ky_klsq");
        menu.getChildAt(5).performClick();
        assertStarted(CommunityActivityMvvm.class, "type", "ky_slgz");
    }

    @Test
    public void signedInTheVideoServiceLogsIntoTheDoctorServiceAndCalls() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        MainActivity page = openHome();
        RecyclerView menu = page.findViewById(R.id.rc_service);
        // The order count is taken before the click so that exactly one new order can be asserted.
        int orders = server.sdk.orders.size();

        menu.getChildAt(3).performClick();
        assertEquals("正在打开视频问诊", toast());
        assertStarted(HHAvChatAct.class);
        assertEquals(orders + 1, server.sdk.orders.size());
        SdkBackend.Order order = server.sdk.orders.values().stream().reduce((a, b) -> b).get();
        // The uuid differs from the one TestActivityTest's bound user gets, which ties the order
        // to the signed-in account.
        assertEquals(100001, order.userUuid);
        assertEquals("all", order.type);
    }

    @Test
    public void theFeedShowsTwoPostsOfEachSectionWithMoreAndDetailLinks() throws Exception {
        MainActivity page = openHome();
        RecyclerView feed = page.findViewById(R.id.rc_community);
        // Each feed child is a section row with its own nested post list; the 1920 px layout gives
        // each list its two rows.
        View first = feed.getChildAt(0), second = feed.getChildAt(1);
        assertEquals("康养社区", text(first, R.id.tv_title));
        assertEquals("适老改造", text(second, R.id.tv_title));
        RecyclerView posts = first.findViewById(R.id.ry_community_list);
        assertEquals(2, posts.getChildCount());
        assertEquals("春季养生讲座回顾", text(posts.getChildAt(0), R.id.tv_introduce_title));
        assertEquals("社区义诊活动", text(posts.getChildAt(1), R.id.tv_introduce_title));
        RecyclerView others = second.findViewById(R.id.ry_community_list);
        assertEquals(2, others.getChildCount());
        assertEquals("智能呼叫系统安装", text(others.getChildAt(1), R.id.tv_introduce_title));

        first.findViewById(R.id.tv_title_more).performClick();
        assertStarted(CommunityActivityMvvm.class, "type", "ky_klsq");
        second.findViewById(R.id.tv_title_more).performClick();
        assertStarted(CommunityActivityMvvm.class, "type", "ky_slgz");
        others.getChildAt(1).performClick();
        // The second section's second row opens post 5.
        assertStarted(CommunityDetailActivity.class, "id", "5");
    }

    @Test
    public void pullingDownReloadsTheFeedFromTheServer() throws Exception {
        MainActivity page = openHome();
        AppBackend.Post post = server.app.posts.stream().filter(p -> p.id == 4).findFirst().get();
        // Post 4 is the first post of the second section, which is the row this test watches.
        post.title = "卫生间防滑改造（更新）";
        try {
            SwipeRefreshLayout refresh = page.findViewById(R.id.swipe_refresh);
            pull(refresh);

            RecyclerView feed = page.findViewById(R.id.rc_community);
            waitFor(() -> {
                // The layout runs inside the condition on every round because the reloaded rows
                // become children only after a layout pass.
                layOut(page);
                RecyclerView posts = feed.getChildAt(1).findViewById(R.id.ry_community_list);
                return "卫生间防滑改造（更新）".equals(text(posts.getChildAt(0), R.id.tv_introduce_title));
            });
            assertFalse(refresh.isRefreshing());
        } finally {
            post.title = "卫生间防滑改造";
        }
    }
}
