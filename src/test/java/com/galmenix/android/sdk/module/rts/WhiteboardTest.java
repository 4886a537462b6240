/*
 * Exercises the shared whiteboard. RtsObserver receives signalling events built in the JSON shape
 * the doctor's side sends. An invite for the manager's order opens a dialog showing the image in a
 * CanvasImageView, and later control commands draw, zoom, move, rotate, clear and replace it. Test
 * images are white PNGs in the cache directory, so red strokes and restored white pixels can be
 * read back. Native graphics mode gives real pixel values, and image loading completes
 * asynchronously, so every check goes through waitFor.
 */
package com.galmenix.android.sdk.module.rts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.rts.listener.OnRtsUIListener;
import com.galmenix.android.sdk.module.rts.widget.CanvasImageView;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WhiteboardTest {
    private Activity activity;
    private RTSManager manager;
    /**
     * Set only by the onHangup callback, so it shows that the dialog's hang-up button reached the
     * UI listener.
     */
    private boolean hungUp;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The UI listener hands back the activity's decor view for the alert window and returns
        // null for the doctor render. Its onClose does nothing, so only hang-up is observed.
        manager = new RTSManager(activity, new OnRtsUIListener() {
            @Override
            public View onAlertWindow() {
                return activity.getWindow().getDecorView();
            }

            @Override
            public String onDoctorRender() {
                return null;
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onHangup() {
                hungUp = true;
            }
        });
        manager.setOrderId("order-1");
        // The order id must match the invite for the dialog to open.
        // inviteForAnotherOrderIsIgnored relies on order-2 differing from it.
        manager.setListening(true);
    }

    @After
    public void tearDown() {
        // Releases the manager whatever the outcome of the test.
        manager.release();
    }

    @Test
    public void doctorDrawsZoomsMovesRotatesClearsAndOpensOnTheSharedImage() throws Exception {
        invite("order-1", image("photo.png", 200, 100));
        Dialog window = ShadowDialog.getLatestDialog();
        assertTrue(window.isShowing());
        CanvasImageView canvas = window.findViewById(R.id.canvas_image);
        waitFor(() -> shown(canvas) != null);
        // Glide fits the image to the window; the doctor's coordinates are scaled to it.
        int width = shown(canvas).getWidth();
        int height = shown(canvas).getHeight();
        // Doctor coordinates are in units of the 200-wide image. For example, if the bitmap is
        // shown 400 wide, scale is 2 and the doctor's point (40,20) lands on pixel (80,40).
        float scale = width / 200f;
        // Fitting must keep the 200x100 aspect ratio of 2:1.
        assertEquals(2f, width / (float) height, 0.05f);

        // Start carries x, y, a colour and a fourth value. Then Curve to (60,20) and End draw a
        // horizontal stroke whose midpoint (40,20) must turn red.
        control("Start", "20", "20", "#FF0000", "6");
        control("Curve", "60", "20");
        control("End", "60", "20");
        waitFor(() -> shown(canvas).getPixel((int) (40 * scale), (int) (20 * scale)) == Color.RED);

        // The zoom after fitting is the baseline. Two Zoom commands about (100,50), with 1 and
        // then 2, must raise it.
        float fit = canvas.getController().getState().getZoom();
        control("Zoom", "100", "50", "1");
        control("Zoom", "100", "50", "2");
        waitFor(() -> canvas.getController().getState().getZoom() > fit);

        float x = canvas.getController().getState().getX();
        // End closes the zoom gesture before Move. Move to (190,90) must then shift the view's x.
        control("End", "0", "0");
        control("Move", "190", "90");
        waitFor(() -> canvas.getController().getState().getX() != x);

        // A quarter turn swaps the displayed bitmap's sides, so its width becomes the height
        // measured before.
        control("Rotate", "90");
        waitFor(() -> shown(canvas).getWidth() == height);

        // Clear returns to the unrotated size and erases the stroke, so the pixel at (40,20) is
        // white again.
        control("Clear");
        waitFor(() -> shown(canvas) != null && shown(canvas).getWidth() == width
                && shown(canvas).getPixel((int) (40 * scale), (int) (20 * scale)) == Color.WHITE);

        // Open replaces the image with a 50x40 one. Only its 1.25 aspect ratio is checked, because
        // fitting changes its pixel size.
        control("Open", image("other.png", 50, 40), "50", "40");
        waitFor(() -> shown(canvas) != null
                && Math.abs(shown(canvas).getWidth() / (float) shown(canvas).getHeight() - 1.25f) < 0.05f);

        window.findViewById(R.id.hh_hang_up).performClick();
        assertTrue(hungUp);
        assertFalse(window.isShowing());
        // Hanging up must also end the worker threads, so this polls until no live thread is an
        // RTSWorker.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof RTSWorker));
    }

    @Test
    public void inviteForAnotherOrderIsIgnored() throws Exception {
        invite("order-2", image("photo.png", 200, 100));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Returns null until a bitmap drawable is set, which the waitFor conditions treat as not ready
     * yet.
     */
    private static Bitmap shown(CanvasImageView canvas) {
        return canvas.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) canvas.getDrawable()).getBitmap() : null;
    }

    /**
     * The white fill means only drawn strokes change pixels. The returned absolute path serves as
     * the imageUrl.
     */
    private String image(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private void invite(String orderId, String imageUrl) {
        Map<String, Object> info = new HashMap<>();
        info.put("signalingType", "Rts");
        info.put("orderId", orderId);
        info.put("imageUrl", imageUrl);
        // The declared size stays 200x100 whatever file is sent, and the test's scale arithmetic
        // assumes these units.
        info.put("width", 200);
        info.put("height", 100);
        RtsObserver.onInvite(new ChannelCommonEvent(SignallingEventType.INVITE,
                new ChannelBaseInfo("rts-channel"), "doctor", new Gson().toJson(info)));
        // Idles the main looper so the dialog is already showing when the test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void control(String command, String... params) {
        Map<String, Object> info = new HashMap<>();
        info.put("signalingType", "Rts");
        // Every control carries order-1, the manager's order.
        info.put("orderId", "order-1");
        info.put("command", command);
        // Parameters travel as a JSON array of strings, numeric ones included.
        info.put("param", Arrays.asList(params));
        RtsObserver.onControl(new ChannelCommonEvent(SignallingEventType.CONTROL,
                new ChannelBaseInfo("rts-channel"), "doctor", new Gson().toJson(info)));
    }

    /**
     * Runs up to 200 rounds of idling the main looper and then sleeping 25 ms, for about 5 s. It
     * returns as soon as the condition holds and otherwise fails with "timed out".
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
