package com.jalnotro.aoyuanky.common.widget.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A full-width popup whose content is a layout the caller picks with showLayout; the caller then
 * finds the views through getContentView() and shows it with showAtLocation.
 */
public class FlipperPopupWindow extends PopupWindow {
    private final Activity activity;

    public FlipperPopupWindow(Activity activity) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Inflates the layout as the popup's content.
     */
    public void showLayout(int layoutId) {
        setContentView(LayoutInflater.from(activity).inflate(layoutId, null));
    }
}
