/*
 * Starts the app by hand, without asserting anything: it points the app's endpoints at a local
 * StubServer, grants the permissions, and opens StartPageActivity. It then follows the intent the
 * start page launches into MainActivity and prints each activity's shown texts. Last, it saves the
 * main page as a PNG. The waits idle the main looper in 10 ms rounds, capped at 300 rounds, so
 * each stage gets roughly 3 s of wall-clock time.
 */
package com.jalnotro.aoyuanky;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotro.aoyuanky.modules.Main.MainActivity;
import com.jalnotro.aoyuanky.modules.launcher.activity.StartPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The app's start, run by hand (README): the stand-in servers up, the app started from its
 * launcher with the permissions granted, the activities and their texts printed, and the main
 * page drawn to target/start.png. Not part of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // All three properties must be set before the app's first request, because AppTestCase
        // notes that the Retrofit service is built once and keeps the URL it was built with.
        StubServer server = StubServer.start(0);
        System.setProperty("app.api.url", server.url());
        System.setProperty("hh.api.url", server.url());
        System.setProperty("qiniu.upload.url", server.url());
        // With these granted up front, the launcher flow is not diverted into permission-request
        // activities and can move straight on to the main page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);

        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        print(start);
        // Waits for the start page to finish itself, which is when it hands over to the main page.
        // If the cap is reached first, the loop simply ends without failing.
        for (int i = 0; i < 300 && !start.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The intent is taken from the start page's own shadow, so MainActivity is built with
        // whatever extras the start page put on it.
        Intent next = shadowOf(start).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView menu = main.findViewById(R.id.rc_service);
        // An adapter with items means the service menu response has arrived and been bound; before
        // that the grid is empty or has no adapter.
        for (int i = 0; i < 300 && (menu.getAdapter() == null || menu.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        View screen = main.getWindow().getDecorView();
        // Measures and lays out again at the decor's current size, so the content loaded after
        // setup is placed before drawing. With the qualifiers above, xhdpi is 2 px per dp, so the
        // 360×640 dp screen is 720×1280 px.
        screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, screen.getWidth(), screen.getHeight());
        print(main);
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // The class-level NATIVE graphics mode is what makes this draw real pixels into the
        // bitmap.
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory, and the target directory must already
        // exist for the stream to open.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/start.png");
        server.stop();
    }

    /**
     * Names the activity, then walks its decor view for visible text.
     */
    private static void print(Activity activity) {
        System.out.println("activity shown: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
    }

    /**
     * Walks the tree depth-first and prints only shown, non-empty TextViews; subclasses such as
     * buttons count as TextViews too.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
