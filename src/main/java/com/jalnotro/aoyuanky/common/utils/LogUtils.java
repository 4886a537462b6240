/*
 * Routes log text either to the Logger library or to Android logcat; two static flags choose the
 * destination, and a level string chooses the call. Every public method passes through
 * logWithLevel and logObject into logWithException, which does the routing. onClick passes the
 * level "click" and the other public methods pass an empty level. A debug toast through ToastUtils
 * is possible but is gated further down.
 */
package com.jalnotro.aoyuanky.common.utils;

import android.app.Activity;
import android.util.Log;

public class LogUtils {
    private static final String TAG = "com.jalnotro.aoyuanky.common.utils.h";
    /**
     * showToast gates the debug toast. loggerEnabled picks the Logger branch and logcatEnabled the
     * logcat branch. Nothing in this class assigns loggerEnabled, so it stays false and the logcat
     * branch is the one taken.
     */
    private static boolean showToast = true;
    private static boolean loggerEnabled;
    private static boolean logcatEnabled = true;

    public static void logWithTag(String tag, String text) {
        LogUtils.logWithLevel("", tag, text);
    }

    public static void log(String text) {
        LogUtils.logWithLevel("", TAG, text);
    }

    public static void logMessage(final String text) {
        LogUtils.logWithLevel("", TAG, text);
    }

    public static void logText(final String text) {
        LogUtils.logWithLevel("", TAG, text);
    }

    /**
     * Logs the message at debug level under a fixed tag.
     */
    public static void onClick(String message) {
        LogUtils.logWithLevel("click", "*** onClick ***", message);
    }

    private static void logWithLevel(String level, String tag, String text) {
        LogUtils.logObject(null, level, tag, text);
    }

    /**
     * A null activity is passed on, so calls from this class can never meet the toast's activity
     * check.
     */
    private static void logObject(Activity activity, String level, String tag, Object message) {
        LogUtils.logWithException(activity, level, tag, message, null);
    }

    private static void logWithException(Activity activity, String level, String tag, Object message, Throwable t) {
        // 进行非空校验,为空时直接返回。
        if (message == null) return;
        // content is the message cast to String only for a non-empty level, so a non-String
        // message at such a level throws ClassCastException. For the empty level, content stays
        // empty and neither switch has a matching case.
        String content = "";
        if (!level.equals("")) {
            content = (String) message;
        }

        if (loggerEnabled) {
            switch (level) {
                // The "do" level uses message itself rather than content, so it accepts any
                // object.
                case ("do"):
                    com.orhanobut.logger.Logger.d(tag + "" + message);
                    break;
                case ("i"):
                    com.orhanobut.logger.Logger.i(tag + " , " + content);
                    break;
                case ("d"):
                    com.orhanobut.logger.Logger.d(tag + "" + content);
                    break;
                case ("w"):
                    com.orhanobut.logger.Logger.w(tag + " , " + content);
                    break;
                case ("e"):
                case ("et"):
                    com.orhanobut.logger.Logger.e(tag + "" + content);
                    break;
                // In the Logger branch "json" pretty-prints the content; in the logcat branch the
                // same level is a plain debug line.
                case ("json"):
                    com.orhanobut.logger.Logger.json(content);
                    break;
                // Only "ee" uses the throwable: Logger gets it as a separate argument, while the
                // logcat branch appends its toString to the text.
                case ("ee"):
                    com.orhanobut.logger.Logger.e(t, tag + "" + content);
                    break;
                case ("dt"):
                    com.orhanobut.logger.Logger.d(tag + "" + content);
                    break;
                case ("test"):
                    com.orhanobut.logger.Logger.d(tag + "" + content);
                    break;
                case "click":
                    com.orhanobut.logger.Logger.d(tag + "" + content);
                    break;
                default:
                    break;
            }
        } else if (logcatEnabled) {
            switch (level) {
                case ("do"):
                    Log.d(tag, message.toString());
                    break;
                case ("i"):
                    Log.i(tag, content);
                    break;
                case ("d"):
                    Log.d(tag, content);
                    break;
                case ("w"):
                    Log.w(tag, content);
                    break;
                case ("e"):
                case ("et"):
                    Log.e(tag, content);
                    break;
                case ("json"):
                    Log.d(tag, content);
                    break;
                case ("ee"):
                    Log.e(tag, content + t);
                    break;
                case ("dt"):
                    Log.d(tag, content);
                    break;
                case ("test"):
                    Log.d(tag, content);
                    break;
                case "click":
                    Log.d(tag, content);
                default:
                    break;
            }
        }

        if (level.equals("") || level.equals("")) {
            showToastIfEnabled(activity, content);
        }
    }

    /**
     * A toast needs isDebug() true, showToast true and a non-null activity; isDebug() returns
     * false, so no toast appears.
     */
    private static void showToastIfEnabled(Activity activity, String text) {
        if (isDebug()) {
            if (showToast == true && activity != null) {
                ToastUtils.showShortToast("" + text);
            }
        }
    }

    public static boolean isDebug() {
        return false;
    }
}
