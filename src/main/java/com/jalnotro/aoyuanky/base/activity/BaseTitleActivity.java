/*
 * Hosts a screen's content under a shared toolbar layout. onCreate fixes the orientation, sets the
 * toolbar layout, then wires the toolbar views, and finally fills the content container with
 * either a layout resource or a fragment. Subclasses shape the toolbar through overridable hooks
 * that are read once during that setup: nav icon, title, right text, toolbar background, title
 * line color, full screen and status bar color. The setters and show/hide methods act on view
 * references stored during setup, so they only work once onCreate has reached that step.
 */
package com.jalnotro.aoyuanky.base.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotro.aoyuanky.R;
import com.jalnotro.aoyuanky.common.utils.StatusBarUtils;

public abstract class BaseTitleActivity extends BaseSlideActivity {

    private Toolbar mToolbar;
    private TextView mTvTitle;
    private View mTitleLine;

    private ImageView mIvLeft2Nav;
    private ImageView mIvRightNav;
    private TextView mTvRightTitle;



    private int getRootContentViewResource(){
        return R.layout.activity_toolbar;
    }

    protected int getActivityDefaultOri() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    protected boolean requireFullScreen() {
        return false;
    }

    protected int getLeftNavIconRes() {
        return R.mipmap.icon_back;
    }

    protected void onLeftNavClick() {
        onBackPressed();
    }

    protected void onLeft2NavClick() {
        onBackPressed();
    }

    protected void onRightNavClick(View v) {
    }

    protected void setTitleText(String text) {
        mTvTitle.setText(text);
    }

    protected void setTitleText(int textResId) {
        mTvTitle.setText(textResId);
    }

    protected void setRightTitleText(String text) {
        mTvRightTitle.setText(text);
    }

    protected void setRightTitleIcon(int iconResId) {
        mIvRightNav.setImageResource(iconResId);
    }


    protected String getRightMenuDefaultText() {
        return "";
    }

    protected int getToolbarBgRes() {
        return 0;
    }

    protected int getTitleLineColor() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before the base onCreate and before any layout is set.
        setRequestedOrientation(getActivityDefaultOri());
        super.onCreate(savedInstanceState);
        setContentView(getRootContentViewResource());
        initToolbarContainer();
        // A resource id above zero is inflated straight into fl_content_root. Zero or less falls
        // back to getContentFragment, and a null fragment leaves the container empty.
        if (getContentViewResource() > 0) {
            ViewGroup contentRoot = (ViewGroup) findViewById(R.id.fl_content_root);
            getLayoutInflater().inflate(getContentViewResource(), contentRoot, true);
        } else {
            Fragment contentFragment = getContentFragment();
            if (contentFragment != null) {
                // The fragment is added under DEFAULT_FRAGMENT_TAG, so the fragment manager can
                // find it again by that tag.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fl_content_root, contentFragment, DEFAULT_FRAGMENT_TAG)
                        .commit();
            }
        }
    }

    public static final String DEFAULT_FRAGMENT_TAG = "real_content";

    public Fragment getContentFragment() {
        return null;
    }

    /**
     * Return 0 or less here to have the content supplied by getContentFragment instead.
     */
    protected abstract int getContentViewResource();

    protected int getMenuLayout() {
        return R.menu.menu_just_text;
    }

    /**
     * Must run after setContentView, because every findViewById here reads the toolbar layout. The
     * left icon is kept only in a local, so no later method can change it.
     */
    private void initToolbarContainer() {
        ImageView mIvLeft1Nav;
        mIvLeft1Nav = (ImageView) findViewById(R.id.iv_left_nav);
        mIvLeft1Nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftNavClick();
            }
        });
        mIvLeft1Nav.setImageResource(getLeftNavIconRes());
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvRightNav = (ImageView) findViewById(R.id.iv_right_nav);
        mIvLeft2Nav = (ImageView) findViewById(R.id.iv_left2_nav);
        mTvRightTitle = (TextView) findViewById(R.id.tv_right_title);
        mTvRightTitle.setText(getRightMenuDefaultText());
        // The right text and the right icon share onRightNavClick; an override can tell them apart
        // by the view it receives.
        mTvRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightNavClick(v);
            }
        });

        mIvLeft2Nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeft2NavClick();
            }
        });


        mIvRightNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightNavClick(v);
            }
        });

        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        // A null page title is shown as an empty string.
        mTvTitle.setText(getPageTitle() == null ? "" : getPageTitle());

        mTitleLine = findViewById(R.id.v_title_line);
        // Only a background above zero and a line color other than zero are applied. The defaults
        // of 0 keep the look set in the layout.
        if (getToolbarBgRes() > 0) {
            mToolbar.setBackgroundResource(getToolbarBgRes());
        }
        // This value goes to setBackgroundColor as a color value, not as a resource id; opaque
        // colors are negative ints.
        if (getTitleLineColor() != 0) {
            mTitleLine.setBackgroundColor(getTitleLineColor());
        }

        // The layout's Toolbar becomes the action bar, and its built-in title is turned off so
        // that only tv_title shows text.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Full screen is applied before the status bar color; a color id of 0, the default, leaves
        // the status bar unchanged.
        if(requireFullScreen()) {
            StatusBarUtils.setFullScreen(this);
        }
        if (getStatusBarColorResId() > 0) {
            StatusBarUtils.setStatusBarColor(this, getStatusBarColorResId());
        }
    }

    protected int getStatusBarColorResId() {
        return 0;
    }


    public abstract String getPageTitle();

    protected void hideRightTitle(){
        mTvRightTitle.setVisibility(View.GONE);
    }
    protected void hideLeft2Nav(){
        mIvLeft2Nav.setVisibility(View.GONE);
    }

    protected void showLeft2Nav(){
        mIvLeft2Nav.setVisibility(View.VISIBLE);
    }

    protected void showRightTitle(){
        mTvRightTitle.setVisibility(View.VISIBLE);
    }

    protected void setRightTitleText(int resourceId){
        mTvRightTitle.setText(resourceId);
    }

    /**
     * Hiding the toolbar also hides the title line. showToolbar shows both again, even if
     * hideTitleLine was called earlier.
     */
    protected void hideToolbar() {
        mToolbar.setVisibility(View.GONE);
        mTitleLine.setVisibility(View.GONE);
    }

    protected void showToolbar(){
        mToolbar.setVisibility(View.VISIBLE);
        mTitleLine.setVisibility(View.VISIBLE);
    }

    protected void hideTitleLine() {
        mTitleLine.setVisibility(View.GONE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    public abstract void checkPermissionResult(int reqCode, String permission, boolean granted);

}
