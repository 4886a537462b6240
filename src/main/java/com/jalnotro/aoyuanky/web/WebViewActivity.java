/*
 * Activity that shows either a remote page or inline HTML in an ObservableWebView, with a thin
 * progress bar, a title and an error panel. initView reads the intent: a valid "wb_url" gets the
 * token cookie through syncCookie and is loaded with its params and token added by UrlBuilder,
 * while "web_code" is rendered as HTML text. The clients report progress through mHandler,
 * intercept custom and external schemes, and switch to the error panel through loadFailedUrl only
 * when the failing URL equals mSrcUrl. After a login result, cookies and cache are cleared and the
 * page is rebuilt and reloaded.
 */
package com.jalnotro.aoyuanky.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.base.activity.BaseActivity;
import com.jalnotro.aoyuanky.common.utils.FileUtils;
import com.jalnotro.aoyuanky.common.utils.LogUtils;
import com.jalnotro.aoyuanky.common.utils.SpUtils;
import com.jalnotro.aoyuanky.web.js.JsBridge;
import com.jalnotro.aoyuanky.web.js.JsWebChromeClient;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
@Route(path = "/Web/WebActivity")
public class WebViewActivity extends BaseActivity implements View.OnClickListener, Observer {
    // Raw URL from the intent, kept so a login result can rebuild mSrcUrl from it.
    private String webUrl;
    private HashMap<String, Object> mWb_params;
    private View progressView;
    private ObservableWebView webview;
    private View errorView;
    private TextView mTvTitle;
    private Intent mIntent;
    // URL actually loaded; the error callbacks compare against it to tell main-page failures from
    // failures of subresources or later navigations.
    private String mSrcUrl;
    private String mTitle;

