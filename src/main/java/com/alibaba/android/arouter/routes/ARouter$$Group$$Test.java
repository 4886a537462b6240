/*
 * Registers one activity route, "/Test/TestActivity", into the map given to loadInto; the root
 * class lists this class under "Test", the key's first segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalnotro.aoyuanky.modules.TestActivity;

import java.util.Map;

public class ARouter$$Group$$Test implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Test/TestActivity", RouteMeta.build(RouteType.ACTIVITY, TestActivity.class, "/test/testactivity", "test", null, -1, Integer.MIN_VALUE));
  }
}
