/*
 * Holds the address editor's views as public fields so callers reach them directly. A concrete
 * binding maps the inflated layout and hands each view to the constructor in its parameter order.
 * The included toolbar arrives as its own binding and is attached here as a contained binding.
 */
package com.jalnotro.aoyuanky.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * These are the views of the address editor layout; each final field is assigned once in the
 * constructor.
 */
public abstract class AddressEditBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox cbDefault;
    @NonNull
    public final EditText etAddress;
    @NonNull
    public final EditText etName;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final LinearLayout llArea;
    @NonNull
    public final CommonToolbarBinding toolbar;
    @NonNull
    public final TextView tvArea;
    @NonNull
    public final TextView tvSave;

    protected AddressEditBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CheckBox cbDefault
        , EditText etAddress
        , EditText etName
        , EditText etPhone
        , LinearLayout llArea
        , CommonToolbarBinding toolbar
        , TextView tvArea
        , TextView tvSave
    ) {
        // localFieldCount is the number of observed local fields the subclass uses; the shown
        // implementation passes 1, for the toolbar.
        super(bindingComponent, root, localFieldCount);
        this.cbDefault = cbDefault;
        this.etAddress = etAddress;
        this.etName = etName;
        this.etPhone = etPhone;
        this.llArea = llArea;
        this.toolbar = toolbar;
        // Registering the toolbar as contained ties its rebind requests to this binding, so it
        // must follow the assignment it reads.
        setContainedBinding(this.toolbar);
        this.tvArea = tvArea;
        this.tvSave = tvSave;
    }
}
