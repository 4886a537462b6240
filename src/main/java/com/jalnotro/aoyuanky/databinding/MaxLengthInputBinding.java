package com.jalnotro.aoyuanky.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnotro.aoyuanky.BR;
import com.jalnotro.aoyuanky.R;

/**
 * Binds the input field to its variables: hints is its hint, content its text and maxLength
 * the most characters it takes.
 */
public class MaxLengthInputBinding extends InputBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * The value -1 sets every bit, so the binding counts as pending until the constructor's
     * invalidateAll sets the value to 16.
     */
    private long dirtyFlags = -1;

    static {
        // There are 4 slots: 0 is the root, 1 is the included toolbar, 2 is the input found by its
        // binding tag and 3 is the counter found by its id.
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        includedLayouts.setIncludes(0, new String[] {"layout_common_toolbar"}, new int[] {1}, new int[] {R.layout.layout_common_toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_max_length, 3);
    }

    public MaxLengthInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    private MaxLengthInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field, id 0, and onFieldChange maps it to the toolbar; the casts must
        // stay in the base constructor's order.
        super(bindingComponent, root, 1, (EditText) bindings[2]
            , (CommonToolbarBinding) bindings[1]
            , (TextView) bindings[3]
        );
        rootLayout = (LinearLayout) bindings[0];
        // mapBindings has already read the tags, so they are cleared here.
        rootLayout.setTag(null);
        etInput.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        // The toolbar is invalidated too, because executeBindings forwards to it.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The binding is still pending while the toolbar has unexecuted work.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setHints(@Nullable String hints) {
        this.hints = hints;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.hints);
        // This only schedules a pass; the input changes when executeBindings runs.
        super.requestRebind();
    }

    @Override
    public void setContent(@Nullable String content) {
        this.content = content;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.content);
        // This only schedules a pass; the input changes when executeBindings runs.
        super.requestRebind();
    }

    @Override
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.maxLength);
        // This only schedules a pass; the input changes when executeBindings runs.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeToolbar((CommonToolbarBinding) object, fieldId);
            }
        }
        return false;
    }
    private boolean onChangeToolbar(CommonToolbarBinding Toolbar, int fieldId) {
        // field id 0 means every property
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1;
            }
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, so a change that arrives during this pass
        // sets them again for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String hints = this.hints;
        String content = this.content;
        int maxLength = this.maxLength;

        // 0x12 = 0x2 | 0x10: a new hint, or invalidate all.
        if ((dirtyFlags & 0x12L) != 0) {
            this.etInput.setHint(hints);
        }
        // 0x14 = 0x4 | 0x10: new content, or invalidate all.
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.etInput, content);
        }
        // 0x18 = 0x8 | 0x10: a new maxLength, or invalidate all. The input has no other filter.
        if ((dirtyFlags & 0x18L) != 0) {
            this.etInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        }
        // This always runs, so the toolbar's pending bindings are executed on every pass.
        executeBindingsOn(toolbar);
    }
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): hints
        flag 2 (0x4L): content
        flag 3 (0x8L): maxLength
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
