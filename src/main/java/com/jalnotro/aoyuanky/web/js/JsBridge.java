package com.jalnotro.aoyuanky.web.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.jalnotro.aoyuanky.routing.Navigator;
import com.jalnotro.aoyuanky.web.WebViewActivity;

/**
 * The JavaScript object "android" of the app's web pages. Its methods run on the WebView's
 * JavaScript thread, so each one hands its work to the main thread.
 */
public class JsBridge {

    /**
     * Request code of the login a page asks for. WebViewActivity reloads the page with the new
     * token when the login screen returns.
     */
    public static final int REQUEST_LOGIN = 10001;

    private Activity activity;
    private WebView webView;

    public JsBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Opens the login screen for a result. The three names are the page's own callback; they are
     * kept on WebViewActivity.
     */
    @JavascriptInterface
    public void login(final String funName, final String callbackMethod, final String callbackMethodKey) {
        final Activity activity = this.activity;
        WebView webView = this.webView;
        if (activity == null || webView == null) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                if (activity instanceof WebViewActivity) {
                    ((WebViewActivity) activity).setJsParameter(funName, callbackMethod, callbackMethodKey);
                }
                Navigator.toLoginForResult(activity, REQUEST_LOGIN);
            }
        });
    }

    /**
     * Called when the WebView is destroyed; a call from the page after this does nothing.
     */
    public void release() {
        activity = null;
        webView = null;
    }
}
