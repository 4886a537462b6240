/*
 * One participant tile in a multi call that shows the panel for its current State: waiting
 * spinner, hangup message, remote video, or audio-level indicator. Each state change goes through
 * refreshState, which calls one show method. Each show method hides the views used by the other
 * states itself, so the tile reflects only the latest state. onShow binds the remote stream for an
 * id to this tile's own renderer and puts it in the surface layout. switchToAudio moves to AUDIO
 * only from SHOW. The tile starts in WAIT, so the loading animation runs once inflation finishes.
 */
package com.galmenix.android.sdk.module.video.multi.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galmenix.android.sdk.R;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.orhanobut.logger.Logger;

public class OverHearerView extends FrameLayout {
    //wait 默认显示等待动画
    //hangup 显示挂断说明
    //show 拿到用户画面后
    //audio 切换到语音通话
    public enum State {
        WAIT,
        HANGUP,
        SHOW,
        AUDIO,
    }
    /**
     * initViews applies this initial WAIT through refreshState.
     */
    private State state = State.WAIT;
    private ImageView loadingImage;
    private View loadingParent;
    private View hangupParent;
    private TextView hangupDescription;
    private LinearLayout surfaceLayout;
    private AudioView audioView;
    private AVChatSurfaceViewRenderer renderer;
    private ImageView userIcon;
    private ImageView loadingBackground;
    private String hangupMessage;

    public OverHearerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.hh_multi_av_item_layout, this);
        loadingImage = findViewById(R.id.hh_loading_image);
        loadingParent = findViewById(R.id.hh_multi_loading_parent);
        hangupParent = findViewById(R.id.hh_multi_hangup_parent);
        hangupDescription = findViewById(R.id.hh_multi_hangup_des);
        surfaceLayout = findViewById(R.id.hh_multi_av_item_surface);
        audioView = findViewById(R.id.hh_audio_view);
        userIcon = findViewById(R.id.hh_user_icon);
        loadingBackground = findViewById(R.id.hh_loading_bg);
        // One renderer per tile, reused and reattached on every onShow.
        renderer = new AVChatSurfaceViewRenderer(getContext());
        refreshState();
    }

    private void refreshState() {
        switch (state) {
            case WAIT:
                showLoading();
                break;
            case HANGUP:
                showHangup();
                break;
            case SHOW:
                showRender();
                break;
            case AUDIO:
                showAudio();
                break;
        }
    }

    /**
     * loadingParent stays visible as the container, but the spinner image is hidden and audioView
     * shown. hideLoading has already hidden the loading background.
     */
    private void showAudio() {
        hideLoading();
        hideHangup();
        hideSurface();
        loadingParent.setVisibility(VISIBLE);
        loadingImage.setVisibility(GONE);
        audioView.setVisibility(VISIBLE);
    }

    private void showRender() {
        Logger.e("OverHearerView:showRender");
        hideLoading();
        hideHangup();
        surfaceLayout.setVisibility(VISIBLE);
    }

    private void hideSurface() {
        surfaceLayout.setVisibility(GONE);
    }

    private void showLoading() {
        hideHangup();
        hideSurface();
        loadingParent.setVisibility(VISIBLE);
        loadingBackground.setVisibility(VISIBLE);
        // showAudio hid the spinner and showed the audio indicator in this same panel.
        loadingImage.setVisibility(VISIBLE);
        audioView.setVisibility(GONE);
        // The image is set again before start, so the cast relies on hh_multi_item_loading being
        // an AnimationDrawable; any other drawable throws ClassCastException here.
        loadingImage.setImageResource(R.drawable.hh_multi_item_loading);
        ((AnimationDrawable) loadingImage.getDrawable()).start();
    }

    private void hideLoading() {
        loadingParent.setVisibility(GONE);
        loadingBackground.setVisibility(GONE);
        // The instanceof check also covers a null drawable, so stop is only cast and called on an
        // animation.
        if (isLoadingAnimating()) {
           ((AnimationDrawable) loadingImage.getDrawable()).stop();
        }
    }

    private void showHangup() {
        hideLoading();
        hideSurface();
        hangupParent.setVisibility(VISIBLE);
        // An empty message leaves the previously shown description text in place.
        if (!TextUtils.isEmpty(hangupMessage)) {
            hangupDescription.setText(hangupMessage);
        }
    }

    private void hideHangup() {
        hangupParent.setVisibility(GONE);
    }

    private boolean isLoadingAnimating() {
        return loadingImage.getDrawable() instanceof AnimationDrawable;
    }

    public void loadUserIcon(String url) {
        // An empty url skips Glide entirely, leaving whatever icon is already shown.
        if (TextUtils.isEmpty(url)) return;
        Glide.with(getContext()).load(url).apply(new RequestOptions().placeholder(R.drawable.hh_multi_av_item_waiting_bg)).into(userIcon);
    }

    public void onHangup(String message) {
        state = State.HANGUP;
        hangupMessage = message;
        refreshState();
    }

    public void onShow(String selectId) {
        try {
            // State is set before initRender. If initRender throws, state stays SHOW but
            // refreshState is skipped, so the old panels remain visible.
            state = State.SHOW;
            initRender(selectId, true);
            refreshState();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    public void setState(State state) {
        this.state = state;
        refreshState();
    }

    public void switchToAudio() {
        // Calls in WAIT, HANGUP or AUDIO are ignored.
        if (state != State.SHOW) return;
        setState(State.AUDIO);
    }

    public boolean isAudio() {
        return state == State.AUDIO;
    }

    public void setAudioLevel(AudioView.Level level) {
        audioView.setLevel(level);
    }

    /**
     * Hides the loading and hangup views only; state and the surface are left unchanged, so a
     * later refreshState can show them again.
     */
    public void hideAll() {
        try {
            hideLoading();
            hideHangup();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * The remote render is bound before the surface is moved into surfaceLayout. As with any View,
     * it is detached from a previous parent first so addView does not throw. onShow always passes
     * top as true.
     */
    private void initRender(String selectId, boolean top) {
        Logger.e("OverHearerView:initRender   ---->" + selectId);
        AVChatManager.getInstance().setupRemoteVideoRender(
                selectId,
                renderer, false,
                1);
        if (renderer.getParent() != null) {
            ((ViewGroup) renderer.getParent()).removeView(renderer);
        }
        surfaceLayout.addView(renderer);
        renderer.setZOrderMediaOverlay(top);
    }
}
