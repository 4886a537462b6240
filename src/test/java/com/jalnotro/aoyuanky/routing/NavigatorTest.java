/*
 * Checks that routes resolve: each Navigator method called here, and one raw ARouter path, must
 * start the expected activity. assertOpened takes the next started intent from the Robolectric
 * application and compares its component class with the class given. So each call is checked
 * before the next one is made.
 */
package com.jalnotro.aoyuanky.routing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnotro.aoyuanky.modules.Main.MainActivity;
import com.jalnotro.aoyuanky.modules.TestActivity;
import com.jalnotro.aoyuanky.modules.mine.activity.LoginActivity;
import com.jalnotro.aoyuanky.modules.shop.activity.CommoditySearchActivity;
import com.jalnotro.aoyuanky.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * This test runs directly under RobolectricTestRunner, with no sign-in or stub backend, since only
 * the started intents are read.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigatorTest {

    private static void assertOpened(Class<?> activity) {
        assertEquals(activity.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRouteOfEachGroupOpensItsActivity() {
        Navigator.toMain();
        assertOpened(MainActivity.class);
        Navigator.toLogin();
        assertOpened(LoginActivity.class);
        Navigator.toCommoditySearch();
        assertOpened(CommoditySearchActivity.class);
        Navigator.toWeb("http://127.0.0.1/agreement", "协议", null, null);
        assertOpened(WebViewActivity.class);
        // This path is built by hand, not through Navigator, so the route of the test group is
        // checked too.
        ARouter.getInstance().build("/Test/TestActivity").navigation();
        assertOpened(TestActivity.class);
    }
}
