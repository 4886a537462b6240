/*
 * Tests the web screen: loading a page with the user's token in both its address and a cookie,
 * walking back through page history, and handing tel links on as intents. It also checks that the
 * register agreement shows as HTML and that an address that is no web address shows the error
 * view. Robolectric's WebView does no real loading, so the tests call the WebViewClient's
 * callbacks themselves and read what the shadow records.
 */
package com.jalnotro.aoyuanky.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.common.utils.SpUtils;
import com.jalnotro.aoyuanky.AppTestCase;
import com.jalnotro.aoyuanky.modules.mine.activity.RegisterActivity;
import com.jalnotro.aoyuanky.routing.Navigator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

public class WebViewActivityTest extends AppTestCase {

    private static void pressBack(WebViewActivity screen) {
        // A full press, down then up, is sent through dispatchKeyEvent, as the system delivers
        // back presses.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void aPageLoadsWithTheTokenWalksBackThroughItsHistoryAndDialsTelLinks() throws Exception {
        signIn();
        // The token is read after signIn, so it is the token of this session.
        String token = SpUtils.getConfig("token");
        Navigator.toWeb("http://127.0.0.1/h5/news.html", "健康资讯", null, null);
        WebViewActivity screen = openNext(WebViewActivity.class);
        WebView page = screen.findViewById(R.id.webview);
        ShadowWebView web = shadowOf(page);
        // The token is appended to the page address as a query parameter.
        assertEquals("http://127.0.0.1/h5/news.html?token=" + token, web.getLastLoadedUrl());
        // The same token is also set as a cookie for the page's address.
        assertTrue(CookieManager.getInstance().getCookie("http://127.0.0.1/h5/news.html").contains("token=" + token));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        // The page finishes loading, as the web engine tells it.
        web.getWebViewClient().onPageFinished(page, web.getLastLoadedUrl());
        // The title and the visible WebView are checked only after onPageFinished has run.
        assertEquals("健康资讯", text(screen, R.id.tv_title));
        assertEquals(View.VISIBLE, page.getVisibility());

        // The user follows a link in the page, then goes back: first to the page, then out.
        web.pushEntryToHistory(web.getLastLoadedUrl());
        // With two entries in history, back has a page to return to.
        web.pushEntryToHistory("http://127.0.0.1/h5/news-2.html");
        pressBack(screen);
        assertEquals("http://127.0.0.1/h5/news.html?token=" + token, page.getOriginalUrl());
        // Back with history steps back in the page and leaves the screen open.
        assertFalse(screen.isFinishing());

        // Returning true means the screen handles the tel link itself instead of the WebView
        // loading it. It starts an ACTION_VIEW intent with the same tel data.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page, "tel:020-38886666"));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:020-38886666", dial.getDataString());

        screen.findViewById(R.id.iv_left_nav).performClick();
        // The toolbar's left button closes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theRegisterAgreementShowsAsHtml() throws Exception {
        Navigator.toRegister();
        RegisterActivity register = openNext(RegisterActivity.class);
        // The agreement link is clicked again on each check until an activity start is queued.
        // peekNextStartedActivity does not take the intent, so openNext below still finds it.
        waitFor(() -> {
            register.findViewById(R.id.tv_user_agreement).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        WebViewActivity screen = openNext(WebViewActivity.class);
        WebView page = screen.findViewById(R.id.webview);
        ShadowWebView web = shadowOf(page);
        // The agreement arrives as HTML data loaded with a base URL, not as a page address.
        assertTrue(web.getLastLoadDataWithBaseURL().data.startsWith("<h3>用户服务协议</h3><p>欢迎使用奥园康养。"));
        assertEquals(300, page.getSettings().getTextZoom());
        // onPageFinished gets a null URL because no page address was loaded; the title is checked
        // after it runs.
        web.getWebViewClient().onPageFinished(page, null);
        assertEquals("用户协议", text(screen, R.id.tv_title));
    }

    @Test
    public void anAddressThatIsNoWebAddressShowsTheErrorView() throws Exception {
        Navigator.toWeb("not a web address", "详情", null, null);
        WebViewActivity screen = openNext(WebViewActivity.class);
        // The error view shows and the WebView is hidden when the address given is not a web
        // address.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_error).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.webview).getVisibility());
    }
}
