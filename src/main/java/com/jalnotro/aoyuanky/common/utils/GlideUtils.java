/*
 * Thin wrappers over Glide that load a URL into an ImageView, with an optional placeholder or a
 * fixed square size.
 */
package com.jalnotro.aoyuanky.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {

    public static   void loadImage(Context context, String url, ImageView imageView){
        Glide.with(context).load(url).into(imageView);
    }

    public static   void loadImageWithPlaceholder(Context context, String url, ImageView imageView, Drawable drawable){
        // The same drawable shows while loading and again if loading fails.
        Glide.with(context).load(url).placeholder(drawable).error(drawable).into(imageView);
    }
    public static   void loadImageResized(Context context, String url, int sizeParam, ImageView imageView){
        // Requests a sizeParam by sizeParam image, centre-cropped to fill the square.
        Glide.with(context).load(url).override(sizeParam,sizeParam).centerCrop().into(imageView);
    }
}
