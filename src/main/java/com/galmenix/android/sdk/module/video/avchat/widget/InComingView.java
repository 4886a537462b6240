/*
 * Renders one InComingVM as the panel shown before a call. update chooses between four states: the
 * line-up, an outgoing call, waiting for the doctor, and an invitation. showButtons swaps the
 * answer/refuse pair against the cancel button. bindUI only sets the model and redraws, while
 * bindData also wires the model's clicks and observers. Observer callbacks are moved to the main
 * thread by onMain and do nothing once another model is bound. The WaitView animation follows this
 * view's own visibility.
 */
package com.galmenix.android.sdk.module.video.avchat.widget;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.video.avchat.viewModel.InComingVM;
import com.galmenix.android.sdk.uikit.widget.WaitView;
import com.orhanobut.logger.Logger;

/**
 * The panel before the chat: calling the doctor (cancel), waiting in the line-up (cancel), or
 * being invited (answer, refuse). It shows the InComingVM bound last.
 */
public class InComingView extends FrameLayout {
    /**
     * Observers of models bound earlier compare against this and leave the view alone.
     */
    private InComingVM mViewModel;
    private ImageView mIcon;
    private TextView mName;
    private TextView mDes;
    private TextView mWaitInfo;
    private WaitView mWait;
    private View mAccept;
    private View mRefuse;
    private View mCancel;
    /**
     * Kept so a cancel click set before binding still replaces the model's cancel click.
     */
    private OnClickListener mMultiCancel;
    /**
     * When empty, update falls back to the default invite text.
     */
    private String mTitle;
    /**
     * Cleared on every bind, so a new model starts with the calling or invite text.
     */
    private boolean mWaitDoctor;

