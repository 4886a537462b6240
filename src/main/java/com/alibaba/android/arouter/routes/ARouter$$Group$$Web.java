/*
 * Registers one activity route under the Web group; its key "/Web/WebActivity" targets
 * WebViewActivity, so callers must use the key as written, not the class name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalnotro.aoyuanky.web.WebViewActivity;

import java.util.Map;

public class ARouter$$Group$$Web implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Web/WebActivity", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/web/webactivity", "web", null, -1, Integer.MIN_VALUE));
  }
}
