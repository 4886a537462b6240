package com.jalnotro.aoyuanky.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * These are the views of the single-line input layout; each final field is assigned once in the
 * constructor. The input shows the hints, content and maxLength variables.
 */
public abstract class InputBaseBinding extends ViewDataBinding {
    @NonNull
    public final EditText etInput;
    @NonNull
    public final CommonToolbarBinding toolbar;
    @NonNull
    public final TextView tvMaxLength;

    @Nullable
    protected String hints;

    @Nullable
    protected String content;

    protected int maxLength;

    /**
     * The parameter order must match what the Impl passes; the same-typed parameters can be
     * swapped without a compile error.
     */
    protected InputBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , EditText etInput
        , CommonToolbarBinding toolbar
        , TextView tvMaxLength
    ) {
        super(bindingComponent, root, localFieldCount);
        this.etInput = etInput;
        this.toolbar = toolbar;
        // This registers the included toolbar as a child binding, so its rebind requests go
        // through this binding.
        setContainedBinding(this.toolbar);
        this.tvMaxLength = tvMaxLength;
    }

    public abstract void setHints(@Nullable String hints);

    public abstract void setContent(@Nullable String content);

    public abstract void setMaxLength(int maxLength);
}
