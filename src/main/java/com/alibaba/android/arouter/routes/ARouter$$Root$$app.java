/*
 * Maps each of five group names to its group class, whose loadInto fills in that group's routes;
 * each name matches the first path segment of the keys its class registers.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("Main", ARouter$$Group$$Main.class);
    routes.put("Mine", ARouter$$Group$$Mine.class);
    routes.put("Shop", ARouter$$Group$$Shop.class);
    routes.put("Test", ARouter$$Group$$Test.class);
    routes.put("Web", ARouter$$Group$$Web.class);
  }
}
