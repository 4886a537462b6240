/*
 * Base for the SDK call tests. Before each test it starts a StubServer on a free port, points the
 * SDK at it through the hh.api.url system property, and grants camera and microphone permission.
 * After each test it hangs up any open call, clears the call observer's lock and stops the server.
 * Subclasses drive the SDK through login, nextStartedActivity and waitFor. They read the listener
 * callbacks the SDK made, in arrival order, from events.
 */
package com.galmenix.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.galmenix.android.sdk.listener.HHCallListener;
import com.galmenix.android.sdk.listener.HHLoginListener;
import com.galmenix.android.sdk.module.video.avchat.sound.AvChatObserver;
import com.netease.nimlib.sdk.avchat.AVChatManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the SDK against the backend stand-in; the NIM stand-in plays the doctor.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {
    protected StubServer server;
    protected Application app;
    /**
     * Each listener callback appends one tagged entry here, with the argument for start and fail,
     * so a test can compare the whole sequence as a string. The copy-on-write list tolerates
     * appends while a test is iterating it.
     */
    protected final List<String> events = new CopyOnWriteArrayList<>();
    protected final HHCallListener listener = new HHCallListener() {
        public void onStart(String doctorName) { events.add("start:" + doctorName); }
        public void onCalling() { events.add("calling"); }
        public void onInTheCall() { events.add("inTheCall"); }
        public void onCallSuccess() { events.add("callSuccess"); }
        public void onFinish() { events.add("finish"); }
        public void onCancel() { events.add("cancel"); }
        public void onFail(int code) { events.add("fail:" + code); }
        public void onLineUp() { events.add("lineUp"); }
        public void onLineUpTimeout() { events.add("lineUpTimeout"); }
    };

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server choose a free port, and url() reports the resulting address for
        // the property below.
        server = StubServer.start(0);
        System.setProperty("hh.api.url", server.url());
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the call screens run as if the user had already allowed camera and
        // microphone.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stopServer() {
        // A call left open would make the next test's call look like a second one.
        AVChatManager.getInstance().hangUp2(AVChatManager.getInstance().getCurrentChatId(), null);
        // Both this and the hang-up above act on SDK singletons that outlive a single test, so
        // they must be reset here rather than per screen.
        AvChatObserver.getInstance().unlockCall();
        server.stop();
        // Cleared so a later test that sets no URL cannot reach this stopped server.
        System.clearProperty("hh.api.url");
    }

    /** Logs in and returns "ok" or "error:<message>". */
    protected String login(String token) throws Exception {
        // A one-element array lets the anonymous listener write a result that the polling lambda
        // below can read.
        String[] result = {null};
        HHDoctor.login(app, token, new HHLoginListener() {
            public void onSuccess() { result[0] = "ok"; }
            public void onError(String message) { result[0] = "error:" + message; }
        });
        waitFor(() -> result[0] != null);
        return result[0];
    }

    /**
     * Waits until the SDK has started some activity, removes that intent from the queue and checks
     * that it targets the given class. The intent is returned so a test can build the screen with
     * the extras the SDK put on it.
     */
    protected Intent nextStartedActivity(Class<?> type) throws Exception {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Polls for up to 300 rounds. Each round advances the main looper's clock by 10 ms and also
     * sleeps 10 ms of real time, so posted delays and background threads both progress, for about
     * 3 s in all. A final idle flushes whatever the last round posted. The condition must then
     * hold, or the test fails with "timed out".
     */
    protected static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
