package com.jalnotro.aoyuanky.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * The views of the login-expired dialog; the confirm button is assigned once in the constructor.
 */
public abstract class TokenInvalidDialogActivityBinding extends ViewDataBinding {
    @NonNull
    public final TextView confirmButton;

    protected TokenInvalidDialogActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView confirmButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
    }
}
