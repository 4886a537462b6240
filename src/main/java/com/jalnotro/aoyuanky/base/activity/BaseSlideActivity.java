package com.jalnotro.aoyuanky.base.activity;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Root of the app's screens: an AppCompat activity that publishes its lifecycle to RxLifecycle.
 */
public abstract class BaseSlideActivity extends RxAppCompatActivity {

    /**
     * Whether the screen may be closed by sliding it away; the main page answers false. Nothing
     * reads the answer yet.
     */
    protected boolean canSlide() {
        return true;
    }
}
