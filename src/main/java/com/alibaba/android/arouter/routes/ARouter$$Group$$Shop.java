/*
 * Registers the twelve activity routes of the Shop group, covering commodity, order, store, coupon
 * and consultation screens, into the map given to loadInto. The root class maps the key "Shop" to
 * this class, and every key here begins with "/Shop/", the same group segment. Each entry targets
 * an activity, so RouteType.ACTIVITY is used throughout.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalnotro.aoyuanky.modules.shop.activity.CommodityDetailActivity;
import com.jalnotro.aoyuanky.modules.shop.activity.CommoditySearchActivity;
import com.jalnotro.aoyuanky.modules.shop.activity.ExerciseDetailActivity;
import com.jalnotro.aoyuanky.modules.shop.activity.OrderActivity;
import com.jalnotro.aoyuanky.modules.shop.activity.OrderConfirmActivity;
import com.jalnotro.aoyuanky.modules.shop.activity.OrderDetailActivity;
import com.jalnotro.aoyuanky.modules.shop.activity.OrderQrcodeDetailActivity;
import com.jalnotro.aoyuanky.modules.shop.activity.ServicesStoreActivity;
import com.jalnotro.aoyuanky.modules.shop.activity.StoreCommodityActivity;
import com.jalnotro.aoyuanky.modules.shop.activity.StoreCouponActivity;
import com.jalnotro.aoyuanky.modules.shop.activity.StoreDetailActivity;
import com.jalnotro.aoyuanky.modules.shop.activity.VideoConsultationActivity;

import java.util.Map;

public class ARouter$$Group$$Shop implements IRouteGroup {
  /**
   * Adds entries to the caller's map and returns nothing; entries already in the map under other
   * keys are left as they are, and the puts run in alphabetical order of key, which does not
   * affect keyed lookups.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Worked case: the key "/Shop/CommodityDetailActivity" maps to a RouteMeta whose path is
    // "/shop/commoditydetailactivity" and whose group is "shop", the lowercase forms of the key
    // and of its first segment.
    atlas.put("/Shop/CommodityDetailActivity", RouteMeta.build(RouteType.ACTIVITY, CommodityDetailActivity.class, "/shop/commoditydetailactivity", "shop", null, -1, Integer.MIN_VALUE));
    atlas.put("/Shop/CommoditySearchActivity", RouteMeta.build(RouteType.ACTIVITY, CommoditySearchActivity.class, "/shop/commoditysearchactivity", "shop", null, -1, Integer.MIN_VALUE));
    atlas.put("/Shop/ExerciseDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ExerciseDetailActivity.class, "/shop/exercisedetailactivity", "shop", null, -1, Integer.MIN_VALUE));
    atlas.put("/Shop/OrderActivity", RouteMeta.build(RouteType.ACTIVITY, OrderActivity.class, "/shop/orderactivity", "shop", null, -1, Integer.MIN_VALUE));
    atlas.put("/Shop/OrderConfirmActivity", RouteMeta.build(RouteType.ACTIVITY, OrderConfirmActivity.class, "/shop/orderconfirmactivity", "shop", null, -1, Integer.MIN_VALUE));
    atlas.put("/Shop/OrderDetailActivity", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/shop/orderdetailactivity", "shop", null, -1, Integer.MIN_VALUE));
    // In this file the last segment of each key equals the simple name of its target class, but
    // renaming an activity class does not change its route key; the key string must be edited
    // separately.
    atlas.put("/Shop/OrderQrcodeDetailActivity", RouteMeta.build(RouteType.ACTIVITY, OrderQrcodeDetailActivity.class, "/shop/orderqrcodedetailactivity", "shop", null, -1, Integer.MIN_VALUE));
    atlas.put("/Shop/ServicesStoreActivity", RouteMeta.build(RouteType.ACTIVITY, ServicesStoreActivity.class, "/shop/servicesstoreactivity", "shop", null, -1, Integer.MIN_VALUE));
    atlas.put("/Shop/StoreCommodityActivity", RouteMeta.build(RouteType.ACTIVITY, StoreCommodityActivity.class, "/shop/storecommodityactivity", "shop", null, -1, Integer.MIN_VALUE));
    atlas.put("/Shop/StoreCouponActivity", RouteMeta.build(RouteType.ACTIVITY, StoreCouponActivity.class, "/shop/storecouponactivity", "shop", null, -1, Integer.MIN_VALUE));
    atlas.put("/Shop/StoreDetailActivity", RouteMeta.build(RouteType.ACTIVITY, StoreDetailActivity.class, "/shop/storedetailactivity", "shop", null, -1, Integer.MIN_VALUE));
    atlas.put("/Shop/VideoConsultationActivity", RouteMeta.build(RouteType.ACTIVITY, VideoConsultationActivity.class, "/shop/videoconsultationactivity", "shop", null, -1, Integer.MIN_VALUE));
  }
}
