/*
 * Application-wide singleton that caches package, channel and display facts taken from the
 * application context. It also keeps a device UUID both in SharedPreferences and in hidden files
 * on external storage. The lazy getters fill each cached field on first use and treat 0 or an
 * empty string as not yet loaded. getUUID reads from preferences and then from the files, and
 * generates a new value if none is found. saveUUID then writes that value to every store that
 * lacks it.
 */
package com.jalnotro.aoyuanky.common.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Observable;
import java.util.UUID;

@SuppressLint("SdCardPath")
@TargetApi(19)
public final class Session extends Observable {

    /**
     * Directory for the UUID copy and the log files; getDefaultPath rebuilds it whenever it is
     * null or has been deleted.
     */
    public File defaultPath;
    private static volatile Session mInstance = null;
    private String uuid;
    private int mScreenWidth;
    private int mScreenHeight;
    private String mChannelID;
    private Context mContext;

    private SharedPreferences sp;
    private int mVersionCode;
    private String mVersionName;

    /**
     * 返回单例
     */
    public static Session getInstance(Context context) {
        // Double-checked locking on the volatile field creates the instance once. Only the first
        // caller's context is used, and it is reduced to the application context, so no activity
        // is kept alive.
        if (mInstance == null) {
            synchronized (Session.class) {
                if (mInstance == null) {
                    mInstance = new Session(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    private Session(Context context) {
        synchronized (this) {
            mContext = context;
        }
    }

    public SharedPreferences getSP() {
        if (sp == null) {
            sp = mContext
                    .getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
        }
        return sp;
    }

    public int getVersionCode() {
        // 0 means not loaded, so a failed lookup leaves 0 and is tried again on the next call.
        if (mVersionCode == 0) {
            try {
                mVersionCode = mContext.getPackageManager().getPackageInfo(
                        mContext.getPackageName(), 0).versionCode;
            } catch (Exception e) {
                mVersionCode = 0;
            }
        }
        return mVersionCode;
    }

    public String getVersionName() {
        if (TextUtils.isEmpty(mVersionName)) {
            try {
                mVersionName = mContext.getPackageManager().getPackageInfo(
                        mContext.getPackageName(), 0).versionName.trim();
            } catch (Exception e) {
                // The fallback text is returned without being cached, so the lookup runs again
                // next time.
                return "version unknown";
            }
        }
        return mVersionName;
    }

    public String getChannelID() {
        if (TextUtils.isEmpty(mChannelID)) {
            try {
                ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(
                        mContext.getPackageName(), PackageManager.GET_META_DATA);
                // Reads the channel from the application's meta-data, with an empty default if the
                // key is absent; an empty result is looked up again on the next call.
                mChannelID = info.metaData.getString("UMENG_CHANNEL", "");
            } catch (PackageManager.NameNotFoundException e) {
                return "channel unkown";
            }
        }

        return mChannelID;
    }

    public int getScreenWidth() {
        // The first call's metrics are cached, so a later rotation does not change the returned
        // value.
        if (mScreenWidth == 0) {
            DisplayMetrics metric = new DisplayMetrics();
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metric);
            mScreenWidth = metric.widthPixels;
        }
        return mScreenWidth;
    }

    public int getScreenHeight() {
        if (mScreenHeight == 0) {
            DisplayMetrics metric = new DisplayMetrics();
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metric);
            mScreenHeight = metric.heightPixels;
        }
        return mScreenHeight;
    }

    public int getStatusBarHeight() {
        int result = 0;
        Resources resources = mContext.getResources();
        // Looks up the platform's status_bar_height dimension by name; if no such resource exists,
        // the result stays 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public String getString(int resId, Object... formatArgs) {
        return mContext.getString(resId, formatArgs);
    }

    public int getColor(int colorId) {
        // From API 23 the colour is resolved against the context's theme.
        if (Build.VERSION.SDK_INT >= 23) {
            return mContext.getResources().getColor(colorId,
                    mContext.getTheme());
        } else {
            return mContext.getResources().getColor(colorId);
        }
    }


    public String getUUID() {
        // Sources are tried in order: preferences, the hidden file at the external storage root,
        // the hidden file in the default path, and finally a new random UUID. The first non-empty
        // value wins.
        if (TextUtils.isEmpty(uuid)) {
            uuid = getSP().getString("uuid", "");
            if (TextUtils.isEmpty(uuid)) {
                uuid = readUUID(Environment.getExternalStorageDirectory());
            }
            if (TextUtils.isEmpty(uuid)) {
                uuid = readUUID(getDefaultPath());
            }
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
            }
            // The field must be set before saving, because writUUID writes the field rather than
            // an argument.
            saveUUID(uuid);
        }
        return uuid;
    }

    private String readUUID(File dir) {
        // Only the first line is read; a missing file or a read error yields null, so the caller
        // moves on to the next source.
        File file = new File(dir, ".jia_yuan_uuid");
        if (file.exists()) {
            try (BufferedReader in = new BufferedReader(new FileReader(file))) {
                return in.readLine();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 保存uuid
     *
     * @param uuid
     */
    @SuppressLint("SdCardPath")
    private void saveUUID(String uuid) {
        // A stored preference is never overwritten.
        if (!getSP().contains("uuid")) {
            SharedPreferences.Editor editor = getSP().edit();
            editor.putString("uuid", uuid);
            editor.commit();
        }

        writUUID(Environment.getExternalStorageDirectory());
        writUUID(getDefaultPath());
    }

    private void writUUID(File dir) {
        try {
            File file = new File(dir, ".jia_yuan_uuid");
            // An existing file keeps its content, so a UUID once written to a directory is never
            // replaced.
            if (file.exists()) {
                return;
            }
            if (file.createNewFile()) {
                BufferedWriter out = new BufferedWriter(new FileWriter(file));
                out.write(uuid);
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts a media-mounted intent for the external storage root.
     */
    public void remountSDcard() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MEDIA_MOUNTED);
        intent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
        mContext.sendBroadcast(intent);
    }


    public Uri getUriFromRes(int resource) {
        return Uri.parse("res://" + mContext.getPackageName() + "/" + resource);
    }

    public File getDefaultPath() {
        if (defaultPath == null || !defaultPath.exists()) {
            // When external storage is not mounted, the fixed path /mnt/sdcard is used instead,
            // and a missing directory is created.
            String basePath = Environment.getExternalStorageState().equalsIgnoreCase(
                    Environment.MEDIA_MOUNTED) ? Environment
                    .getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";
            defaultPath = new File(basePath + "");
            if (!defaultPath.exists()) {
                defaultPath.mkdirs();
            }
        }

        return defaultPath;
    }

    @SuppressLint("SdCardPath")
    public void writeLog(String s) {
        try {
            // Each call creates a new file named after the current millisecond; a second call in
            // the same millisecond finds the file and writes nothing.
            File file = new File(getDefaultPath(), System.currentTimeMillis() + "_log.txt");
            if (file.exists()) {
                return;
            }
            if (file.createNewFile()) {
                BufferedWriter out = new BufferedWriter(new FileWriter(file));
                out.write(s);
                out.close();
            }
            LogUtils.logText("");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public void openH5(String link) {

    }


}
