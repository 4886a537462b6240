/*
 * A full-screen dialog that shows an image loaded by URL, replays remote image actions (rotate,
 * move, zoom) and drawing transactions on it, and hosts a remote video render. Callers chain
 * setRtsInfo and inflate before showWindow, because every view field stays null until inflate
 * runs. handleAction picks the behaviour by action type and uses two pieces of shared state:
 * lastZoom turns absolute zoom values into relative steps, and previousCommand drops a move that
 * follows a zoom. Tapping the window toggles a bottom bar, which hides itself through a delayed
 * task on the shared handler. Hang-up is reported through the listener.
 */
package com.galmenix.android.sdk.module.rts.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.common.CommonHandlers;
import com.galmenix.android.sdk.module.gesturesview.internal.ZoomBounds;
import com.galmenix.android.sdk.module.rts.doodle.Transaction;
import com.galmenix.android.sdk.module.rts.entity.RTSImageInfo;
import com.galmenix.android.sdk.module.rts.widget.action.ImageAction;
import com.galmenix.android.sdk.module.rts.widget.action.ZoomAction;
import com.galmenix.android.sdk.uikit.utils.DensityUtils;
import com.galmenix.android.sdk.uikit.widget.HHLoadingView;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.orhanobut.logger.Logger;

/**
 * 医生端照片显示
 */

public class RTSWindow extends Dialog {

    /**
     * All view fields are assigned in initViews, so they are null until inflate() has run.
     */
    private CanvasImageView imageView;
    private HHLoadingView loadingView;
    private FrameLayout doctorRenderLayout;
    private TextView stateText;
    private RelativeLayout loadingStateLayout;
    private RTSImageInfo rtsInfo;
    private OnRtsWindowListener hangUpListener;
    private View bottomLayout;
    /**
     * A value of 0 means there is no zoom baseline yet. rotate, reloadImage and resetWithData set
     * it back to 0.
     */
    private float lastZoom = 0f;
    private Handler handler;
    private AVChatSurfaceViewRenderer doctorRender;

    /**
     * Of the two command fields, only previousCommand is read in this class, by handleAction.
     */
    private String currentCommand;
    private String previousCommand;

    private Context context;

    public RTSWindow(Context context) {
        super(context, R.style.HHUI_TipDialog);
        this.context = context;
        // The same handler posts and cancels hideTask, so removeCallbacks finds the pending task.
        this.handler = CommonHandlers.getHandler(context);
    }

    private void initViews(View view) {
        imageView = view.findViewById(R.id.canvas_image);
        imageView.openAutoScroll();
        // Gestures are disabled, so the image moves only through remote actions. Programmatic zoom
        // is capped at 5.
        imageView.getController().getSettings().disableGestures();
        imageView.getController().getSettings().setMaxZoom(5f);
        loadingView = view.findViewById(R.id.hh_loading);
        loadingView.setSize(DensityUtils.dpToPx(context,16));
        loadingView.start();
        stateText = view.findViewById(R.id.hh_state_text);
        loadingStateLayout = view.findViewById(R.id.hh_loading_state_layout);
        bottomLayout = view.findViewById(R.id.hh_rts_bottom_layout);
        view.findViewById(R.id.hh_hang_up).setOnClickListener(v -> onHangUpClick(v));
        view.setOnClickListener(v -> onWindowClick(v));
        doctorRenderLayout=view.findViewById(R.id.hh_doctor_render);
    }

    /**
     * Must run, through inflate(), before any view field is used. Until then imageView is null and
     * loadImage returns early.
     */
    private void inflateContent() {
        View content = LayoutInflater.from(context).inflate(R.layout.hh_rts_window_layout, null);
        content.setFocusable(true);//这个和下面的这个命令必须要设置了，才能监听back事件。
        // The listener returns true for both the down and up events of the back key, which
        // consumes them, so back never dismisses the window.
        content.setOnKeyListener((view, keyCode, keyEvent) -> isBackKey(view, keyCode, keyEvent));
        initViews(content);
        setContentView(content);
    }

    private static boolean isBackKey(View view, int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    private void onWindowClick(View view) {
        toggleBottomLayout();
    }

    /**
     * Any pending hideTask is removed before a new one is posted. This keeps one hide pending at a
     * time and restarts the 10-second countdown from the latest tap.
     */
    private void toggleBottomLayout() {
        try {
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                bottomLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
            }
            handler.removeCallbacks(hideTask);
            scheduleHide();
        }catch (Exception e){
            Logger.d(e.getMessage());
        }
    }

