/*
 * Opens CommunityDetailActivity through Navigator.toCommunityDetail and checks the title, time and
 * HTML content handed to the WebView. It also checks follow and unfollow round trips, as recorded
 * in the server's follows, and the call button. Each test signs in first, because follows() and
 * the followed state are read for user 1.
 */
package com.jalnotro.aoyuanky.modules.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.AppTestCase;
import com.jalnotro.aoyuanky.routing.Navigator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CommunityDetailActivityTest extends AppTestCase {

    /**
     * Waits for the post's title so that the detail response has been bound before any assertion
     * runs.
     */
    private static CommunityDetailActivity openPost(String id, String title) throws Exception {
        Navigator.toCommunityDetail(id);
        CommunityDetailActivity screen = openNext(CommunityDetailActivity.class);
        waitFor(() -> title.equals(text(screen, R.id.tv_community_title)));
        return screen;
    }

    private static boolean follows(int post) {
        // True when the server holds a follow row linking user 1 to the post.
        return server.app.follows.stream().anyMatch(f -> f.user_id == 1 && f.post_id == post);
    }

    @Test
    public void aPostShowsItsTitleTimeAndContentFollowsUnfollowsAndCalls() throws Exception {
        signIn();
        CommunityDetailActivity screen = openPost("2", "社区义诊活动");
        assertEquals("详情", text(screen, R.id.tv_title));
        assertEquals("2024-04-06 09:00", text(screen, R.id.tv_time));
        // The content reaches the WebView through loadDataWithBaseURL, and the shadow keeps that
        // call's data for inspection.
        assertTrue(shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data
                .contains("<p>每月第一个周六，社区医生免费量血压、测血糖。</p>"));
        View follow = screen.findViewById(R.id.tv_attention);
        assertFalse(follow.isSelected());

        follow.performClick();
        // The selected state changes only after the server answers, and the server's follow list
        // is then checked to confirm it.
        waitFor(follow::isSelected);
        assertTrue(follows(2));
        follow.performClick();
        waitFor(() -> !follow.isSelected());
        assertFalse(follows(2));

        screen.findViewById(R.id.tv_call).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:020-38886666", call.getDataString());
    }

    @Test
    public void aFollowedPostShowsFollowedAndOneWithoutAPhoneDoesNotDial() throws Exception {
        signIn();
        CommunityDetailActivity followed = openPost("1", "春季养生讲座回顾");
        assertTrue(followed.findViewById(R.id.tv_attention).isSelected());
        // The content's images are fitted to the screen's width.
        assertTrue(shadowOf((WebView) followed.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data
                .contains("<img src=\"http://127.0.0.1/img/post-1-1.jpg\" width=\"100%\" height=\"auto\">"));

        CommunityDetailActivity noPhone = openPost("3", "长者饭堂开业");
        noPhone.findViewById(R.id.tv_call).performClick();
        // Null here shows nothing was started, because openNext already took the detail screens'
        // intents off the queue.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
