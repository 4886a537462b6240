/*
 * Checks the followed-posts screen opened from the Mine tab. It lists two posts from the stub
 * server, and a tapped row starts that post's page for a result, passing the post id as a string
 * extra. A returned result makes the list reload from the server.
 */
package com.jalnotro.aoyuanky.modules.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.modules.Main.MainActivity;
import com.jalnotro.aoyuanky.modules.community.activity.CommunityDetailActivity;
import com.jalnotro.aoyuanky.modules.mine.MineTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import stubserver.AppBackend;

public class AttentionActivityTest extends MineTestCase {

    private static int count(AttentionActivity follows) {
        return rowCount(follows, R.id.rc_community_list);
    }

    @Test
    public void theFollowedPostsAreListedAndATapOpensThePostThenTheListReloads() throws Exception {
        signIn();
        MainActivity main = openMineTab();
        click(main, R.id.item_mine_attention);
        AttentionActivity follows = openNext(AttentionActivity.class);
        assertEquals("我的关注", text(follows, R.id.tv_title));
        // The rows come from adapter data that loads later, so the count is awaited.
        waitFor(() -> count(follows) == 2);
        assertEquals("春季养生讲座回顾", rowText(follows, R.id.rc_community_list, 0, R.id.tv_introduce_title));
        assertEquals("卫生间防滑改造", rowText(follows, R.id.rc_community_list, 1, R.id.tv_introduce_title));

        tapRow(follows, R.id.rc_community_list, 1);
        ShadowActivity.IntentForResult post = shadowOf(follows).getNextStartedActivityForResult();
        assertEquals(CommunityDetailActivity.class.getName(), post.intent.getComponent().getClassName());
        assertEquals("4", post.intent.getStringExtra("id"));
        assertEquals(1000, post.requestCode);

        // Unfollowed on the post's page: back on the list it is gone.
        AppBackend.Follow unfollowed = server.app.follows.stream().filter(f -> f.post_id == 4).findFirst().get();
        server.app.follows.remove(unfollowed);
        try {
            // A result code of 0 with no data still triggers the reload, so the list does not
            // depend on what the post page returns.
            shadowOf(follows).receiveResult(post.intent, 0, null);
            waitFor(() -> count(follows) == 1);
            assertEquals("春季养生讲座回顾", rowText(follows, R.id.rc_community_list, 0, R.id.tv_introduce_title));
        } finally {
            // Restores the follow even when an assertion fails, so the server's follows stay as
            // they were.
            server.app.follows.add(unfollowed);
        }
    }
}
