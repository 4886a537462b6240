package com.jalnotro.aoyuanky.common.widget.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Tells the user that the login has expired. It is asked for from network threads with the
 * application context, so it opens the token-invalid dialog screen (its button leads to login)
 * from the main thread, in a new task when the context is not an activity.
 */
public class LoginDialog {

    private static LoginDialog instance;

    private final Context context;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private LoginDialog(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LoginDialog getInstance(Context context) {
        if (instance == null) {
            instance = new LoginDialog(context);
        }
        return instance;
    }

    public void show() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ARouter.getInstance().build("/Main/TokenInvalidDialogActivity").navigation(context);
            }
        });
    }
}
