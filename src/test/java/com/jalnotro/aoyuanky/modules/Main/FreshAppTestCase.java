package com.jalnotro.aoyuanky.modules.Main;

import android.support.v4.widget.SwipeRefreshLayout;

import com.jalnotro.aoyuanky.AppTestCase;
import com.jalnotro.aoyuanky.common.widget.dialog.LoginDialog;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * For classes of several tests. Robolectric makes a new Application per test, while ARouter,
 * LoginDialog, the default EventBus and ButterKnife's click debouncing keep what an earlier test
 * left them (its application, its activities, a click whose re-enabling never ran): each test
 * starts them afresh, as a new process would.
 */
public abstract class FreshAppTestCase extends AppTestCase {
    @Before
    public void startAfresh() throws Exception {
        set(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        set(LoginDialog.class, "instance", null);
        set(EventBus.class, "defaultInstance", null);
        set(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * A pull released past the refresh distance: the layout shows its spinner and calls its
     * listener, which it does at the end of an animation that Robolectric does not end.
     */
    protected static void pull(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
