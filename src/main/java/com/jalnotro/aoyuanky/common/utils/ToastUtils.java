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

    private static View toastView;
    private static TextView toastText;

    private ToastUtils() {
    }

    public synchronized static void init(Context context) {
        appContext = context.getApplicationContext();
        toastView = LayoutInflater.from(appContext).inflate(R.layout.layout_custom_toast,null);
        toastText = (TextView) toastView.findViewById(R.id.tv_toast_content);
    }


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
     * @param ResText
     * @param cDuration
     */
    public static void showToast(String ResText, int cDuration) {
            if(Thread.currentThread() == Looper.getMainLooper().getThread()){
                Toast toast = new Toast(appContext.getApplicationContext());
                toastText.setText(ResText);
                toast.setDuration(cDuration);
                toast.setView(toastView);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }else{
                Message msg = mainHandler.obtainMessage(1);
                msg.obj = ResText;
                msg.arg1 = cDuration;
                msg.sendToTarget();
            }
    }
    public static void showLongToast(String toast){
        showToast(toast,1);
    }

    public  static void showShortToast(String toast){
        showToast(toast,0);
    }
}
