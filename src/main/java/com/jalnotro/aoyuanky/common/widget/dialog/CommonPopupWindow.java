/*
 * Builds a full-screen confirm popup from the popup_common layout and routes both button clicks
 * through one handler. The constructor inflates the layout, keeps the title view for setTitle, and
 * wires cancel and confirm to onButton. onButton closes the popup and then calls the listener,
 * always with dialogId 0 and null data.
 */
package com.jalnotro.aoyuanky.common.widget.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalnotro.aoyuanky.R;

/**
 * A confirm popup: a title with cancel and confirm buttons. A click closes the popup and calls
 * the listener with buttonId 1 (cancel) or 2 (confirm).
 */
public class CommonPopupWindow extends PopupWindow {
    private static final int BUTTON_CANCEL = 1;
    private static final int BUTTON_CONFIRM = 2;

    private final TextView tvTitle;

    public CommonPopupWindow(Activity activity, final DialogListener listener) {
        // The last argument, true, makes the popup focusable, so it takes key events such as back.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_common, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View view = getContentView();
        tvTitle = view.findViewById(R.id.tv_popup_title);
        // A non-null background together with outside touch lets taps outside the content close
        // the popup; it is transparent so only the layout's own look shows.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        view.findViewById(R.id.tv_popup_cancel).setOnClickListener(v -> onButton(listener, BUTTON_CANCEL));
        view.findViewById(R.id.tv_popup_confirm).setOnClickListener(v -> onButton(listener, BUTTON_CONFIRM));
    }

    private void onButton(DialogListener listener, int buttonId) {
        // Dismissing before the callback means the listener sees the popup already closed and can
        // open another screen or popup.
        dismiss();
        if (listener != null) {
            listener.dialogCallBack(0, buttonId, null);
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
