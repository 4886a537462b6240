package com.jalnotro.aoyuanky.modules.shop;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.jalnotro.aoyuanky.AppTestCase;
import com.jalnotro.aoyuanky.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalnotro.aoyuanky.wxapi.WXPayEntryActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The shop screens' tests: what a finger does on a list, and what the user reads. */
public abstract class ShopTestCase extends AppTestCase {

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

    protected static String target(Intent intent) {
        return intent.getComponent() == null ? intent.getAction() + " " + intent.getData()
                : intent.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    /** The rows of data a list shows (its empty view is none). */
    protected static int rows(RecyclerView list) {
        return list.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    protected static void pullToRefresh(SmartRefreshLayout layout) {
        layout(layout);
        drag(layout, 300);
    }

    /**
     * A load-more that the server refuses at endpoint ("GET /kyapp/...") with refusal as its
     * answer, then a second pull that the stand-in answers again.
     */
    protected static void loadMoreRefusedOnceThenAgain(SmartRefreshLayout layout, String endpoint, Object refusal) throws Exception {
        boolean[] refused = new boolean[1];
        server.app.answers.put(endpoint, call -> {
            refused[0] = true;
            return refusal;
        });
        pullUpToLoadMore(layout);
        waitFor(() -> refused[0]);
        server.app.answers.clear();
        pullUpToLoadMore(layout);
    }

    /** The pay request fails with 500; the form it sent, decoded, lands in the array. */
    protected static String[] payRequestFails() {
        String[] sent = new String[1];
        server.app.answers.put("POST /kyapp/Pay/pay_order", call -> {
            sent[0] = URLDecoder.decode(new String(call.body, StandardCharsets.UTF_8), "UTF-8");
            call.status = 500;
            return new byte[0];
        });
        return sent;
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
