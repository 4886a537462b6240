package com.jalnotro.aoyuanky.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Tells that a permission was refused. It stays until one of its buttons is used: back and taps
 * outside do not close it.
 */
public class PermissionDialog extends Dialog {

    public PermissionDialog(Context context, int themeResId) {
        super(context, themeResId);
        setCancelable(false);
    }
}
