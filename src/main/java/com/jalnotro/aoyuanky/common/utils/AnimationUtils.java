/*
 * Plays a short pop-in scale animation on a view and hands the same view to an optional listener
 * when the animation ends.
 */
package com.jalnotro.aoyuanky.common.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

public final  class AnimationUtils {


    public static   void startScaleAnimation(final View view, final AnimUtilsListner listener){
        // A null view returns at once and the listener is never called.
        if (view == null){
            return;
        }
        ScaleAnimation scaleAnim = null;
        // Views wider than 200 pixels scale 0.9 to 1.02 horizontally and 0.9 to 1.1 vertically.
        // Narrower views scale 0.9 to 1.15 on both axes, and this includes views not yet laid out,
        // whose width is still 0.
        if (view.getWidth() > 200) {
            scaleAnim = new ScaleAnimation(0.9f, 1.02f, 0.9f, 1.1f, Animation.RELATIVE_TO_SELF, .5f,
                    Animation.RELATIVE_TO_SELF, .5f);
        } else {
            scaleAnim = new ScaleAnimation(0.9f, 1.15f, 0.9f, 1.15f, Animation.RELATIVE_TO_SELF, .5f,
                    Animation.RELATIVE_TO_SELF, .5f);
        }
        // Runs for 200 ms at a constant rate; fillBefore applies the 0.9 start scale before the
        // first frame, and both pivots sit at the view's centre.
        scaleAnim.setDuration(200);
        scaleAnim.setInterpolator(new LinearInterpolator());
        scaleAnim.setFillBefore(true);
        scaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null){
                    listener.animEnd(view);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(scaleAnim);
    }


    public interface AnimUtilsListner{
        void animEnd(View view);
    }
}
