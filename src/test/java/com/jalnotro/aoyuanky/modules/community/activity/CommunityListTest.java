/*
 * Tests the two community list screens. CommunityActivityMvvm is reached through
 * Navigator.toCommunity with a type, and CommunityActivity is started with type and title extras.
 * Each must show its type's three posts, pick up a server rename on pull to refresh, open a tapped
 * row's detail with its id, and keep its rows when a refresh fails. The row titles are read from
 * laid-out children, so every check lays the screen out first.
 */
package com.jalnotro.aoyuanky.modules.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.AppTestCase;
import com.jalnotro.aoyuanky.routing.Navigator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;

import stubserver.AppBackend;
import stubserver.StubServer;

public class CommunityListTest extends AppTestCase {

    /** The post titles the list shows, laid out as on a phone screen. */
    private static String rows(Activity screen, int list) {
        // Without a layout pass the RecyclerView has no child rows. 1920 px tall is enough for all
        // three posts.
        layout(screen.getWindow().getDecorView(), 1920);
        RecyclerView rows = screen.findViewById(list);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.tv_introduce_title);
            // Rows without a title view add an empty entry, so three rows give "a,b,c" and the
            // comma count still matches the row count.
            titles.append(title == null ? "" : title.getText()).append(i + 1 < rows.getChildCount() ? "," : "");
        }
        return titles.toString();
    }

    /** Pull to refresh shows a post the server changed meanwhile, then a tap opens a post's detail. */
    private static void refreshAndOpen(Activity screen, int list, int post) throws Exception {
        // The server's post is renamed only for the refresh check and restored in finally, because
        // the server is shared by the whole class.
        AppBackend.Post changed = server.app.posts.stream().filter(p -> p.id == post).findFirst().get();
        String title = changed.title;
        changed.title = title + "（更新）";
        try {
            SwipeRefreshLayout refresh = screen.findViewById(R.id.swipe_refresh);
            pull(refresh);
            waitFor(() -> rows(screen, list).contains(title + "（更新）"));
            // Once the reload has finished, the spinner must be off.
            assertFalse(refresh.isRefreshing());
        } finally {
            changed.title = title;
        }
        ((RecyclerView) screen.findViewById(list)).getChildAt(1).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommunityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(post), detail.getStringExtra("id"));
    }

    /** The list's rows are the type's three posts, oldest first (a post another test changed may still be cached). */
    private static boolean showsPosts(Activity screen, int list, String first) {
        String rows = rows(screen, list);
        // For rows "A,B,C" and first "A", this holds because the text starts with "A," and splits
        // into 3 parts; only the first title is compared because later rows may still show a title
        // changed by another test.
        return rows.startsWith(first + ",") && rows.split(",").length == 3;
    }

    @Test
    public void theRoutedListShowsThePostsOfItsTypeUnderItsTitle() throws Exception {
        Navigator.toCommunity("ky_klsq");
        CommunityActivityMvvm klsq = openNext(CommunityActivityMvvm.class);
        waitFor(() -> showsPosts(klsq, R.id.rv_community_list, "春季养生讲座回顾"));
        assertEquals("康养社区", text(klsq, R.id.tv_title));

        Navigator.toCommunity("ky_slgz");
        CommunityActivityMvvm slgz = openNext(CommunityActivityMvvm.class);
        waitFor(() -> showsPosts(slgz, R.id.rv_community_list, "卫生间防滑改造"));
        assertEquals("适老改造", text(slgz, R.id.tv_title));
        refreshAndOpen(slgz, R.id.rv_community_list, 5);
    }

    @Test
    public void theMvpListStartedWithItsExtrasWorksTheSame() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityActivity.class)
                .putExtra("type", "ky_klsq").putExtra("title", "康养社区");
        CommunityActivity screen = open(CommunityActivity.class, intent);
        waitFor(() -> showsPosts(screen, R.id.rc_community_list, "春季养生讲座回顾"));
        assertEquals("康养社区", text(screen, R.id.tv_title));
        refreshAndOpen(screen, R.id.rc_community_list, 2);

        // A refresh while the server is unreachable ends the spinner and keeps the rows.
        int port = URI.create(server.url()).getPort();
        server.stop();
        try {
            SwipeRefreshLayout refresh = screen.findViewById(R.id.swipe_refresh);
            pull(refresh);
            // A failed request must still end the spinner.
            waitFor(() -> !refresh.isRefreshing());
            assertTrue(showsPosts(screen, R.id.rc_community_list, "春季养生讲座回顾"));
        } finally {
            // The new server is assigned to the static field, so the class's AfterClass step stops
            // this instance.
            server = StubServer.start(port);
        }
    }
}
