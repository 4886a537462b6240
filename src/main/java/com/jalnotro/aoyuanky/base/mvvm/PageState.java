/*
 * Plain holder for the shared toolbar's settings, read and written only through its getters and
 * setters. The visibility fields hold Android View visibility constants such as View.VISIBLE and
 * View.GONE. The class itself never touches a view.
 */
package com.jalnotro.aoyuanky.base.mvvm;

import android.view.View;

/**
 * State of the shared toolbar: its title, the left and right icons and the right text, and
 * whether each of them shows.
 */
public class PageState {
    /**
     * Both icon fields stay 0 until they are set, and title and rightText stay null, so a fresh
     * instance carries those defaults.
     */
    private int leftNavIcon;
    private int leftNavVisibility;
    private int rightNavIcon;
    private String title;//标题数据
    private String rightText;
    /**
     * These three visibilities start at View.GONE until set, while leftNavVisibility starts at 0
     * (View.VISIBLE).
     */
    private int left2NavVisibility = View.GONE;
    private int rightNavVisibility = View.GONE;
    private int rightTextVisibility = View.GONE;

    public int getLeftNavIcon() {
        return leftNavIcon;
    }

    public void setLeftNavIcon(int leftNavIcon) {
        this.leftNavIcon = leftNavIcon;
    }

    public int getRightNavIcon() {
        return rightNavIcon;
    }

    public void setRightNavIcon(int rightNavIcon) {
        this.rightNavIcon = rightNavIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public int getLeftNavVisibility() {
        return leftNavVisibility;
    }

    /**
     * Pass View.VISIBLE, View.INVISIBLE or View.GONE; no setter here checks its value, so any
     * other int is stored as given.
     */
    public void setLeftNavVisibility(int leftNavVisibility) {
        this.leftNavVisibility = leftNavVisibility;
    }

    public int getLeft2NavVisibility() {
        return left2NavVisibility;
    }

    public void setLeft2NavVisibility(int left2NavVisibility) {
        this.left2NavVisibility = left2NavVisibility;
    }

    public int getRightNavVisibility() {
        return rightNavVisibility;
    }

    public void setRightNavVisibility(int rightNavVisibility) {
        this.rightNavVisibility = rightNavVisibility;
    }

    public int getRightTextVisibility() {
        return rightTextVisibility;
    }

    public void setRightTextVisibility(int rightTextVisibility) {
        this.rightTextVisibility = rightTextVisibility;
    }
}