    /**
     * A single Runnable instance is kept in a field so that removeCallbacks can match the one that
     * was posted.
     */
    private Runnable hideTask = () -> RTSWindow.this.hideBottomLayout();

    private void hangUp() {
       try {
           if (hangUpListener != null) {
               hangUpListener.onHangup();
           }
           // The pending auto-hide is cancelled after the listener has been notified.
           handler.removeCallbacks(hideTask);
       }catch (Exception e){
           Logger.d(e.getMessage());
       }
    }

    private void onImageLoaded() {
        Logger.d("load image success");
        loadingView.stop();
        loadingStateLayout.setVisibility(View.GONE);
    }

    private void showLoading() {
        loadingView.start();
        loadingView.setVisibility(View.VISIBLE);
        loadingStateLayout.setVisibility(View.VISIBLE);
        stateText.setText(R.string.hh_rts_loading_text);
    }

    /**
     * The state layout stays visible and shows the failure text. It becomes tappable, and a tap
     * retries the load.
     */
    private void showLoadFailed() {
        stateText.setText(R.string.hh_rts_loading_failed);
        loadingView.stop();
        loadingView.setVisibility(View.GONE);
        bindRetryClick();
    }

    private void resetZoom() {
        lastZoom = 0;
    }

    private void hideBottomLayout() {
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The old value moves to previousCommand. handleAction compares previousCommand with "Zoom" to
     * drop a move.
     */
    public synchronized void setCommand(String command) {
        previousCommand = currentCommand;
        currentCommand = command;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no decor padding and MATCH_PARENT in both directions, the dialog fills the window.
        // The two calls that follow stop touches outside and back from cancelling it.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void onRetryClick(View view) {
        if (rtsInfo != null) {
            loadImage(rtsInfo.url);
        }
    }

    private void bindRetryClick() {
        // The retry listener stays bound after a later success, but the layout is GONE by then.
        loadingStateLayout.setOnClickListener(view -> RTSWindow.this.onRetryClick(view));
    }

    public RTSWindow inflate() {
        inflateContent();
        return this;
    }

    private void renderDoctor(String accid) {
        Logger.d("loadDoctorRender   ---->"+accid);
        // The renderer is created once and reused on every later call.
        if(doctorRender==null){
            doctorRender = new AVChatSurfaceViewRenderer(context);
        }
        AVChatManager.getInstance().setupRemoteVideoRender(accid, null, false, 0);
        AVChatManager.getInstance().setupRemoteVideoRender(accid, doctorRender, false, 1);
        // Android's addView throws if the view already has a parent, so the renderer is detached
        // from any earlier parent first.
        if(doctorRender.getParent()!=null){
            ((ViewGroup)doctorRender.getParent()).removeView(doctorRender);
        }
        doctorRenderLayout.addView(doctorRender);
        // This places the video surface above the window's other media surfaces.
        doctorRender.setZOrderMediaOverlay(true);
    }

    public interface OnRtsWindowListener {
        void onHangup();
    }

    public RTSWindow setOnHangUpListener(OnRtsWindowListener listener) {
        hangUpListener = listener;
        return this;
    }

    private void onHangUpClick(View view) {
        hangUp();
    }

    public RTSWindow setRtsInfo(RTSImageInfo rtsInfo) {
        this.rtsInfo = rtsInfo;
        return this;
    }

    /**
     * Loads in three steps: show loading, then either hide it and set the bitmap, or show the
     * failure text with retry. Both listener callbacks return false, so Glide also delivers the
     * result to the imageView target.
     */
    public void loadImage(final String url) {
        if(imageView==null){
            return;
        }
        showLoading();

        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions().skipMemoryCache(true))
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        showLoadFailed();
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        return onBitmapReady((Bitmap) resource,model,target,dataSource,isFirstResource);
                    }
                    // A helper called only from onResourceReady, with the resource cast to a
                    // Bitmap.
                    public boolean onBitmapReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        RTSWindow.this.onImageLoaded();
                        if(imageView!=null){
                            imageView.setBitmap(resource);
                        }
                        return false;
                    }

                }).into(imageView);
    }

    /**
     * 旋转图片
     */
    private void rotate(float rotation) {
        Logger.d("RTSWindow:doRotate rotate----->");
        // The controller state is reset before the view rotates, so the rotation applies to an
        // unzoomed, unpanned image. lastZoom is cleared so that the next zoom sets a new baseline.
        resetZoom();
        if (rtsInfo != null) {
            rtsInfo.rotate();
        }
        if (imageView != null) {
            imageView.getController().resetState();
            imageView.rotate(rotation);
        }
    }

    /**
     * The load started here is asynchronous, so rtsInfo.reset() runs before the new image arrives.
     * Without both rtsInfo and imageView it only logs.
     */
    public void reloadImage() {
        try {
            resetZoom();
            if (rtsInfo == null || imageView == null) {
                Logger.d("RTS Window reset error");
                return;
            }
            imageView.releaseBitmap();
            Logger.d("do rest state");
            imageView.getController().resetState();
            loadImage(rtsInfo.url);
            rtsInfo.reset();
        }catch (Exception e){
            Logger.d(e.getMessage());
        }
    }

    /**
     * Replaces the info and reloads. If info is null, reloadImage logs and returns without
     * loading.
     */
    public void resetWithData(RTSImageInfo info) {
        resetZoom();
        rtsInfo = info;
        reloadImage();
    }


    public void clearListener() {
       try {
           hangUpListener = null;
           handler.removeCallbacks(hideTask);
       }catch (Exception e){
           Logger.d(e.getMessage());
       }
    }
    /**
     * The first zoom after a reset only records its value as the baseline, and later values are
     * measured against that baseline. For example, with a baseline of 2, zoom 3 gives div 1 and
     * add 0.5, and zoom 4 gives add 1.0. A zoom equal to the baseline snaps back to the fit zoom.
     * A first zoom of 0 leaves no baseline.
     */
    public void   handleZoom(ZoomAction zoomAction){
        float zoom = zoomAction.getZoom();
        Logger.d("doctor zoom ---->"+zoom);
        if(lastZoom==0) {
            lastZoom = zoom;
            return;
        }
        Logger.d(" current zoom --->"+imageView.getController().getState().getZoom());
        float div = zoom - lastZoom;
        float fitZoom = imageView.getController().getFitZoom();
        if(div==0){
            Logger.d(" same zoom ,do return");
            imageView.getController().zoom(fitZoom,0,0);
            return;
        }
        float add = div / lastZoom;
        Logger.d("add ------>"+add);
        zoomAction.applyZoom(imageView.getController(),add);
    }

    private void scheduleHide() {
        // 10 * 1000 ms, that is 10 seconds until the bottom bar hides.
        handler.postDelayed(hideTask,10 * 1000);
    }

    /**
     * Does nothing when view is null. If show() throws, the exception is logged and no hide is
     * scheduled.
     */
    public void showWindow(View view) {
        if(view==null){
            return;
        }

        try {
            show();
            scheduleHide();
        }catch (Exception e){
            Logger.d(e.getMessage());
        }

    }

    public void  renderDoctorIfValid(String account){
        // A null or empty account skips rendering.
        if(!TextUtils.isEmpty(account)){
            renderDoctor(account);
        }
    }

    //1--->rotate
    //2--->move
    //3--->zoom
    public void handleAction(ImageAction imageAction) {
        // The source size is passed first so the action can scale its source coordinates. Type 1
        // rotates and then applies the action, type 2 is dropped when the previous command was
        // "Zoom", and type 3 goes entirely to handleZoom. Any exception, including one from a null
        // rtsInfo, is logged and the action dropped.
        try {
            imageAction.setSourceSize(rtsInfo.width,rtsInfo.height);
            switch (imageAction.type) {
                case 1:
                    rotate(imageAction.rotateAngle);
                    break;
                case 2:
                    if (TextUtils.equals(previousCommand, "Zoom")) {
                        Logger.d("move after zoom,return");
                        return;
                    }
                    break;
                case 3:
                    handleZoom((ZoomAction) imageAction);
                    return;
                default:
                    break;
            }
            imageAction.apply(imageView.getController());
        }catch (Exception e){
            Logger.d(e.getMessage());
        }
    }

    /**
     * Scales the transaction point in place from rtsInfo width to the controller's image width.
     * For example, a source width of 1000 and an image width of 500 give a scale of 0.5, so (200,
     * 100) becomes (100, 50).
     */
    public void applyTransaction(Transaction transaction){
        ZoomBounds.ZoomInfo fitZoomInfo = imageView.getController().getFitZoomInfo();

        float imageWidth = fitZoomInfo.imageWidth;

        float current = rtsInfo.width;
        float scale = imageWidth/current;
        transaction.x*=scale;
        transaction.y*=scale;

        imageView.handleTransaction(transaction);
    }
}