    // Set by loadFailedUrl and cleared on back-key navigation; while it is set, onPageFinished
    // leaves the error panel showing instead of revealing the web view.
    private boolean mLoadError;

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_webview;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        mSession.addObserver(this);
        mIntent = this.getIntent();
        mTitle = mIntent.getStringExtra("web_title");
        setRightTitleIcon(R.mipmap.icon_close);
        progressView = findViewById(R.id.webview_progress);
        webview = (ObservableWebView) findViewById(R.id.webview);
        errorView = findViewById(R.id.rl_error);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        webview.setWebViewClient(webViewClient);
        webview.setWebChromeClient(webChromeClient);
        if (mIntent.hasExtra("wb_url")) {
            webUrl = mIntent.getStringExtra("wb_url");
            // The URL is rejected only when both checks fail, so passing either the WEB_URL
            // pattern or URLUtil's check is enough to load it.
            if (!Patterns.WEB_URL.matcher(webUrl).matches() && !URLUtil.isValidUrl(webUrl)) {
                loadFailedUrl(HttpURLConnection.HTTP_NOT_FOUND);
            } else {

                // The cookie is written before loadUrl so the first request already carries the
                // token.
                syncCookie(this,webUrl);
                // When the extra is absent this is null, and appendParams then adds only the
                // separator before the token.
                mWb_params = (HashMap<String, Object>) mIntent.getSerializableExtra("wb_params");
                mSrcUrl = UrlBuilder.buildTokenUrl(webUrl,mWb_params);
                webview.loadUrl(mSrcUrl);
            }
        } else if (mIntent.hasExtra("web_code")) {
            String code = mIntent.getStringExtra("web_code");
            WebSettings webSettings = webview.getSettings();
            // Inline HTML is rendered at 300% text size with no base URL; mSrcUrl stays null here,
            // so no error callback matches it.
            webSettings.setTextZoom(300);
            webview.loadDataWithBaseURL(null, code, "text/html;  charset=UTF-8", "UTF-8", null);
        }
    }

    @Override
    public void initData() {
    }

    private void syncCookie(Context context, String url) {
        String domain = null;
        try {
            // A leading-dot host makes the cookie apply to subdomains too; if host parsing throws,
            // the whole URL is used as the cookie domain.
            domain = "." + UrlHostUtils.getHost(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (domain == null) {
            domain = url;
        }
        String token = SpUtils.getConfig("token");
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        // When no token is stored, string concatenation produces the cookie value "token=null".
        cookieManager.setCookie(domain, "token=" + token);
        String webViewCookie = cookieManager.getCookie(url);
        CookieSyncManager.createInstance(context).sync();// 同步cookie
        if (webViewCookie != null) {
            // the cookie carries the token, so its value is not logged
            Log.d("webViewCookie", "cookie synced");
        }
    }

    @Override
    public String getPageTitle() {
        return TextUtils.isEmpty(mTitle) ? "" : mTitle;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks page history while there is any, clearing the error flag so the
        // previous page is shown again once it finishes loading.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            mLoadError = false;
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    JsWebChromeClient webChromeClient = new JsWebChromeClient(this) {

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Alerts reach the base client only while the Activity is alive; otherwise returning
            // true reports the alert as handled without showing a dialog.
            if (!isFinishing() && !isDestroyed()) {
                return super.onJsAlert(view, url, message, result);
            }
            return true;
        }

        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (title.contains("404") || title.contains("500") || title.contains("Error")) {//针对Android版本小于6.0可以加载有效的url,界面错误信息
                    loadFailedUrl(HttpURLConnection.HTTP_NOT_FOUND);
                }
            }
            // A title passed in the intent always takes precedence over the page's own title.
            if (!TextUtils.isEmpty(mTitle)) {
                mTvTitle.setText(mTitle);
            } else if (!TextUtils.isEmpty(title)) {
                mTvTitle.setText(title);
            }
        }

        public void onProgressChanged(WebView view, int newProgress) {
            // Progress is sent as a what=0 message so that mHandler updates the bar.
            Message msg = new Message();
            msg.what = 0;
            msg.arg1 = newProgress;
            mHandler.sendMessage(msg);
            super.onProgressChanged(view, newProgress);
        }

    };

    // Message codes: 0 sizes the progress bar from arg1 as a percentage, 1 hides the bar, and 2
    // finishes the Activity.
    public Handler mHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    final RelativeLayout.LayoutParams pro_param = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
                    // At 100% the bar is stretched to full width and then hidden 100 ms later
                    // through message 1.
                    if (msg.arg1 == 100) {
                        pro_param.width = mSession.getScreenWidth();
                        progressView.setLayoutParams(pro_param);
                        mHandler.sendEmptyMessageDelayed(1, 100);
                    } else {
                        if (progressView.getVisibility() != View.VISIBLE) {
                            progressView.setVisibility(View.VISIBLE);
                        }
                        // The width is that percentage of the screen width, multiplied before
                        // dividing to keep integer precision: 40% on a 1080-pixel screen gives
                        // 1080 * 40 / 100 = 432 pixels.
                        pro_param.width = (mSession.getScreenWidth() * msg.arg1) / 100;
                        progressView.setLayoutParams(pro_param);
                    }
                    break;
                case 1:
                    progressView.setVisibility(View.GONE);
                    break;
                case 2:
                    finish();
                    break;
            }
        }

    };
    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // The URL is decoded first so that the scheme, authority and marker checks below
                // see unescaped text.
                String decodedUrl = URLDecoder.decode(url, "UTF-8");
                Uri uri = Uri.parse(decodedUrl);
                // Links with the jsinteractive scheme and the share authority are consumed here
                // and never loaded.
                if (uri != null && uri.getScheme().equals("jsinteractive")) {
                    if (uri.getAuthority().equals("share")) {
                        // The share payload is taken after the first 26 characters of the decoded
                        // URL and split at the image=, title= and content= markers, each field
                        // ending one character before the next marker.
                        String str = decodedUrl.substring(26);
                        int lTitle = str.lastIndexOf("title=");
                        int lCotent = str.lastIndexOf("content=");
                        int lImage = str.indexOf("image=");
                        String image = "", desc = "", title = "", content = "";
                        // Example: for the payload "d&image=i&title=t&content=c", lImage is 2,
                        // lTitle is 10 and lCotent is 18, giving desc "d", image "i", title "t"
                        // and content "c".
                        if (lImage >= 0 && lTitle > 0) {
                            image = str.substring(lImage + "image=".length(), lTitle - 1);
                        }
                        if (lImage > 0) {
                            desc = str.substring(0, lImage - 1);
                        }
                        if (lTitle >= 0 && lCotent > 0) {
                            title = str.substring(lTitle + "title=".length(), lCotent - 1);
                        }
                        if (lCotent >= 0) {
                            content = str.substring(lCotent + "content=".length());
                        }


                        return true;
                    }
                } else {
                    // Links whose decoded text contains this marker, and tel: links, are handed to
                    // the system as ACTION_VIEW intents instead of being loaded in the page.
                    if (decodedUrl.toLowerCase().contains("taobao")) {//天猫处理
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        startActivity(intent);
                        return true;
                    } else if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Everything else falls through to the default handling, which lets the WebView load
            // the URL itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            String title = view.getTitle();
            if (!TextUtils.isEmpty(mTitle)) {
                mTvTitle.setText(mTitle);
            } else if (!TextUtils.isEmpty(title)) {
                mTvTitle.setText(title);
            }
            // The web view is shown only if no main-page error has been reported since the last
            // reset, so a failed load keeps the error panel visible.
            if (!mLoadError) {
                showSuccessView(true);
            }
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, String description, final String failingUrl) {
            // Only a failure of exactly mSrcUrl switches to the error panel; failures of any other
            // URL go to the default handling.
            if (failingUrl.equals(mSrcUrl)) {
                loadFailedUrl(errorCode);
            } else {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public void onReceivedError(final WebView view, WebResourceRequest request, WebResourceError error) {
            Uri failingUri = request.getUrl();
            if (failingUri.toString().equals(mSrcUrl)) {
                loadFailedUrl(error.getErrorCode());
            } else {
                super.onReceivedError(view, request, error);
            }
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // 在收到Http错误时会调用该方法
            Uri failingUri = request.getUrl();
            if (failingUri.toString().equals(mSrcUrl)) {
                // HTTP error statuses on the main URL, such as 404 or 500, lead to the same error
                // panel as network errors.
                loadFailedUrl(errorResponse.getStatusCode());
            } else {
                super.onReceivedHttpError(view, request, errorResponse);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load rather than letting it proceed.
            handler.cancel();
        }
    };

    // The flag is set before the web view is hidden, so a later onPageFinished does not make it
    // visible again.
    void loadFailedUrl(int errorCode) {
        mLoadError = true;
        showSuccessView(false);
    }

    private void showSuccessView(boolean success) {
        webview.setVisibility(success ? View.VISIBLE : View.GONE);
        errorView.setVisibility(!success ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chrome client receives every result first, before the login check below.
        webChromeClient.onActivityResult(requestCode, resultCode, data);

        // After request code JsBridge.REQUEST_LOGIN or 10007, old cookies and cache are wiped, the
        // current token is written as a cookie and added to a rebuilt URL, and the page reloads.
        if (requestCode == JsBridge.REQUEST_LOGIN || requestCode == 10007){
            clearWebViewCache();
            syncCookie(this,webUrl);

            mWb_params = (HashMap<String, Object>) mIntent.getSerializableExtra("wb_params");
            mSrcUrl = UrlBuilder.buildTokenUrl(webUrl,mWb_params);
            webview.loadUrl(mSrcUrl);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onStop() {
        if (mHandler != null) {
            // Drops pending progress messages, including a delayed hide, when the Activity stops.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    /**
     * 清除缓存
     */
    public void clearWebViewCache() {
      //清空所有Cookie
        CookieSyncManager.createInstance(this);  //Create a singleton CookieSyncManager within a context
        CookieManager cookieManager = CookieManager.getInstance(); // the singleton CookieManager instance
        cookieManager.removeAllCookie();// Remove all cookies
        webview.clearCache(true);
        FileUtils.clearFiles(getCacheDir());

    }

    @Override
    protected void onDestroy() {
        if (webview != null) {
            // Cookies and cache are cleared while the web view still exists, because clearCache
            // needs it; destroy then releases the JavaScript bridge as well.
            clearWebViewCache();
            webview.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setVisible(false);
    }

    @Override
    protected void onRightNavClick(View rightNavIcon) {
        // The close icon set in initView finishes the Activity regardless of page history.
        finish();
    }

    private String funName;
    private String callbackMethod;
    private String callbackMethodKey;

    public void setJsParameter(String funName, String callbackMethod, String callbackMethodKey) {
        this.funName = funName;
        this.callbackMethod = callbackMethod;
        this.callbackMethodKey = callbackMethodKey;
    }

    @Override
    protected void onLeftNavClick() {
        // The left navigation button goes back in page history first and finishes the Activity
        // only when no history is left.
        if (webview.canGoBack()) {
            webview.goBack();
        } else
            finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch action is logged before normal dispatch continues.
        LogUtils.log("dispatchTouchEvent  Action ==   " + ev.getAction());

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void checkPermissionResult(int requestCode, String permission, boolean result) {

    }

    @Override
    public void update(Observable o, Object arg) {
    }
}
