/*
 * Creates the single Volley request queue on the first request and records the application context
 * that HHSecurityInfo falls back on.
 */
package com.galmenix.android.sdk.core.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 网络请求 并发配置器
 */
public class NetContext {
  private static RequestQueue requestQueue;
  public static Context appContext;
  public static RequestQueue getRequestQueue(Context context) {
    synchronized (NetContext.class){
      if (requestQueue == null) {
        // Switches to the application context when there is one, so the long-lived queue does not
        // keep an activity; appContext stays null otherwise.
        if( context.getApplicationContext()!=null){
          context = context.getApplicationContext();
          appContext = context;
        }

        requestQueue = Volley.newRequestQueue(context);
      }

      return requestQueue;
    }

  }

}
