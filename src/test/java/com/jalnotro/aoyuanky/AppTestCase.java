package com.jalnotro.aoyuanky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalnotro.aoyuanky.common.utils.JsonUtils;
import com.jalnotro.aoyuanky.common.utils.SpUtils;
import com.jalnotro.aoyuanky.net.retrofit.ApiRepository;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    protected static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
