/*
 * Route helpers for ARouter: each static method builds a Postcard for a fixed path, attaches
 * extras under string keys and navigates. The target page must read the same keys, such as "id",
 * "type" or "data", or the values are lost. Methods that take an Activity and a requestCode start
 * the page for a result, which is delivered to that Activity's onActivityResult. The other methods
 * navigate without a caller context.
 */
package com.jalnotro.aoyuanky.routing;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;

// 页面路由跳转工具类
public class Navigator {

    //去首页Fragment
    public static void toMainTab(int toTab, boolean refresh) {
        // Both extras are always sent. toMain uses the same path with none, so the main page must
        // cope with their absence.
        ARouter.getInstance().build("/Main/MainActivity")
                .withInt("toTab", toTab)
                .withBoolean("refresh", refresh)
                .navigation();
    }

    //去首页
    public static void toMain() {
        ARouter.getInstance().build("/Main/MainActivity")
                .navigation();
    }

    //去web
    public static void toWeb(String url, String title, HashMap<String, Object> params, String orderCode) {
        Postcard postcard = ARouter.getInstance().build("/Web/WebActivity");
        // Each extra is added only when it is non-empty or non-null, so an empty url, title or
        // code leaves its key absent rather than empty.
        if (!TextUtils.isEmpty(url)) postcard.withString("wb_url", url);
        if (!TextUtils.isEmpty(title)) postcard.withString("web_title", title);
        if (!TextUtils.isEmpty(orderCode)) postcard.withString("web_code", orderCode);
        // ARouter turns the map into a string with its SerializationService, which the app must
        // provide.
        if (params != null) postcard.withObject("wb_params", params);
        postcard.navigation();
    }

    //个人中心
    public static void toPersonal(Activity context, int requestCode) {
        ARouter.getInstance().build("/Mine/PersonalActivity").navigation(context, requestCode);
    }

    //我的关注
    public static void toAttention() {
        ARouter.getInstance().build("/Mine/AttentionActivity").navigation();
    }

