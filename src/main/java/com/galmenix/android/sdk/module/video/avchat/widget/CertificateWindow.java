/*
 * A full-screen popup that dims the call screen and shows a certificate image loaded by Glide; a
 * tap anywhere on its content dismisses it. bind starts loading the url into the image view, and
 * showCertificate centres the window over the anchor's window.
 */
package com.galmenix.android.sdk.module.video.avchat.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.galmenix.android.sdk.R;
import com.orhanobut.logger.Logger;

/**
 * The doctor's practising certificate over the call screen; a tap closes it.
 */
public class CertificateWindow extends PopupWindow {
    private final Context mContext;
    private final ImageView mImage;

    public CertificateWindow(Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.hh_avchat_certificate_layout, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // ARGB with alpha 0x99 (153 of 255) over black, so the call screen shows through, dimmed.
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        // With a background drawable set and focus taken, outside touches and the back key also
        // dismiss it.
        setOutsideTouchable(true);
        setFocusable(true);
        mImage = view.findViewById(R.id.hh_certificate_image);
        view.setOnClickListener(v -> dismiss());
    }

    public void bind(String url) {
        // An empty or null url keeps whatever the image view already shows.
        if (TextUtils.isEmpty(url)) return;
        try {
            // Glide.with throws for an activity that is already destroyed; that is logged, not
            // rethrown.
            Glide.with(mContext).load(url).into(mImage);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    public void showCertificate(View anchor) {
        // A window token means the anchor is attached; without one showAtLocation would fail. A
        // second call while open is ignored.
        if (anchor == null || anchor.getWindowToken() == null || isShowing()) return;
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
