package com.galmenix.android.sdk.module.video.avchat.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmenix.android.sdk.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The tools panel of the call screen: the doctor's certificate, the flash and a button that
 * closes the panel. A tap is reported to the listeners with its ToolsId.
 */
public class ChatToolsView extends LinearLayout {
    public enum ToolsId {
        job, flash, close
    }

    public interface OnToolsListener {
        void onTools(ToolsId id);
    }

    private final List<OnToolsListener> mListeners = new CopyOnWriteArrayList<>();
    private TextView mJob;
    private TextView mFlash;

    public ChatToolsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.hh_avchat_tools_layout, this);
        mJob = findViewById(R.id.hh_tools_job);
        mFlash = findViewById(R.id.hh_tools_flash);
        mJob.setOnClickListener(v -> notifyTools(ToolsId.job));
        mFlash.setOnClickListener(v -> notifyTools(ToolsId.flash));
        findViewById(R.id.hh_tools_close).setOnClickListener(v -> notifyTools(ToolsId.close));
        onFlash(false);
    }

    public void addListener(OnToolsListener listener) {
        if (listener != null) mListeners.add(listener);
    }

    private void notifyTools(ToolsId id) {
        for (OnToolsListener listener : mListeners) {
            listener.onTools(id);
        }
    }

    /**
     * The flash is off again, for instance after the camera was switched.
     */
    public void resumeFlash() {
        onFlash(false);
    }

    public void onFlash(boolean on) {
        mFlash.setSelected(on);
        mFlash.setText(on ? R.string.hh_tools_flash_off : R.string.hh_tools_flash_on);
    }

    /**
     * The flash is offered only while the camera runs.
     */
    public void showFlashLayout(boolean show) {
        mFlash.setVisibility(show ? VISIBLE : GONE);
    }

    public void hiddenJob() {
        mJob.setVisibility(GONE);
    }

    public void showJob() {
        mJob.setVisibility(VISIBLE);
    }
}
