/*
 * Registers the four activity routes of the Main group into the map passed to loadInto, so that a
 * path string resolves to an activity class. ARouter$$Root$$app lists this class under "Main", the
 * first segment of each key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalnotro.aoyuanky.modules.Main.MainActivity;
import com.jalnotro.aoyuanky.modules.Main.TokenInvalidDialogActivity;
import com.jalnotro.aoyuanky.modules.community.activity.CommunityActivityMvvm;
import com.jalnotro.aoyuanky.modules.community.activity.CommunityDetailActivity;

import java.util.Map;

public class ARouter$$Group$$Main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps its capitals while the stored path is lowercased: "/Main/CommunityActivity"
    // gets path "/main/communityactivity" and group "main", and the key's last segment differs
    // from the target class CommunityActivityMvvm.
    atlas.put("/Main/CommunityActivity", RouteMeta.build(RouteType.ACTIVITY, CommunityActivityMvvm.class, "/main/communityactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/Main/CommunityDetailActivity", RouteMeta.build(RouteType.ACTIVITY, CommunityDetailActivity.class, "/main/communitydetailactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/Main/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/mainactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/Main/TokenInvalidDialogActivity", RouteMeta.build(RouteType.ACTIVITY, TokenInvalidDialogActivity.class, "/main/tokeninvaliddialogactivity", "main", null, -1, Integer.MIN_VALUE));
  }
}
