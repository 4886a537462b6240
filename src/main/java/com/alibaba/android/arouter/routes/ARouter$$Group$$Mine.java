/*
 * Registers the ten activity routes of the Mine group into the map handed to loadInto, one put per
 * screen; the root class lists this class under "Mine". The keys are distinct, so no put replaces
 * another; a repeated key would keep only the later entry, because Map.put overwrites.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalnotro.aoyuanky.modules.mine.activity.AddressActivity;
import com.jalnotro.aoyuanky.modules.mine.activity.AddressEditActivity;
import com.jalnotro.aoyuanky.modules.mine.activity.AttentionActivity;
import com.jalnotro.aoyuanky.modules.mine.activity.CouponActivity;
import com.jalnotro.aoyuanky.modules.mine.activity.CouponDetailActivity;
import com.jalnotro.aoyuanky.modules.mine.activity.EditInputActivity;
import com.jalnotro.aoyuanky.modules.mine.activity.LoginActivity;
import com.jalnotro.aoyuanky.modules.mine.activity.PersonalActivity;
import com.jalnotro.aoyuanky.modules.mine.activity.RegisterActivity;
import com.jalnotro.aoyuanky.modules.mine.activity.ResetPwdActivity;

import java.util.Map;

public class ARouter$$Group$$Mine implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each build call passes the route type, the target class, the lowercased path, the group
    // name, null for the parameter-type map, -1 for priority and Integer.MIN_VALUE for the extra
    // field; every entry in this file uses the same last three values.
    atlas.put("/Mine/AddressActivity", RouteMeta.build(RouteType.ACTIVITY, AddressActivity.class, "/mine/addressactivity", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/Mine/AddressEditActivity", RouteMeta.build(RouteType.ACTIVITY, AddressEditActivity.class, "/mine/addresseditactivity", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/Mine/AttentionActivity", RouteMeta.build(RouteType.ACTIVITY, AttentionActivity.class, "/mine/attentionactivity", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/Mine/CouponActivity", RouteMeta.build(RouteType.ACTIVITY, CouponActivity.class, "/mine/couponactivity", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/Mine/CouponDetailActivity", RouteMeta.build(RouteType.ACTIVITY, CouponDetailActivity.class, "/mine/coupondetailactivity", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/Mine/EditInputActivity", RouteMeta.build(RouteType.ACTIVITY, EditInputActivity.class, "/mine/editinputactivity", "mine", null, -1, Integer.MIN_VALUE));
    // Lookups in this map use the exact string, so "/Mine/LoginActivity" finds this entry, while
    // "/mine/loginactivity", the path value stored inside it, is not a key here.
    atlas.put("/Mine/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/mine/loginactivity", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/Mine/PersonalActivity", RouteMeta.build(RouteType.ACTIVITY, PersonalActivity.class, "/mine/personalactivity", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/Mine/RegisterActivity", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/mine/registeractivity", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/Mine/ResetPwdActivity", RouteMeta.build(RouteType.ACTIVITY, ResetPwdActivity.class, "/mine/resetpwdactivity", "mine", null, -1, Integer.MIN_VALUE));
  }
}
