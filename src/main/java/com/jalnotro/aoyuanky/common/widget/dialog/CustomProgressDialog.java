/*
 * Builds a progress dialog in code, without a layout file: a centred vertical box on a padded,
 * dark, partly see-through background, holding a spinner above a message line. create is the only
 * way to get one. setMessage switches the message line between shown and gone.
 */
package com.jalnotro.aoyuanky.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnotro.aoyuanky.R;

/**
 * A spinning wheel with an optional message under it, shown while a request runs.
 */
public class CustomProgressDialog extends Dialog {

    private final TextView messageView;

    private CustomProgressDialog(Context context) {
        super(context, R.style.dialog);
        // Converts 16 dp to pixels for the current screen; for example, at density 2.0 it gives 32
        // px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        // #CC333333 is ARGB: alpha CC, 204 of 255 or about 80% opaque, over dark grey.
        content.setBackgroundColor(Color.parseColor("#CC333333"));
        content.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        // The message starts gone, so a dialog that never gets setMessage shows only the wheel.
        messageView.setVisibility(View.GONE);
        content.addView(messageView);
        setContentView(content);
    }

    public static CustomProgressDialog create(Context context) {
        return new CustomProgressDialog(context);
    }

    /**
     * An empty message hides the text and leaves the wheel alone.
     */
    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
