/*
 * Drives two NIM surface renderers for a call screen and toggles the notification and watermark
 * views. setupLocalRender puts the local preview, as a media overlay, into the small layout.
 * setupRemoteRender puts a remote participant into the large layout. bindViews and setSmallLayout
 * must run before the other methods, because those use the stored views. showLayouts and
 * hideLayouts return quietly if either layout is missing. The render setup methods catch and log
 * any failure. swapRenderers changes which participant's stream feeds each renderer, using userId
 * to decide between the local and remote render calls.
 */
package com.galmenix.android.sdk.module.video.multi.viewModel;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galmenix.android.sdk.R;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.orhanobut.logger.Logger;

public class MultiRenderHolder {
    /**
     * Id of the local participant; isLocalUser compares ids against it to choose
     * setupLocalVideoRender or setupRemoteVideoRender.
     */
    private String userId;
    private View watermarkView;
    private View notificationView;
    private LinearLayout smallLayout;
    private LinearLayout largeLayout;
    private AVChatSurfaceViewRenderer localRenderer;
    private AVChatSurfaceViewRenderer remoteRenderer;

    MultiRenderHolder(Context context, String userId) {
        localRenderer = new AVChatSurfaceViewRenderer(context);
        remoteRenderer = new AVChatSurfaceViewRenderer(context);
        this.userId = userId;
    }

    MultiRenderHolder bindViews(View root) {
        notificationView = root.findViewById(R.id.notificationLayout);
        watermarkView = root.findViewById(R.id.watermark);
        // The watermark stays hidden until setupRemoteRender succeeds and shows it.
        watermarkView.setVisibility(View.GONE);
        largeLayout = root.findViewById(R.id.large_size_preview);
        return this;
    }

    void setupLocalRender() {
        try {
            AVChatManager.getInstance().setupLocalVideoRender(
                    localRenderer,
                    false,
                    2);
            // Overlay is true so that the small local surface draws above the remote surface in
            // the large layout.
            attachRenderer(localRenderer, smallLayout, true);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    void hideNotification() {
        notificationView.setVisibility(View.GONE);
    }

    public void showNotification() {
        notificationView.setVisibility(View.VISIBLE);
    }

    public void showLayouts() {
        if (largeLayout == null || smallLayout == null) {
            return;
        }
        largeLayout.setVisibility(View.VISIBLE);
        smallLayout.setVisibility(View.VISIBLE);
    }

    private boolean isLocalUser(String selectId) {
        return TextUtils.equals(selectId, userId);
    }

    MultiRenderHolder setSmallLayout(LinearLayout smallLayout) {
        this.smallLayout = smallLayout;
        return this;
    }

    void setupRemoteRender(String selectId) {
        try {
            AVChatManager.getInstance().setupRemoteVideoRender(
                    selectId,
                    remoteRenderer, false,
                    1);
            // The remote surface is not an overlay, so it sits below the local preview.
            attachRenderer(remoteRenderer, largeLayout, false);
            watermarkView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * A View can have only one parent, and addView throws if the renderer is still attached
     * elsewhere, so it is detached first. The target layout is then made visible.
     */
    private void attachRenderer(SurfaceView renderer, LinearLayout layout, boolean isOverlay) {
        if (renderer.getParent() != null) {
            ((ViewGroup) renderer.getParent()).removeView(renderer);
        }
        layout.addView(renderer);
        renderer.setZOrderMediaOverlay(isOverlay);
        layout.setVisibility(View.VISIBLE);
    }

    void hideLayouts() {
        if (largeLayout == null || smallLayout == null) {
            return;
        }
        largeLayout.setVisibility(View.GONE);
        smallLayout.setVisibility(View.GONE);
    }

    /**
     * Both participants are unbound first, by passing a null renderer, so that each renderer
     * object is free before being given to the other stream. The renderer objects stay in their
     * layouts; only the streams move. Example with userId "A": swapRenderers("A","B") binds A's
     * stream to remoteRenderer in largeLayout and B's stream to localRenderer in smallLayout. If
     * leftUserId is not local, left goes to localRenderer and right to remoteRenderer.
     */
    void swapRenderers(String leftUserId, String rightUserId) {
        try {
            if (isLocalUser(leftUserId)) {
                AVChatManager.getInstance().setupLocalVideoRender(
                        null,
                        false,
                        0);
            } else {
                AVChatManager.getInstance().setupRemoteVideoRender(
                        leftUserId,
                        null,
                        false,
                        0);
            }
            if (isLocalUser(rightUserId)) {
                AVChatManager.getInstance().setupLocalVideoRender(
                        null,
                        false,
                        0);
            } else {
                AVChatManager.getInstance().setupRemoteVideoRender(
                        rightUserId,
                        null,
                        false,
                        0);
            }
            // Despite the names, bigRenderer is localRenderer when the left user is local, and
            // that renderer lives in smallLayout.
            AVChatSurfaceViewRenderer smallRenderer, bigRenderer;
            if(isLocalUser(leftUserId)) {
                smallRenderer = remoteRenderer;
                bigRenderer = this.localRenderer;
            } else {
                smallRenderer = this.localRenderer;
                bigRenderer = remoteRenderer;
            }
            if (isLocalUser(leftUserId)) {
                AVChatManager.getInstance().setupLocalVideoRender(
                        smallRenderer,
                        false,
                        2);
            } else {
                AVChatManager.getInstance().setupRemoteVideoRender(
                        leftUserId,
                        smallRenderer,
                        false,
                        1);
            }
            if (isLocalUser(rightUserId)) {
                AVChatManager.getInstance().setupLocalVideoRender(
                        bigRenderer,
                        false,
                        2);
            } else {
                AVChatManager.getInstance().setupRemoteVideoRender(
                        rightUserId,
                        bigRenderer,
                        false,
                        1);
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }
}
