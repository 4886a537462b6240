package com.jalnotro.aoyuanky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnotro.aoyuanky.common.utils.JsonUtils;
import com.jalnotro.aoyuanky.common.utils.SpUtils;
import com.jalnotro.aoyuanky.common.widget.dialog.LoginDialog;
import com.jalnotro.aoyuanky.net.retrofit.ApiRepository;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.StubServer;

/**
 * Runs the app's screens against the stand-in servers. One server per test class: the app builds
 * its Retrofit service once, on its first request.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("app.api.url", server.url());
        System.setProperty("hh.api.url", server.url());
        System.setProperty("qiniu.upload.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("app.api.url");
        System.clearProperty("hh.api.url");
        System.clearProperty("qiniu.upload.url");
    }

    /**
     * Robolectric makes a new Application for each test, while ARouter, FileProvider, LoginDialog,
     * the default EventBus and ButterKnife's click debouncing keep what an earlier test left them
     * (its application and directories, its activities, a click whose re-enabling never ran):
     * each test starts them afresh, as a new process would.
     */
    @Before
    public void startAfresh() throws Exception {
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext",
                RuntimeEnvironment.getApplication());
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        ReflectionHelpers.setStaticField(LoginDialog.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Signs in as the seeded user 13800138000 the way the login screen does: token, then profile. */
    protected static void signIn() throws Exception {
        SpUtils.putConfig("token", ApiRepository.getInstance().login("13800138000", "123456")
                .toBlocking().first().getData().getToken());
        SpUtils.putConfig("user_info", JsonUtils.toJson(ApiRepository.getInstance().getUserInfo()
                .toBlocking().first().getData()));
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity started (through Navigator or an Intent), opened as Android would. */
    protected static <T extends Activity> T openNext(Class<T> type) throws Exception {
        return open(type, nextIntent(type));
    }

    /** The intent that the next started activity was started with, without opening it. */
    protected static Intent nextIntent() throws Exception {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The intent that the next started activity was started with, which starts type. */
    protected static Intent nextIntent(Class<?> type) throws Exception {
        Intent intent = nextIntent();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The next activity started, past the permission requests. */
    protected static Intent nextStarted() throws Exception {
        Intent intent = nextIntent();
        while (intent.getAction() != null && intent.getAction().endsWith("REQUEST_PERMISSIONS")) {
            intent = nextIntent();
        }
        return intent;
    }

    protected static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * A pull released past the refresh distance: the layout shows its spinner and calls its
     * listener, which it does at the end of an animation that Robolectric does not end.
     */
    protected static void pull(SwipeRefreshLayout layout) {
        layout.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text a view (under root) shows. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The shown view whose text is exactly text, or null. */
    protected static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the view out tall enough that every row of its lists exists. */
    protected static void layout(View root) {
        layout(root, 20000);
    }

    /** Lays the view out 1080 px wide and height px tall. */
    protected static void layout(View root, int height) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, height);
    }

    /** A finger dragged down (dy > 0) or up over the view. */
    protected static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 500 + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 100, 500 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 500 + dy, 0));
    }

    protected static void pullUpToLoadMore(SmartRefreshLayout layout) {
        layout(layout);
        drag(layout, -300);
    }

    /** The popup shown last (the app's dialogs are popups), or null when it is not showing. */
    protected static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
    }

    /** The text of the last toast, shown in the app's custom toast view, or null. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast_content)).getText().toString();
    }
}