    //注册
    public static void toRegister() {
        // Sets FLAG_ACTIVITY_NEW_TASK on the launch, which toLogin and most other routes here do
        // not.
        ARouter.getInstance().build("/Mine/RegisterActivity")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    //登录
    public static void toLogin() {
        ARouter.getInstance().build("/Mine/LoginActivity").navigation();
    }

    //登录 for Result
    public static void toLoginForResult(Activity context, int requestCode) {
        ARouter.getInstance().build("/Mine/LoginActivity").navigation(context, requestCode);
    }

    //重置密码
    public static void toResetPwd() {
        ARouter.getInstance().build("/Mine/ResetPwdActivity").navigation();
    }

    //社区
    public static void toCommunity(@NonNull String type) {
        // @NonNull only flags null for tools; a null type would still be sent as a null extra.
        ARouter.getInstance().build("/Main/CommunityActivity")
                .withString("type", type)
                .navigation();
    }

    //社区详情
    public static void toCommunityDetail(String id) {
        ARouter.getInstance().build("/Main/CommunityDetailActivity")
                .withString("id", id)
                .navigation();
    }

    //社区详情 for Result
    public static void toCommunityDetailForResult(Activity context, String id, int requestCode) {
        ARouter.getInstance().build("/Main/CommunityDetailActivity")
                .withString("id", id).navigation(context, requestCode);
    }

    //编辑输入
    public static void toEditInput(Activity context, String title, String content, int requestCode) {
        ARouter.getInstance().build("/Mine/EditInputActivity")
                .withString("title", title).withString("content", content)
                .navigation(context, requestCode);
    }

    //地址列表
    public static void toAddress(Activity context, String title, int requestCode) {
        // requestCode goes both into the extras and into the result request code, so the address
        // page can see which request opened it.
        ARouter.getInstance().build("/Mine/AddressActivity")
                .withString("title", title)
                .withInt("requestCode", requestCode)
                .navigation(context, requestCode);
    }

    //添加、编辑地址
    public static void toAddressEdit(Activity context, String title, Parcelable data, int requestCode) {
        // data is put under key "data" as a Parcelable, so the receiving page must unpack that
        // type.
        ARouter.getInstance().build("/Mine/AddressEditActivity")
                .withString("title", title)
                .withParcelable("data", data)
                .navigation(context, requestCode);
    }

    //优惠卷
    public static void toCoupon() {
        ARouter.getInstance().build("/Mine/CouponActivity").navigation();
    }

    //优惠卷详情
    public static void toCouponDetail(String id) {
        ARouter.getInstance().build("/Mine/CouponDetailActivity")
                .withString("id", id)
                .navigation();
    }


    //订单
    public static void toOrder(String type) {
        ARouter.getInstance().build("/Shop/OrderActivity")
                .withString("type", type)
                .navigation();
    }

    //订单详情
    public static void toOrderDetail(String order_id) {
        // The order id is sent under key "id", not "order_id", matching the other detail routes.
        ARouter.getInstance().build("/Shop/OrderDetailActivity")
                .withString("id", order_id)
                .navigation();
    }


    //门店详情
    public static void toStoreDetail(String id) {
        // Also sets FLAG_ACTIVITY_NEW_TASK, like toRegister.
        ARouter.getInstance().build("/Shop/StoreDetailActivity")
                .withString("id", id)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
    }

    //商品详情
    public static void toCommodityDetail(String id, String good_type) {
        // Routing by good_type: "activity" goes to toExerciseDetail. Null, "" or any other value,
        // such as "goods", opens CommodityDetailActivity with good_type passed on, possibly as
        // null. The isEmpty test runs first, so a null good_type never reaches equals.
        if (!TextUtils.isEmpty(good_type) && good_type.equals("activity")) {  //运动详情
            toExerciseDetail(id, good_type);
        } else {
            ARouter.getInstance().build("/Shop/CommodityDetailActivity")
                    .withString("id", id)
                    .withString("good_type", good_type)
                    .navigation();
        }
    }

    //运动详情
    public static void toExerciseDetail(String id, String good_type) {
        // When called directly, this opens the exercise page without checking good_type.
        ARouter.getInstance().build("/Shop/ExerciseDetailActivity")
                .withString("id", id)
                .withString("good_type", good_type)
                .navigation();
    }

    //订单确认
    public static void toOrderConfirm(Parcelable data) {
        ARouter.getInstance().build("/Shop/OrderConfirmActivity")
                .withParcelable("data", data)
                .navigation();
    }

    //服务门店
    public static void toServicesStore(String type, String cate_id) {
        // type and cate_id are sent as given, including null.
        ARouter.getInstance().build("/Shop/ServicesStoreActivity")
                .withString("type", type).withString("cate_id", cate_id)
                .navigation();
    }

    //门店优惠券
    public static void toStoreCoupon(String id) {
        ARouter.getInstance().build("/Shop/StoreCouponActivity")
                .withString("id", id)
                .navigation();
    }

    //商品搜索
    public static void toCommoditySearch() {
        ARouter.getInstance().build("/Shop/CommoditySearchActivity")
                .navigation();
    }

    //门店商品
    public static void toStoreCommodity(String store_id) {
        // store_id is sent under key "id", the same key the store detail route uses.
        ARouter.getInstance().build("/Shop/StoreCommodityActivity")
                .withString("id", store_id)
                .navigation();
    }

    //视频问诊
    public static void toVideoConsultation(String type) {
        ARouter.getInstance().build("/Shop/VideoConsultationActivity")
                .withString("type", type)
                .navigation();
    }

    //订单二维码详情
    public static void toOrderQrcode(String title, String name, String qrcodeURL, String time) {
        // All four strings pass through unchanged; time is a string, so any formatting happens
        // before this call.
        ARouter.getInstance().build("/Shop/OrderQrcodeDetailActivity")
                .withString("title", title)
                .withString("name", name)
                .withString("qrcodeURL", qrcodeURL)
                .withString("time", time)
                .navigation();
    }
}