    public InComingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.hh_avchat_incoming_layout, this);
        mIcon = findViewById(R.id.hh_incoming_icon);
        mName = findViewById(R.id.hh_incoming_name);
        mDes = findViewById(R.id.hh_incoming_des);
        mWaitInfo = findViewById(R.id.hh_incoming_wait_info);
        mWait = findViewById(R.id.hh_incoming_wait);
        mAccept = findViewById(R.id.hh_incoming_accept);
        mRefuse = findViewById(R.id.hh_incoming_refuse);
        mCancel = findViewById(R.id.hh_incoming_cancel);
    }

    public InComingVM getViewModel() {
        return mViewModel;
    }

    /**
     * Shows the call without taking taps, as long as the permissions are missing.
     */
    public void bindUI(InComingVM viewModel) {
        mViewModel = viewModel;
        mWaitDoctor = false;
        update();
    }

    public void bindData(InComingVM viewModel) {
        bindUI(viewModel);
        mAccept.setOnClickListener(viewModel.mAcceptClick);
        mRefuse.setOnClickListener(viewModel.mRefuseClick);
        // When both exist, the multi-party click wins over the model's cancel click.
        mCancel.setOnClickListener(mMultiCancel != null ? mMultiCancel : viewModel.mCancelClick);
        // The refuse and cancel clicks disable their button.
        mRefuse.setEnabled(true);
        // Needed because a previous click on this view may have left these buttons disabled.
        mCancel.setEnabled(true);
        // Observers may fire on another thread, hence onMain. onWaitInfo itself ignores a model
        // that is no longer bound.
        viewModel.getWaitInfo().addObservable(text -> onMain(() -> onWaitInfo(viewModel)));
        viewModel.getLineUp().addObservable(lineUp -> onMain(() -> {
            if (viewModel == mViewModel) update();
        }));
        // onVisibilityChanged only fires on a change, so a view that is already visible starts its
        // wait here.
        if (getVisibility() == VISIBLE) mWait.startWait();
    }

    /**
     * The multi-party call ends its call through this click instead of the view model's cancel.
     */
    public void addMultiCancelClick(OnClickListener listener) {
        mMultiCancel = listener;
        // With nothing bound yet, the listener is only stored and bindData applies it.
        if (mViewModel != null) mCancel.setOnClickListener(listener);
    }

    /**
     * Shows the doctor and the state of the bound view model again.
     */
    public void update() {
        InComingVM vm = mViewModel;
        if (vm == null) return;
        // The line-up comes first. An outgoing call still in the line-up shows no doctor, only the
        // line-up text and the wait info.
        if (vm.isSend() && vm.isLineUp()) {
            showLineUp();
            return;
        }
        mName.setText(vm.getName());
        loadIcon(vm.getIcon());
        // Wait info belongs to the line-up state only.
        mWaitInfo.setVisibility(GONE);
        if (vm.isSend()) {
            showButtons(false);
            mDes.setText(R.string.hh_incoming_calling);
        } else if (mWaitDoctor) {
            showButtons(false);
            mDes.setText(R.string.hh_incoming_wait_doctor);
        } else {
            // For example, with no outgoing call, no doctor wait and an empty mTitle, answer and
            // refuse show with the default invite text.
            showButtons(true);
            if (TextUtils.isEmpty(mTitle)) mDes.setText(R.string.hh_incoming_invite);
            else mDes.setText(mTitle);
        }
    }

    public void showLineUp() {
        mName.setText("");
        // A null url makes loadIcon show the default avatar.
        loadIcon(null);
        showButtons(false);
        mDes.setText(R.string.hh_incoming_line_up);
        if (mViewModel != null) onWaitInfo(mViewModel);
    }

    /**
     * The doctor's side rings.
     */
    public void callingUI() {
        mDes.setText(R.string.hh_incoming_ringing);
    }

    public void resumeCallDesText() {
        mDes.setText(R.string.hh_incoming_calling);
    }

    public void setInComingTitle(String title) {
        mTitle = title;
        // Also replaces the current text at once; keeping mTitle lets later updates of an
        // invitation show it again.
        mDes.setText(title);
    }

    /**
     * The invited user is in the room; the doctor has not come yet.
     */
    public void waitDoctorJoin() {
        mWaitDoctor = true;
        showButtons(false);
        mDes.setText(R.string.hh_incoming_wait_doctor);
    }

    public void stop() {
        // Stops only the wait animation; clicks and observers stay in place.
        mWait.stopWait();
    }

    public void releaseUI() {
        stop();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The null check covers calls before the constructor has looked up the views; visibility
        // changes of ancestors are ignored.
        if (mWait == null || changedView != this) return;
        // There is no wait animation until a model is bound.
        if (visibility == VISIBLE && mViewModel != null) mWait.startWait();
        else mWait.stopWait();
    }

    private void onWaitInfo(InComingVM vm) {
        if (vm != mViewModel) return;
        String info = vm.getWaitInfo().get();
        // The text is set even when hidden. For example, "..." shows during the line-up and hides
        // once isLineUp turns false.
        boolean show = vm.isLineUp() && !TextUtils.isEmpty(info);
        mWaitInfo.setText(info);
        mWaitInfo.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * @param answer the answer and refuse buttons of an invitation, or else the cancel button
     */
    private void showButtons(boolean answer) {
        mAccept.setVisibility(answer ? VISIBLE : GONE);
        mRefuse.setVisibility(answer ? VISIBLE : GONE);
        mCancel.setVisibility(answer ? GONE : VISIBLE);
    }

    private void loadIcon(String url) {
        if (TextUtils.isEmpty(url)) {
            // The default avatar is set directly, so an empty url never reaches Glide.
            mIcon.setImageResource(R.drawable.hh_avchat_avatar);
            return;
        }
        try {
            // The avatar stays as placeholder until the image loads, which is then cropped to a
            // circle.
            Glide.with(getContext()).load(url)
                    .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.hh_avchat_avatar))
                    .into(mIcon);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    private void onMain(Runnable task) {
        // Runs at once on the main thread; otherwise it is posted to this view's message queue.
        if (Looper.myLooper() == Looper.getMainLooper()) task.run();
        else post(task);
    }
}
