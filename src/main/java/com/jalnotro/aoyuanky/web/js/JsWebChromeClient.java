package com.jalnotro.aoyuanky.web.js;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of the app's web pages. A page's file input opens the system picker; the host
 * activity passes its results to onActivityResult, which hands the chosen files to the page.
 */
public class JsWebChromeClient extends WebChromeClient {

    /**
     * Request code of the file picker. It differs from the login codes (10001, 10007) on which
     * WebViewActivity reloads the page.
     */
    public static final int REQUEST_FILE_CHOOSER = 10010;

    private final Activity activity;

    private ValueCallback<Uri[]> filePathCallback;

    public JsWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        // A chooser still open is answered with nothing, so the page does not wait for it.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
        }
        this.filePathCallback = filePathCallback;
        try {
            activity.startActivityForResult(fileChooserParams.createIntent(), REQUEST_FILE_CHOOSER);
        } catch (ActivityNotFoundException e) {
            // No picker: returning false tells the WebView to cancel the request itself.
            this.filePathCallback = null;
            return false;
        }
        return true;
    }

    /**
     * Completes an open file chooser; results of other requests are left alone.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_CHOOSER || filePathCallback == null) {
            return;
        }
        filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
        filePathCallback = null;
    }
}
