package com.jalnotro.aoyuanky.modules.shop;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalnotro.aoyuanky.AppTestCase;
import com.jalnotro.aoyuanky.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalnotro.aoyuanky.wxapi.WXPayEntryActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The shop screens' tests: what a finger does on a list, and what the user reads. */
public abstract class ShopTestCase extends AppTestCase {

    /** Lays the view out tall enough that every row of its lists exists. */
    protected static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
    }

    /** The shown view whose text is exactly text, or null. */
    protected static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text a view (under root) shows. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list row (under root) that shows text. */
    protected static View row(View root, String text) {
        layout(root);
        View row = find(root, text);
        assertNotNull("no row shows " + text, row);
        for (ViewParent parent = row.getParent(); !(parent instanceof RecyclerView); parent = parent.getParent()) {
            row = (View) parent;
        }
        return row;
    }

    protected static void tapRow(View root, String text) {
        row(root, text).performClick();
    }

    /** The texts of one view in every row of a list, in order. */
    protected static String column(RecyclerView list, int id) {
        layout(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return String.join(",", texts);
    }

    /** The next activity started, past the permission requests. */
    protected static Intent nextStarted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent.getAction() != null && intent.getAction().endsWith("REQUEST_PERMISSIONS")) {
            waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent;
    }

    protected static String target(Intent intent) {
        return intent.getComponent() == null ? intent.getAction() + " " + intent.getData()
                : intent.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    /** The rows of data a list shows (its empty view is none). */
    protected static int rows(RecyclerView list) {
        return list.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** A finger dragged down (dy > 0) or up over the view. */
    protected static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 500 + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 100, 500 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 500 + dy, 0));
    }

    protected static void pullToRefresh(SmartRefreshLayout layout) {
        layout(layout);
        drag(layout, 300);
    }

    protected static void pullUpToLoadMore(SmartRefreshLayout layout) {
        layout(layout);
        drag(layout, -300);
    }

    /** The popup shown last (the app's dialogs on the shop screens are popups). */
    protected static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
    }

    /**
     * WeChat's answer to a payment (errCode 0 paid, -2 cancelled), sent back to the app the way
     * the WeChat app sends it, and the pay entry screen it opens.
     */
    protected static WXPayEntryActivity weChatAnswersThePayment(int errCode) throws Exception {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        return openNext(WXPayEntryActivity.class);
    }
}
