/*
 * Checks that ToastUtils, once initialised with the application, shows a short toast centred on
 * screen. The toast's custom layout must carry the given text in tv_toast_content.
 */
package com.jalnotro.aoyuanky.common.utils;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnotro.aoyuanky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {

    @Test
    public void showsTheTextInTheCustomToastLayout() {
        ToastUtils.init(RuntimeEnvironment.getApplication());
        ToastUtils.showShortToast("saved");

        // ShadowToast keeps the latest toast shown, and its view is the custom layout, so the text
        // view is found by its id.
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast.getView().findViewById(R.id.tv_toast_content);
        assertEquals("saved", text.getText().toString());
        assertEquals(Gravity.CENTER, toast.getGravity());
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
    }
}
