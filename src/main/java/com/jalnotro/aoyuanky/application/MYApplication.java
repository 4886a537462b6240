/*
 * Initializes app-wide services once, when the process starts: the preference and toast helpers,
 * the router with a pre-filled route cache, the session and the SDK. The instance and the session
 * live in static fields that getInstance and getSession return, so both stay null until onCreate
 * has reached them. A lifecycle callback counts resumed activities, and a global RxJava error
 * handler is installed last.
 */
package com.jalnotro.aoyuanky.application;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;
import com.alibaba.android.arouter.utils.Consts;
import com.jalnotro.aoyuanky.common.utils.Session;
import com.jalnotro.aoyuanky.common.utils.SpUtils;
import com.jalnotro.aoyuanky.common.utils.ToastUtils;
import com.galmenix.android.sdk.HHDoctor;
import com.galmenix.android.sdk.config.HHSDKOptions;

import java.util.Arrays;
import java.util.HashSet;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public class MYApplication extends MultiDexApplication {

    private static MYApplication instance;
    private static Session session;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initModules, because ARouter.init receives this static field and would get
        // null otherwise.
        instance = this;
        SpUtils.init(this);
        ToastUtils.init(this);
        initModules();

        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

        //异常崩溃捕获器
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // 忽略未被处理的 RxJava 异常
            }
        });
    }

    @Override
    public void onTerminate() {
        // Removes the callback that onCreate registered.
        unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        super.onTerminate();
    }

    public static MYApplication getInstance() {
        return instance;
    }

    private void initModules() {
        // ARouter finds its route tables by scanning the APK's dex files, and keeps their names in
        // its cache while the version stays; handed over here, they are found without a scan.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // apply updates the in-memory preferences at once and writes them to disk later, so
            // ARouter.init below already sees these entries.
            getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE).edit()
                    .putStringSet(Consts.AROUTER_SP_KEY_MAP, new HashSet<>(Arrays.asList(ARouter$$Root$$app.class.getName(),
                            ARouter$$Root$$arouterapi.class.getName(), ARouter$$Providers$$arouterapi.class.getName())))
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode).apply();
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package name; if it fails, startup stops rather than
            // leaving the router without its cache.
            throw new IllegalStateException(e);
        }
        ARouter.init(instance);
        // Stored statically, so getSession returns null for any call made before this line runs.
        session = Session.getInstance(this);
        //初始化hh
        initHhSdk();
    }

    private void initHhSdk() {
        //初始化hh
        HHSDKOptions options = new HHSDKOptions("HH_SDK_APP_ID"); // 申请的appid
        options.isDebug = false; // 是否开启runtime调试
        options.dev = false; // 是否开发环境
        HHDoctor.init(getApplicationContext(), options);
    }

    public static Session getSession() {
        return session;
    }

    /**
     * 记录处于 resumed 状态的 Activity 数量
     */
    private int resumedActivityCount = 0;
    /**
     * resumedActivityCount goes up on each resume and down on each pause, so it is 1 while one
     * activity is resumed and back to 0 once that activity pauses; the other callbacks do nothing.
     */
    private android.app.Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new android.app.Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            ++resumedActivityCount;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            --resumedActivityCount;
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

}
