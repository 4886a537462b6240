/*
 * WebView subclass that applies one fixed set of settings in every constructor and reports a
 * header opacity derived from vertical scroll. Each constructor calls initSettings, which also
 * creates the JavaScript bridge when the context is an Activity. destroy releases that bridge
 * before the view is torn down, and onScrollChanged feeds the registered AlphaCallback.
 */
package com.jalnotro.aoyuanky.web;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jalnotro.aoyuanky.web.js.JsBridge;

public class ObservableWebView extends WebView {

    private AlphaCallback alphaCallback;
    /**
     * Exposed to page scripts under the name "android"; it stays null when the context is not an
     * Activity, so callers of getAndroidNative must handle null.
     */
    private JsBridge androidNative;

    public void setAlphaCallback(AlphaCallback alphaCallback) {
        this.alphaCallback = alphaCallback;
    }

    public ObservableWebView(Context context) {
        super(context);
        initSettings();
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings();
    }

    private void initSettings() {
        // setLayerType exists only from API 11, hence the guard around the hardware layer and
        // render priority.
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        }
        getSettings().setDomStorageEnabled(true);
        getSettings().setDatabaseEnabled(true);
        getSettings().setAppCacheEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setLoadWithOverviewMode(true);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        getSettings().setUseWideViewPort(true);
        getSettings().setSupportZoom(false);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setDefaultTextEncodingName("utf-8");
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//无缓存
        // Extends rather than replaces the default user agent, so every request carries the
        // platform string plus this fixed marker.
        getSettings().setUserAgentString(getSettings().getUserAgentString() + " AOMAIJIA/10.0 (Android; Linux; Aomaijia mobi/adr-1107051709; U; zh-cn)");
        getSettings().setAllowFileAccess(true);
        getSettings().setBlockNetworkImage(false);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Remote debugging of web contents is on only when the application flags mark the build as
        // debuggable.
        setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        requestFocus();
        // The bridge needs an Activity, so views created from any other context get no JavaScript
        // interface.
        if (getContext() instanceof Activity) {
            androidNative = new JsBridge((Activity) getContext(), this);
            addJavascriptInterface(androidNative, "android");
        }

        // Consuming every long press blocks the WebView's default text selection and context menu.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //禁止网页长按
                return true;
            }
        });
    }


    @Override
    public void destroy() {
        if (androidNative != null) {
            androidNative.release();
        }
        super.destroy();
    }

    public JsBridge getAndroidNative() {
        return androidNative;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        float baseY = 200f;
        // Opacity rises linearly over the first 200 pixels of scroll: scrollY 0 gives 0, 50 gives
        // 1 - 150/200 = 0.25, and 200 or more gives 1 because the max clamps the negative fraction
        // to 0.
        float alpha = 1 - Math.max((baseY - getScrollY()) / baseY, 0);
        if (alphaCallback != null) {
            alphaCallback.onAlpha(alpha);
        }
    }


    public interface AlphaCallback {
        void onAlpha(float alpha);
    }

}
