/*
 * Shows centred custom toasts built on one view that is inflated in init and reused by every
 * toast, so init must run before any toast. A call on the main thread shows the toast at once. A
 * call from another thread posts a message to a main-looper handler, which builds the same toast.
 */
package com.jalnotro.aoyuanky.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnotro.aoyuanky.R;

public class ToastUtils {

    private static Context appContext;

    /**
     * Shared by all toasts, so setting new text also changes a toast that is still on screen.
     */
    private static View toastView;
    private static TextView toastText;

    private ToastUtils() {
    }

    public synchronized static void init(Context context) {
        appContext = context.getApplicationContext();
        toastView = LayoutInflater.from(appContext).inflate(R.layout.layout_custom_toast,null);
        toastText = (TextView) toastView.findViewById(R.id.tv_toast_content);
    }


    /**
     * A message with what set to 1 carries the text in obj and the duration in arg1, as showToast
     * fills them in.
     */
    private static Handler mainHandler = new Handler(
            Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Toast toast = new Toast(appContext.getApplicationContext());
                toastText.setText((String) msg.obj);
                toast.setDuration(msg.arg1);
                toast.setGravity(Gravity.CENTER, 0, 0);//设置显示的位置

                toast.setView(toastView);
                toast.show();
            }
        }
    };

    /**
     * Toast 提示
     *
     * @param text
     * @param duration
     */
    public static void showToast(String text, int duration) {
            // The shared view may only be touched on the main thread, so other threads hand off
            // through mainHandler.
            if(Thread.currentThread() == Looper.getMainLooper().getThread()){
                Toast toast = new Toast(appContext.getApplicationContext());
                toastText.setText(text);
                toast.setDuration(duration);
                toast.setView(toastView);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }else{
                Message msg = mainHandler.obtainMessage(1);
                msg.obj = text;
                msg.arg1 = duration;
                msg.sendToTarget();
            }
    }
    public static void showLongToast(String toast){
        showToast(toast,Toast.LENGTH_LONG);
    }

    public  static void showShortToast(String toast){
        showToast(toast,Toast.LENGTH_SHORT);
    }
}
