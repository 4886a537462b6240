package com.jalnotro.aoyuanky.wxapi;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat Pay and mini-program launches through the WeChat OpenSDK. Each call registers the app
 * with WeChat and sends one request; WeChat does the rest in its own app. When WeChat is not
 * installed the SDK refuses the request, so nothing is paid.
 */
public class WxPayHelper {
    /**
     * The app's WeChat app id as the last pay order reply gave it. The mini-program launch is
     * sent under it too, since its callers supply only the mini program, and WXPayEntryActivity
     * reads WeChat's answer under it.
     */
    static String sAppId;

    /**
     * Starts WeChat Pay for an order the server has already placed; every argument comes from
     * the pay order reply unchanged.
     */
    public static void pay(Activity activity, String appId, String partnerId, String prepayId, String packageValue,
                           String nonceStr, String timeStamp, String sign) {
        sAppId = appId;
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        register(activity, appId).sendReq(req);
    }

    /**
     * Opens the released version of a mini program: userName is its original id (gh_...), path
     * the page to open, or its home page when empty.
     */
    public static void launchMiniProgram(Context context, String userName, String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        register(context, sAppId).sendReq(req);
    }

    private static IWXAPI register(Context context, String appId) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
        return api;
    }
}
